/*
 * Completion callback for the ad SDK initialization started in MyApplication.onCreate; it holds
 * the application but takes no action when initialization finishes.
 */
package com.belrotor.postermaker;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    final MyApplication application;

    SdkInitListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
    }
}
