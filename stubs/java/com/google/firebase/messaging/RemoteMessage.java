// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not
// rebuilt here: only the members the app calls. There is no push server; a message is handed to
// the app with FirebaseMessagingService.deliver, which does what the platform does on a push.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

/** A push message; the notification part is read from the gcm.notification.* extras. */
public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** Null when the message carries no notification part (a data-only message). */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) return new Notification(bundle);
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;

        Notification(Bundle bundle) {
            title = bundle.getString(NOTIFICATION_PREFIX + "title");
            body = bundle.getString(NOTIFICATION_PREFIX + "body");
            imageUrl = bundle.getString(NOTIFICATION_PREFIX + "image");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }
    }
}
