// Stand-in for Google Play services' Task callback (com.google.android.gms:play-services-tasks),
// which is not on Maven Central: only what the app and the other stand-ins call.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
