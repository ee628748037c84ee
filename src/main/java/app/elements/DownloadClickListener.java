/*
 * Handles a tap on the watch-video area of the pro sheet. It closes the sheet, and when online
 * with loaded ad settings it registers a grant callback and then loads and shows a rewarded ad
 * whose id is looked up for the next reward type; offline it shows the no-internet dialog.
 */
package app.elements;

import android.view.View;

import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import app.bitmap.PosterUtils;

class DownloadClickListener implements View.OnClickListener {
    final int position;
    final ElementAdapter adapter;
    DownloadClickListener(ElementAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before any check, so it closes even when no ad follows.
        adapter.sheet.dismiss();
        if (AdsManager.isNetworkConnected(adapter.activity)) {
            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getSettings() != null) {
                // The configured ad type is matched against the enum constant's name
                String nextAdType = AdsManager.getNextRewardAdId(adapter.activity);
                if (nextAdType.equals(AdFormat.g.name())) {
                    // The listener is set before loading so that the reward result reaches this
                    // row; a type name matching neither constant starts no ad at all.
                    AdsManager.setAdDismissListener(new AdGrantCallback(this));
                    String RewardId = AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.g.name());
                    AdsManager.loadAndShowRewardedAd(adapter.activity, RewardId);
                } else if (nextAdType.equals(AdFormat.gs.name())) {
                    AdsManager.setAdDismissListener(new SecondAdGrantCallback(this));
                    String RewardId = AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.gs.name());
                    AdsManager.loadAndShowRewardedAd(adapter.activity, RewardId);
                }
            }
        } else {
            PosterUtils.showNoInternetDialog(adapter.activity, false);
        }
    }
}
