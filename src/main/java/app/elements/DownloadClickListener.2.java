package app.elements;

import android.view.View;

import app.bitmap.PosterUtils;

import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdManager;

class DownloadClickListener implements View.OnClickListener {
    final PosterAdapter2 adapter;
    final int position;

    DownloadClickListener(PosterAdapter2 posterAdapter2, int position) {
        this.adapter = posterAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.bottomSheet.dismiss();
        if (!AdManager.isNetworkConnected(this.adapter.activity)) {
            PosterUtils.showNoInternetDialog(this.adapter.activity, false);
            return;
        }
        if (AdManager.getAdConfig() == null || AdManager.getAdConfig().getRewardList() == null) return;
        String rewardAdType = AdManager.getNextRewardAdId(this.adapter.activity);
        AdFormat adFormat = AdFormat.g;
        if (rewardAdType.equals(adFormat.name())) {
            AdManager.setAdDismissListener(new FirstAdListener(this));
            AdManager.loadAndShowRewardedAd(this.adapter.activity, AdManager.getAdmobRewardAdId(this.adapter.activity, adFormat.name()));
            return;
        }
        AdFormat otherFormat = AdFormat.gs;
        if (!rewardAdType.equals(otherFormat.name())) return;
        AdManager.setAdDismissListener(new SecondAdListener(this));
        AdManager.loadAndShowRewardedAd(this.adapter.activity, AdManager.getAdmobRewardAdId(this.adapter.activity, otherFormat.name()));
    }
}
