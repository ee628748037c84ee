/*
 * When the ad completes successfully, downloads the adapter's current fontFiles from index 0 under
 * the listener's packId; otherwise nothing happens.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class RewardedAdCallback implements AdsManager.AdDismissListener {
    final FontDownloadClickListener clickListener;

    RewardedAdCallback(FontDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdCompleted(boolean success) {
        if (success) {
            clickListener.adapter.downloadNextFont(0,clickListener.packId);
        }
    }
}
