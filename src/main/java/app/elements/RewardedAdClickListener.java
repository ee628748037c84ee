/*
 * Handles the watch-video button of the download bottom sheet. It closes the sheet, checks the
 * network and asks AdsManager which rewarded format comes next. For g or gs it registers the
 * matching dismiss listener and then loads and shows that ad. The listener later calls
 * startDownload on the adapter for the captured position.
 */
package app.elements;

import android.view.View;

import app.bitmap.PosterUtils;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class RewardedAdClickListener implements View.OnClickListener {

    final ElementsAdapter2 adapter;
    final int position;

    RewardedAdClickListener(ElementsAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        adapter.bottomSheet.dismiss();
        if (AdsManager.isNetworkConnected(adapter.activity)) {
            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getRewardedAdUnit() != null) {
                String name = AdsManager.getNextRewardAdId(adapter.activity);
                // The listener is registered before the ad loads so completion reaches it. Any
                // name other than g or gs, or a missing rewarded config, shows no ad and starts no
                // download.
                if (name.equals(AdFormat.g.name())) {
                    AdsManager.setAdDismissListener(new RetryAfterAdListener(this));
                    AdsManager.loadAndShowRewardedAd(adapter.activity, AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.g.name()));
                } else if (name.equals(AdFormat.gs.name())) {
                    AdsManager.setAdDismissListener(new RetryAfterAltAdListener(this));
                    AdsManager.loadAndShowRewardedAd(adapter.activity, AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.gs.name()));
                }

            }
        } else {
            PosterUtils.showNoInternetDialog(adapter.activity, false);
        }
    }
}
