// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not
// rebuilt here: only the members the app calls. There is no push server; a message is handed to
// the app with FirebaseMessagingService.deliver, which does what the platform does on a push.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** No registration service is reachable, so the token task fails as it does offline. */
    public Task<String> getToken() {
        Task<String> task = new Task<>();
        task.setException(new IOException("SERVICE_NOT_AVAILABLE"));
        return task;
    }
}
