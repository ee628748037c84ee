/*
 * Job service that, on each run, asks AdsManager whether a reminder is due and, with the screen
 * on, posts it through the static showNotification, which other code can also call with any
 * Context. Each run does its work synchronously on the main thread and reports itself finished
 * before returning. The due check, the pending count and the slot state all live in AdsManager.
 */
package com.belrotor.postermaker.PosterMakerAds.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

/**
 * Job AdsManager.pendingJobId, scheduled by AdsManager.scheduleNotificationJob: posts the local
 * reminder when the current hour's slot is due (AdsManager.shouldShowNotification). While the
 * screen is off the reminder waits as a pending count until a run with the screen on.
 */
public class NotificationService extends JobService {
    private static final String CHANNEL_ID = "poster_reminder";
    /**
     * Used both as the notification id and as the PendingIntent request code, so a new reminder
     * replaces the one already shown instead of adding another.
     */
    private static final int NOTIFICATION_ID = 121;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Runs before the due check on every run, so the check below sees whatever state this call
        // leaves.
        AdsManager.isRestAllSlot(this);
        if (AdsManager.shouldShowNotification(this)) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // With the screen off nothing is posted and the pending count is left as it is.
            if (powerManager.isInteractive()) {
                showNotification(this);
                AdsManager.setPendingCount(this, 0);
            }
        }
        // The work above is already done, so no reschedule is asked for, and returning false tells
        // the system nothing is still running.
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * Posts the reminder; tapping it opens the splash screen.
     */
    public static void showNotification(Context context) {
        Intent intent = new Intent(context, NKSplashSreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(AdsManager.getRandomNotificationText(context))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
