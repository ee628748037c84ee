/*
 * Handles a tap in a poster's bottom sheet by first closing the sheet. Offline, it shows the
 * no-internet dialog. Online, when an ad config with a reward list exists, it registers a dismiss
 * listener and then loads and shows the rewarded ad whose format matches the next reward id.
 */
package app.elements;

import android.view.View;

import app.bitmap.PosterUtils;

import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class PosterDownloadClickListener implements View.OnClickListener {
    final PosterAdapter2 adapter;
    final int position;

    PosterDownloadClickListener(PosterAdapter2 posterAdapter2, int position) {
        this.adapter = posterAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.bottomSheet.dismiss();
        if (!AdsManager.isNetworkConnected(this.adapter.activity)) {
            PosterUtils.showNoInternetDialog(this.adapter.activity, false);
            return;
        }
        // With no config or no reward list, the tap only closes the sheet.
        if (AdsManager.getAdConfig() == null || AdsManager.getAdConfig().getRewardList() == null) return;
        String rewardAdType = AdsManager.getNextRewardAdId(this.adapter.activity);
        AdFormat adFormat = AdFormat.g;
        if (rewardAdType.equals(adFormat.name())) {
            // The listener is set before the ad is requested, and each format gets its own
            // listener class.
            AdsManager.setAdDismissListener(new FirstAdListener(this));
            AdsManager.loadAndShowRewardedAd(this.adapter.activity, AdsManager.getAdmobRewardAdId(this.adapter.activity, adFormat.name()));
            return;
        }
        AdFormat otherFormat = AdFormat.gs;
        if (!rewardAdType.equals(otherFormat.name())) return;
        AdsManager.setAdDismissListener(new SecondAdListener(this));
        AdsManager.loadAndShowRewardedAd(this.adapter.activity, AdsManager.getAdmobRewardAdId(this.adapter.activity, otherFormat.name()));
    }
}
