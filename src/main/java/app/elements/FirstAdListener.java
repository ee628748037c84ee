/*
 * Ad-dismiss callback: only when the ad reports completion does it open the poster at the
 * listener's position through the adapter held by PosterDownloadClickListener.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class FirstAdListener implements AdsManager.AdDismissListener {
    final PosterDownloadClickListener clickListener;

    FirstAdListener(PosterDownloadClickListener downloadClickListener) {
        this.clickListener = downloadClickListener;
    }

    @Override
    public void onAdCompleted(boolean completed) {
        if (!completed) return;
        this.clickListener.adapter.onPosterClicked(this.clickListener.position);
    }
}
