/*
 * Displays Firebase Cloud Messaging messages delivered to this service: onMessageReceived passes
 * the notification payload's title, body and image URL to showRemoteNotification. That method
 * builds a notification that opens NKSplashSreenActivity and posts it on PRIMARY_CHANNEL_ID with
 * id 0. Messages without a notification payload produce nothing, and onNewToken forwards each new
 * registration token to handleNewToken.
 */
package com.belrotor.postermaker.NewAdded.FireBase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.editor.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // For data-only messages getNotification returns null, so no notification is shown.
        if (remoteMessage.getNotification() != null) {

            showRemoteNotification(this,
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getImageUrl());
        }
    }

    /**
     * This is the same channel id GcmBroadcastReceiver uses, so both paths share one channel and
     * its user settings.
     */
    private static final String PRIMARY_CHANNEL_ID = "My_Test_Channel";

    private void showRemoteNotification(Context context, String notificationTitle, String notificationBody, Uri image) {
        Intent resultIntent = new Intent(context, NKSplashSreenActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent;
        // Request code 0 is reused on every call, and with FLAG_ONE_SHOT the tap intent can be
        // sent once.
        resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, PRIMARY_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Id 0 matches GcmBroadcastReceiver, so a new notification replaces whichever one is
        // showing.
        notificationManager.notify(0, mBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        handleNewToken(token);
    }

    private void handleNewToken(String tk) {
    }


}
