/*
 * Behaves like the first grant callback for the second reward type: an earned reward starts the
 * adapter download for the stored position.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class SecondAdGrantCallback implements AdsManager.AdDismissListener {
    final DownloadClickListener outer;
    SecondAdGrantCallback(DownloadClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdCompleted(boolean isReward) {
        if (isReward) {
            outer.adapter.startDownload(outer.position);
        }
    }
}
