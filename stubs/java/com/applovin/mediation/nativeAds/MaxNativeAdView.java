// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not rebuilt here: only
// the members the app calls. No ad ever fills: a load reports failure asynchronously on the main
// looper, so the app goes on as without an ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Inflates the binder's layout, as the real view does. */
public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        if (binder.layoutResourceId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        }
    }
}
