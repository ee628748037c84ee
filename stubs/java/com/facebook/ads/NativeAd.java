// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which is not
// rebuilt here: only the members the app calls. No ad ever fills: a load reports onError
// asynchronously on the main looper, so the app goes on as without an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}
