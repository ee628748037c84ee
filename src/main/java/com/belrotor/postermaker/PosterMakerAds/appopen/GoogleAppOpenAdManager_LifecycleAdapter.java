/*
 * Passes process lifecycle events on to GoogleAppOpenAdManager, acting only on ON_START by calling
 * its onStart.
 */
package com.belrotor.postermaker.PosterMakerAds.appopen;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class GoogleAppOpenAdManager_LifecycleAdapter implements GeneratedAdapter {
    final GoogleAppOpenAdManager mReceiver;

    GoogleAppOpenAdManager_LifecycleAdapter(GoogleAppOpenAdManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The catch-all pass is ignored because the receiver has no ON_ANY handler.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, onStart runs only if the logger approves this name and call
            // type, so one event cannot call it twice.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
                return;
            }
            return;
        }
        return;
    }
}
