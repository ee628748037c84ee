// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not rebuilt here: only
// the members the app calls. No ad ever fills: a load reports failure asynchronously on the main
// looper, so the app goes on as without an ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

/** Native ad loader: every loadAd ends in onNativeAdLoadFailed (no fill). */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView adView) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
                @Override
                public int getCode() {
                    return NO_FILL;
                }

                @Override
                public String getMessage() {
                    return "No Fill";
                }
            });
        });
    }
}
