/*
 * Handles the watch-video button of the element download sheet. It dismisses the sheet and, if
 * online with a rewarded config, shows the next rewarded ad with a callback that downloads the
 * element at the saved position once the ad completes.
 */
package app.elements;

import android.view.View;

import app.bitmap.PosterUtils;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class RewardClickListener implements View.OnClickListener{
    final ElementsAdapter adapter;
    final int position;

    RewardClickListener(ElementsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.bottomSheetDialog.dismiss();
        if (AdsManager.isNetworkConnected(adapter.activity)) {
            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getRewardedConfig() != null) {
                String nextRewardAd = AdsManager.getNextRewardAdId(adapter.activity);
                // Only the ad names g and gs are handled; any other value shows no ad and leaves
                // the sheet closed.
                if (nextRewardAd.equals(AdFormat.g.name())) {
                    AdsManager.setAdDismissListener(new FirstRewardCallback(this));
                    AdsManager.loadAndShowRewardedAd(adapter.activity, AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.g.name()));
                    return;
                } else if (nextRewardAd.equals(AdFormat.gs.name())) {
                    AdsManager.setAdDismissListener(new SecondRewardCallback(this));
                    AdsManager.loadAndShowRewardedAd(adapter.activity, AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.gs.name()));
                }
            }
        } else {
            PosterUtils.showNoInternetDialog(adapter.activity, false);
        }
    }

    /**
     * Both callbacks start the download only when complete is true, so an unfinished ad downloads
     * nothing.
     */
    class FirstRewardCallback implements AdsManager.AdDismissListener {
        final RewardClickListener listener;

        FirstRewardCallback(RewardClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdCompleted(boolean complete) {
            if (complete) {
                listener.adapter.downloadElement(listener.position);
            }
        }
    }

    class SecondRewardCallback implements AdsManager.AdDismissListener {
        final RewardClickListener listener;

        SecondRewardCallback(RewardClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdCompleted(boolean complete) {
            if (complete) {
                listener.adapter.downloadElement(listener.position);
            }
        }
    }
}
