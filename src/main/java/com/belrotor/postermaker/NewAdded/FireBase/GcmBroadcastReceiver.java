/*
 * Turns an incoming broadcast into an app-built notification: onReceive hands the intent to
 * handleNotificationIntent, which reads the title and body from the extras under the
 * gcm.notification.* keys and schedules a check 500 ms later. On Android O and later that check
 * looks for a channel with id fcm_fallback_notification_channel. When it exists, every
 * notification of the app is cancelled and showNotification posts a replacement on My_Test_Channel
 * that opens NKSplashSreenActivity. MyFirebaseMessagingService posts on the same channel with the
 * same id 0, so either path replaces the other's notification.
 */
package com.belrotor.postermaker.NewAdded.FireBase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.belrotor.postermaker.MyApplication;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.editor.R;

import java.util.List;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    private void handleNotificationIntent(Intent intent, Context context) {
        // Without extras nothing is scheduled, so no notification is touched.
        if (intent == null || intent.getExtras() == null) return;

        String body = intent.getExtras().getString("gcm.notification.body");
        String title = intent.getExtras().getString("gcm.notification.title");
        intent.getExtras().getString("gcm.notification.image");

        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Replace the fallback FCM notification with our own once it has been posted
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Below API 26 the Runnable does nothing. The no-argument Handler above runs it on
                // the calling thread's looper, which for onReceive is the main thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
                    if (channelList != null) {
                        for (int i = 0; i < channelList.size(); i++) {
                            if (channelList.get(i).getId().equals("fcm_fallback_notification_channel")) {
                                // cancelAll removes every notification this app has posted, not
                                // only the fallback one, before the replacement is shown.
                                notificationManager.cancelAll();
                                showNotification(context, title, body);
                            }
                        }
                    }
                }
            }
        }, 500);
    }

    private void showNotification(Context context, String title, String body) {
        Intent resultIntent = new Intent(context, NKSplashSreenActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent be sent once, and FLAG_IMMUTABLE stops holders of the
        // PendingIntent from filling in extra intent fields.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "My_Test_Channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title != null ? title : "")
                .setContentText(body != null ? body : "")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's importance setting, so
            // this runs on every call without resetting it.
            NotificationChannel notificationChannel = new NotificationChannel("My_Test_Channel", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, mBuilder.build());
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        handleNotificationIntent(intent, context);
    }


}
