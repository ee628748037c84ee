/*
 * A click handler for the bottom sheet's watch-video row. It closes the sheet; then, when online
 * and a reward ad config exists, it registers a listener and loads a rewarded ad whose earned
 * reward triggers PosterAdapter.startPosterDownload for the stored position. Offline, it shows the
 * no-internet dialog instead.
 */
package app.elements;

import android.view.View;

import app.bitmap.PosterUtils;

import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class PosterDownloadClick implements View.OnClickListener {
    final PosterAdapter adapter;
    final int position;

    PosterDownloadClick(PosterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.bottomSheet.dismiss();
        if (AdsManager.isNetworkConnected(this.adapter.activity)) {
            // With no ad config or no reward config, the click only closes the sheet.
            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getRewardAdConfig() != null) {
                String onlyreward = AdsManager.getNextRewardAdId(adapter.activity);

                // The next reward id picks both the listener and the ad unit. ProAdCallback and
                // AltAdCallback behave alike, and an id matching neither name shows no ad.
                if (onlyreward.equals(AdFormat.g.name())) {
                    AdsManager.setAdDismissListener(new ProAdCallback(PosterDownloadClick.this));
                    AdsManager.loadAndShowRewardedAd(adapter.activity,
                            AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.g.name()));
                } else if (onlyreward.equals(AdFormat.gs.name())) {
                    AdsManager.setAdDismissListener(new AltAdCallback(PosterDownloadClick.this));
                    AdsManager.loadAndShowRewardedAd(adapter.activity,
                            AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.gs.name()));
                }
            }
        } else {
            PosterUtils.showNoInternetDialog(adapter.activity, false);
        }
    }
}
