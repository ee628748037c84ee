/*
 * Starts the pack download chain at index 0 for the listener's pack once the ad reports success;
 * an unsuccessful completion downloads nothing.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class InterstitialAdCallback implements AdsManager.AdDismissListener {
    final FontDownloadClickListener clickListener;

    InterstitialAdCallback(FontDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdCompleted(boolean success) {
        if (success) {
            clickListener.adapter.downloadNextFont(0,clickListener.packId);

        }
    }
}
