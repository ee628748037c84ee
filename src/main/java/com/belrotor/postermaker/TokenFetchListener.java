/*
 * Completion callback for the Firebase Messaging token request made in MyApplication.onCreate; it
 * only checks whether the task succeeded and never reads the token.
 */
package com.belrotor.postermaker;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class TokenFetchListener implements OnCompleteListener<String> {
    final MyApplication application;

    TokenFetchListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        task.isSuccessful();
    }
}
