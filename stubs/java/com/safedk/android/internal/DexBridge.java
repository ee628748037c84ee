// Stand-in for SafeDK's instrumentation hook (com.safedk.android.internal.DexBridge), which has no
// public artifact: there is no instrumented SDK to start, so it does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
