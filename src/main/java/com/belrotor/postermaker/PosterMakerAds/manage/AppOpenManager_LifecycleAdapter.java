/*
 * Dispatches process lifecycle events to AppOpenManager; only an ON_START event calls its onStart.
 */
package com.belrotor.postermaker.PosterMakerAds.manage;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean anyEvent, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        if (!anyEvent) {
            if (event == Lifecycle.Event.ON_START) {
                // With a logger present, onStart runs only if approveCall allows the name
                // "onStart"; without one it runs directly.
                if (!hasLogger || methodCallsLogger.approveCall("onStart", 1)) {
                    this.appOpenManager.onStart();
                }
            }
        }
    }
}
