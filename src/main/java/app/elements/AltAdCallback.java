/*
 * An ad-dismiss listener. When the rewarded ad reports an earned reward, it starts the adapter's
 * poster download for the position its PosterDownloadClick holds.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class AltAdCallback implements AdsManager.AdDismissListener {
    final PosterDownloadClick adapterClick;

    AltAdCallback(PosterDownloadClick downloadClick) {
        this.adapterClick = downloadClick;
    }

    @Override
    public void onAdCompleted(boolean rewardEarned) {
        if (rewardEarned) {
            this.adapterClick.adapter.startPosterDownload(this.adapterClick.position);
        }
    }
}
