/*
 * A listener registered by PosterDownloadClick for one of its two ad ids. On an earned reward, it
 * starts the poster download for the stored position.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class ProAdCallback implements AdsManager.AdDismissListener {
    final PosterDownloadClick downloadClick;

    ProAdCallback(PosterDownloadClick posterDownloadClick) {
        this.downloadClick = posterDownloadClick;
    }

    @Override
    public void onAdCompleted(boolean rewardEarned) {
        if (rewardEarned) {
            this.downloadClick.adapter.startPosterDownload(this.downloadClick.position);

        }
    }
}
