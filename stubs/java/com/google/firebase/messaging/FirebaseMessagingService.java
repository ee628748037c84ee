// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not
// rebuilt here: only the members the app calls. There is no push server; a message is handed to
// the app with FirebaseMessagingService.deliver, which does what the platform does on a push.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Delivers a push as the platform does: finds the app's service declared for
     * com.google.firebase.MESSAGING_EVENT in the manifest, creates it and calls onMessageReceived.
     * Returns how many services received the message.
     */
    public static int deliver(Context context, RemoteMessage message) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        int delivered = 0;
        for (ResolveInfo info : services) {
            FirebaseMessagingService service;
            try {
                service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name)
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Cannot create " + info.serviceInfo.name, e);
            }
            service.attachBaseContext(context.getApplicationContext());
            service.onCreate();
            service.onMessageReceived(message);
            service.onDestroy();
            delivered++;
        }
        return delivered;
    }
}
