/*
 * Full-screen callback for an app-open ad shown by AppOpenLoader. Whether the ad is dismissed or
 * fails to show, it starts the loader's intent through AdsManager.startActivityDelayed, which also
 * finishes the loader's activity after 500 ms; the shown event does nothing.
 */
package com.belrotor.postermaker.PosterMakerAds.manage;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AppOpenContentCallback extends FullScreenContentCallback {
    final AppOpenLoader loader;

    AppOpenContentCallback(AppOpenLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: close ad app_open_onstart");
        AdsManager.startActivityDelayed(loader.activity, loader.intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: Fail 1 app_open_onstart");
        AdsManager.startActivityDelayed(loader.activity, loader.intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
