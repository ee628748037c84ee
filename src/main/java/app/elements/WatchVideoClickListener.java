package app.elements;

import android.view.View;

import app.bitmap.PosterUtils;

import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdManager;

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
		// The sheet is dismissed first, so it closes even when no ad is shown.
		adapter.vipBottomSheet.dismiss();

		if(AdManager.isNetworkConnected(adapter.activity))
		{
			// Without a rewarded ad unit in the config, nothing further happens.
			if(AdManager.getAdConfig()!=null && AdManager.getAdConfig().getRewardedAdUnit()!=null)
			{

				String nextAdId = AdManager.getNextRewardAdId(adapter.activity);
				// The next reward ad id selects the callback. An id matching neither format name
				// shows no ad and downloads nothing.
				if (nextAdId.equals(AdFormat.g.name()))
				{
					{
						// The listener is registered before loading, so the ad's result reaches
						// this row.
						AdManager.setAdDismissListener(new SubscribeUnlockCallback(this));
						AdManager.loadAndShowRewardedAd(adapter.activity, AdManager.getAdmobRewardAdId(adapter.activity, AdFormat.g.name()));

					}
				}
				else if (nextAdId.equals(AdFormat.gs.name()))
				{
					{
						AdManager.setAdDismissListener(new ProUnlockCallback(this));
						AdManager.loadAndShowRewardedAd(adapter.activity, AdManager.getAdmobRewardAdId(adapter.activity, AdFormat.gs.name()));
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
