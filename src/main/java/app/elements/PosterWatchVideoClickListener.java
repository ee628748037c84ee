/*
 * Handles a tap on a poster's watch-video option. It closes the adapter's bottom sheet, then, when
 * online with an ad config holding ad data, asks for the next reward ad id and loads and shows a
 * rewarded ad with a dismiss listener built around this click; offline, it shows the no-internet
 * dialog instead.
 */
package app.elements;

import android.view.View;

import app.bitmap.PosterUtils;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class PosterWatchVideoClickListener implements View.OnClickListener {
    final PosterListAdapter adapter;
    final int position;

    PosterWatchVideoClickListener(PosterListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.bottomDialog.dismiss();
        if (AdsManager.isNetworkConnected(adapter.activity)) {
            if ((AdsManager.getAdConfig() != null) && (AdsManager.getAdConfig().getAdData() != null)) {
                String rewardId = AdsManager.getNextRewardAdId(adapter.activity);
                // Only ids equal to the name of AdFormat.g or AdFormat.gs lead to an ad; any other
                // id does nothing, with the sheet already closed.
                if (rewardId.equals(AdFormat.g.name())) {
                    // The dismiss listener is handed this click, so it can reach the adapter and
                    // position.
                    AdsManager.setAdDismissListener(new RewardAdListener(this));
                    AdsManager.loadAndShowRewardedAd(adapter.activity, AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.g.name()));
                } else if (rewardId.equals(AdFormat.gs.name())) {
                    AdsManager.setAdDismissListener(new RewardAdSecondListener(this));
                    AdsManager.loadAndShowRewardedAd(adapter.activity, AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.gs.name()));
                }
            }
        } else {
            PosterUtils.showNoInternetDialog(adapter.activity, false);
        }

    }
}
