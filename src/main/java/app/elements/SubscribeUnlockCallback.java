/*
 * Rewarded-ad listener that WatchVideoClickListener registers when the next reward ID matches
 * AdFormat.g; on a true onAdCompleted it calls selectBackground for the stored row, so the
 * download starts, and on false nothing happens.
 */
package app.elements;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

class SubscribeUnlockCallback implements AdsManager.AdDismissListener
{

	final WatchVideoClickListener watchVideoClickListener;

	SubscribeUnlockCallback(WatchVideoClickListener watchVideoClickListener)
	{
		this.watchVideoClickListener = watchVideoClickListener;
	}

	@Override
	public void onAdCompleted(boolean isloadis)
	{
		if(isloadis)
			watchVideoClickListener.adapter.selectBackground(watchVideoClickListener.position);
	}
}
