/*
 * Rewarded-ad dismiss listener used for the g ad format: a completed ad starts the download for
 * the position held by its click listener, and an incomplete one downloads nothing.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class RetryAfterAdListener implements AdsManager.AdDismissListener {

    final RewardedAdClickListener rewardedAdClickListener;

    RetryAfterAdListener(RewardedAdClickListener rewardedAdClickListener) {
        this.rewardedAdClickListener = rewardedAdClickListener;
    }


    @Override
    public void onAdCompleted(boolean isComplete) {
        if (isComplete) {
            rewardedAdClickListener.adapter.startDownload(rewardedAdClickListener.position);
        }
    }
}
