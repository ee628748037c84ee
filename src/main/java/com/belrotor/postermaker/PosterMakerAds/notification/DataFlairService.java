package com.belrotor.postermaker.PosterMakerAds.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

/**
 * Started by GetStartedActivity when notifications are on: builds the notification slots and
 * schedules the notification job, then stops.
 */
public class DataFlairService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdsManager.scheduleNotifications(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
