/*
 * Callback passed to MobileAds.initialize in MyApplication.onCreate; it keeps the application
 * reference and takes no action when ad initialization completes, whatever status is reported.
 */
package com.belrotor.postermaker;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdsInitListener implements OnInitializationCompleteListener {
    final MyApplication application;

    AdsInitListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
