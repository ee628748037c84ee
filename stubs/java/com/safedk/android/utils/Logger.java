// Stand-in for SafeDK's build-time instrumentation logger (com.safedk.android.utils.Logger), which
// has no public artifact: it writes the message to the debug log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
