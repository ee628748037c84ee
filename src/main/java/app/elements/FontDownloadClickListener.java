package app.elements;

import android.view.View;

import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import app.bitmap.PosterUtils;

/**
 * Handles the video option in the download sheet: dismisses it, shows the rewarded ad AdsManager
 * picks next, and downloads once the callback reports success. It fetches whatever the adapter's
 * fontFiles holds, which the pro badge click set. Nothing starts when the ad config or reward type
 * is null.
 */
class FontDownloadClickListener implements View.OnClickListener {

    final FontPackAdapter adapter;
    final String packId;

    FontDownloadClickListener(FontPackAdapter adapter, String packId) {
        this.adapter = adapter;
        this.packId = packId;
    }
    @Override
    public void onClick(View v) {
        adapter.bottomSheetDialog.dismiss();
        if (AdsManager.isNetworkConnected(adapter.context))
        {
            if (AdsManager.getAdConfig()!=null && AdsManager.getAdConfig().getRewardAdType()!=null) {

                String adname = AdsManager.getNextRewardAdId(adapter.context);

                // The download starts once the rewarded ad reports success
                if (adname.equals(AdFormat.g.name()))
                {
                    AdsManager.setAdDismissListener(new RewardedAdCallback(this));
                    String appLovinRewardedAdUnitId = AdsManager.getAdmobRewardAdId(adapter.context,AdFormat.g.name());
                    AdsManager.loadAndShowRewardedAd(adapter.context, appLovinRewardedAdUnitId);
                } else if (adname.equals(AdFormat.gs.name())) {
                    AdsManager.setAdDismissListener(new InterstitialAdCallback(this));
                    String appLovinRewardedAdUnitId = AdsManager.getAdmobRewardAdId(adapter.context,AdFormat.gs.name());
                    AdsManager.loadAndShowRewardedAd(adapter.context, appLovinRewardedAdUnitId);
                }
            }
        }
        else
        {
            PosterUtils.showNoInternetDialog(adapter.context,false);
        }
    }
}
