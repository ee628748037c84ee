/*
 * Handles the watch-ad button of the VIP sheet. It closes the sheet; then, when online and a
 * rewarded unit is configured, it registers one of two unlock listeners and loads a rewarded ad
 * for the ID from getNextRewardAdId. Each listener carries this object, so it can reach the
 * adapter and the row position.
 */
package app.elements;

import android.view.View;

import app.bitmap.PosterUtils;

import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

/**
 * Shows a rewarded ad; the background is downloaded once the ad reports success.
 */
class WatchVideoClickListener implements View.OnClickListener
{
	final BackgroundAdapter adapter;
	final int position;

	WatchVideoClickListener(BackgroundAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		adapter.vipBottomSheet.dismiss();

		if(AdsManager.isNetworkConnected(adapter.activity))
		{
			if(AdsManager.getAdConfig()!=null && AdsManager.getAdConfig().getRewardedAdUnit()!=null)
			{

				String nextAdId = AdsManager.getNextRewardAdId(adapter.activity);
				// A next ID that matches neither AdFormat.g nor AdFormat.gs shows no ad, and the
				// sheet stays closed.
				if (nextAdId.equals(AdFormat.g.name()))
				{
					{
						AdsManager.setAdDismissListener(new SubscribeUnlockCallback(this));
						AdsManager.loadAndShowRewardedAd(adapter.activity, AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.g.name()));

					}
				}
				else if (nextAdId.equals(AdFormat.gs.name()))
				{
					{
						AdsManager.setAdDismissListener(new ProUnlockCallback(this));
						AdsManager.loadAndShowRewardedAd(adapter.activity, AdsManager.getAdmobRewardAdId(adapter.activity, AdFormat.gs.name()));
						}
				}
			}

		}
		else
		{
			PosterUtils.showNoInternetDialog(adapter.activity, false);
		}
	}

}
