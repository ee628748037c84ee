/*
 * Load callback behind AdsManager.loadAppOpenAd, holding the activity, the intent to start
 * afterwards and the ad-type token behind the request. A loaded ad is shown at once with an
 * AppOpenContentCallback that starts the intent when the ad ends. A failed load passes the same
 * token to showAppOpenOrStart, which may retry with a mapped id or start the intent.
 */
package com.belrotor.postermaker.PosterMakerAds.manage;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

class AppOpenLoader extends AppOpenAd.AppOpenAdLoadCallback {
    final Activity activity;
    final Intent intent;
    final String adKey;

    AppOpenLoader(Activity activity, Intent intent, String adKey) {
        this.activity = activity;
        this.intent = intent;
        this.adKey = adKey;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: Loaded ad app_open_onstart");
        FullScreenContentCallback callback = new AppOpenContentCallback(AppOpenLoader.this);
        appOpenAd.setFullScreenContentCallback(callback);
        appOpenAd.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: Fail 2 app_open_onstart");
        AdsManager.showAppOpenOrStart(activity, intent, adKey);
    }
}
