/*
 * Resumes the poster download at the stored position once a rewarded ad reports its reward as
 * completed; any other outcome does nothing.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class RewardAdListener implements AdsManager.AdDismissListener {
    final PosterWatchVideoClickListener clickListener;

    RewardAdListener(PosterWatchVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdCompleted(boolean isRewardCompleted) {
        if (isRewardCompleted) {
            clickListener.adapter.startPosterDownload(clickListener.position);
        }

    }
}
