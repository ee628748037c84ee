// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which is
// not on Maven Central: a result that completes once; listeners run on the main thread.
// setResult/setException take the place of TaskCompletionSource for the other stand-ins.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        boolean done;
        synchronized (this) {
            done = complete;
            if (!done) listeners.add(listener);
        }
        if (done) post(listener);
        return this;
    }

    /**
     * Ignores the activity, unlike Play services, which drops the listener when that activity
     * stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public void setResult(TResult value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(TResult value, Exception e) {
        List<OnCompleteListener<TResult>> toRun;
        synchronized (this) {
            // A second result is silently dropped here, whereas TaskCompletionSource.setResult in
            // Play services throws.
            if (complete) return;
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> l : toRun) post(l);
    }

    private void post(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
