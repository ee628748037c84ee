/*
 * Receives the rewarded ad's result and, only when a reward was earned, starts the adapter
 * download for the stored row position.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class AdGrantCallback implements AdsManager.AdDismissListener {
    final DownloadClickListener outer;
    AdGrantCallback(DownloadClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdCompleted(boolean isReward) {
        if (isReward) {
            outer.adapter.startDownload(outer.position);
        }
    }
}
