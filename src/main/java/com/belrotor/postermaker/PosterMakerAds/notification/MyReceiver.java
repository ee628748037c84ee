package com.belrotor.postermaker.PosterMakerAds.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

/**
 * Target of the repeating alarm set by AdsManager.scheduleDailyAlarm: schedules the notification
 * job again, unless notifications were turned off (IS_NOTIFICATION "0").
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AdsManager.getPrefString(context, "IS_NOTIFICATION", "0").equals("0")) {
            AdsManager.scheduleNotificationJob(context);
        }
    }
}
