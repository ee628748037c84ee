// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not rebuilt here: only
// the members the app calls. No ad ever fills: a load reports failure asynchronously on the main
// looper, so the app goes on as without an ad.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    public void onNativeAdClicked(MaxAd ad) {
    }
}
