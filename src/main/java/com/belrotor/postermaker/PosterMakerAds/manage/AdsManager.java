/*
 * Static hub for the app's ad flow and its notification scheduling. It holds no instance state:
 * every method reads the shared adConfig installed by setAdConfig, and keeps counters and rotation
 * positions in the my_pref_av preferences file. Ad unit ids are resolved from a short ad-type
 * token, taken either from string resources or from adConfig, and lists of ids joined by '@' are
 * indexed or sampled at random. Comma-separated order strings rotate through ad types, and
 * every-Nth-call counters decide when a native ad, a fullscreen ad or the rate prompt is due.
 * Launch runs through openNextScreen, which may load an app-open ad via AppOpenLoader and fall
 * back through showAppOpenOrStart before starting the next screen. Notifications use hour slots
 * built from NOTI_TIME, a JobScheduler job with a repeating alarm, a daily reset of each slot's
 * done flag, and shouldShowNotification to claim a slot.
 */
package com.belrotor.postermaker.PosterMakerAds.manage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.belrotor.postermaker.MyApplication;
import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.Activity.TipsActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.notification.MyReceiver;
import com.belrotor.postermaker.PosterMakerAds.notification.NotificationService;
import com.belrotor.postermaker.PosterMakerAds.trandinapp.GetStartedActivity;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fullscreen.FullscreenAdShower;
import launcher.LauncherHelper;
import app.ads.nativead.NativeAdHelper2;
import ads.NativeAdManager;
import prefs.PrefsHelper;

public class AdsManager {

    /**
     * Fixed JobScheduler id of the notification job; isPendingJobScheduled treats any other
     * pending id it meets as foreign and cancels it.
     */
    public static int pendingJobId = 121;
    /**
     * Shared config behind every ad decision, null until setAdConfig runs. The getNext*AdId
     * rotations and showAppOpenOrStart read it without a null check, so it must be set before they
     * are called.
     */
    public static AdSettings adConfig;
    /**
     * Intent extra read by startIntentIfPresent: when it is true, the calling activity finishes
     * after starting the target.
     */
    public static String finishScreenKey = "FINISH_SCREEN";
    public static String fromGiftKey = "FROM_GIFT";
    public static String isShowInter = "IS_SHOW_INTER";
    public static String isShowBack = "IS_SHOW_BACK";
    /**
     * Single loading dialog shared across activities; showAdLoadingDialog builds no second one
     * while it shows, and dismissAdDialog drops the reference so the next call builds a fresh one.
     */
    public static Dialog adDialog;
    /**
     * Created by initAds through initAppOpenManager, which always passes the application instance
     * rather than an activity.
     */
    public static AppOpenManager appOpenManager;

    /**
     * Once-per-day reset of the notification slots: today's date, formatted as dd-MMM-yyyy in the
     * default locale, is compared with the stored RESET_DATE, and every slot's noti_done flag is
     * cleared when the two differ.
     */
    public static void isRestAllSlot(Context context) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        // First run: seeding RESET_DATE with today makes the comparison below find equal dates, so
        // no reset happens until the day changes.
        if (getPrefString(context, "RESET_DATE", "0").equals("0")) {
            putPrefString(context, "RESET_DATE", formatter.format(Calendar.getInstance().getTime()));
        }
        String oldDate = getPrefString(context, "RESET_DATE", "0");
        if (oldDate != null && oldDate.length() > 0) {
            String newDate = formatter.format(Calendar.getInstance().getTime());
            // Formatted dates are compared as plain strings, so any change of day, forward or
            // back, counts as a new day.
            if (newDate.equals(oldDate)) {
                logAdEvent("AdsCallMethod", "isRestAllSlot: false");
            } else {
                // The new date is stored before the reset, so further calls on the same day find
                // equal dates and do not reset again.
                putPrefString(context, "RESET_DATE", formatter.format(Calendar.getInstance().getTime()));
                logAdEvent("AdsCallMethod", "isRestAllSlot: true");
                resetAllNotificationSlot(context);
            }
        }
    }

    /**
     * Scans this app's pending jobs for pendingJobId. Any other job met before the match is
     * cancelled, so the check also clears stray jobs. Jobs listed after the match are left alone,
     * because the loop returns as soon as it finds it.
     */
    public static boolean isPendingJobScheduled(Context context) {
        JobScheduler scheduler = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == pendingJobId) {
                return true;
            } else {
                scheduler.cancel(jobInfo.getId());
            }
        }
        // Reached only when no job carries pendingJobId, and by then every scanned job has been
        // cancelled.
        return false;
    }


    /**
     * Schedules the notification job unless one with pendingJobId is already pending. The
     * repeating alarm is set only together with a new job, never on its own.
     */
    public static void scheduleNotificationJob(Context context) {
        if (isPendingJobScheduled(context)) {
            logAdEvent("AdsCallMethod", "JobService already running: " + "");
        } else {
            ComponentName serviceName = new ComponentName(context, NotificationService.class);
            JobInfo.Builder builder = new JobInfo.Builder(pendingJobId, serviceName);
            // Setting the minimum latency and the override deadline both to 5000 ms makes the job
            // run about five seconds after it is scheduled.
            builder.setMinimumLatency(5000);
            builder.setOverrideDeadline(5000);
            // Below API 23 nothing is scheduled at all, neither the job nor the alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                JobScheduler scheduler = context.getSystemService(JobScheduler.class);
                JobInfo jobInfo = builder.build();
                scheduler.schedule(jobInfo);
                scheduleDailyAlarm(context);
            }
        }
    }

    /**
     * Turns the '|'-separated hour list in NOTI_TIME into TIME_SLOT ranges, each running from one
     * hour to the next, with the last one wrapping round to the first. Example: '8|14|20' gives
     * [8,14], [14,20] and [20,8], and isHourInRange treats the last as crossing midnight. Slots
     * already stored keep their noti_done state; new slots start at false.
     */
    public static void buildNotificationSlots(Context context) {
        try {
            String slotStr = AdsManager.getPrefString(context, "NOTI_TIME", "");
            String[] values = slotStr.split("\\|");
            if (values.length > 0) {
                // Existing slots are overwritten by index, so a NOTI_TIME list shorter than before
                // leaves any extra old entries at the end of TIME_SLOT untouched.
                JSONArray jsonArray = new JSONArray(AdsManager.getPrefString(context, "TIME_SLOT", "[]"));
                for (int i = 0; i < values.length; i++) {
                    // Every index except the last pairs its hour with the next hour in the list.
                    if ((i + 1) < values.length) {
                        float fromH = Float.parseFloat(values[i]);
                        float toH = Float.parseFloat(values[i + 1]);
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            jsonObject.put("fromhour", fromH);
                            jsonObject.put("tohour", toH);
                            // The old done flag is carried over through optString, so it is
                            // written back as text rather than as a boolean.
                            jsonObject.put("noti_done", jsonObject.optString("noti_done"));
                            jsonArray.put(i, jsonObject);
                        } else {
                            jsonObject = new JSONObject();
                            jsonObject.put("fromhour", fromH);
                            jsonObject.put("tohour", toH);
                            jsonObject.put("noti_done", false);
                            jsonArray.put(i, jsonObject);
                        }
                    } else {
                        // Last index: the range ends at the first hour, closing the cycle. A
                        // single entry such as '9' gives the one slot [9,9].
                        float fromH = Float.parseFloat(values[i]);
                        float toH = Float.parseFloat(values[0]);
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            jsonObject.put("fromhour", fromH);
                            jsonObject.put("tohour", toH);
                            jsonObject.put("noti_done", jsonObject.optString("noti_done"));
                            jsonArray.put(i, jsonObject);
                        } else {
                            jsonObject = new JSONObject();
                            jsonObject.put("fromhour", fromH);
                            jsonObject.put("tohour", toH);
                            jsonObject.put("noti_done", false);
                            jsonArray.put(i, jsonObject);
                        }
                    }
                }
                // All slots are persisted in one write once the loop has finished.
                AdsManager.putPrefString(context, "TIME_SLOT", jsonArray.toString());
                logAdEvent("AdsCallMethod", "showNotificationSlotFound: " + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a repeating RTC_WAKEUP alarm that broadcasts to MyReceiver.
     */
    public static void scheduleDailyAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyReceiver.class);
        PendingIntent pendingIntent = null;
        // API 23 and above adds FLAG_IMMUTABLE. Request code 0 and the same intent make every call
        // reuse one PendingIntent, so rescheduling replaces the earlier alarm instead of adding a
        // second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        // The first trigger is today at 06:30, with the seconds of the current time kept. If that
        // time has already passed, the alarm manager fires the alarm straight away and then
        // repeats.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 30);

        long triggerTime = calendar.getTimeInMillis();

        // Ten hours in milliseconds: from a 06:30 start, later fires fall at 16:30, then 02:30,
        // then 12:30, drifting through the day.
        long interval = AlarmManager.INTERVAL_HOUR * 10;
        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP, // Alarm type: wall clock time, wakes the device
                triggerTime, // First trigger time
                interval, // Repeat interval (every 10 hours)
                pendingIntent // PendingIntent to execute
        );
    }

    /**
     * Sets noti_done to false on every stored slot, which makes each slot claimable again in
     * shouldShowNotification. An empty or missing TIME_SLOT is left as it is.
     */
    public static void resetAllNotificationSlot(Context context) {
        try {
            JSONArray jsonArray = new JSONArray(AdsManager.getPrefString(context, "TIME_SLOT", "[]"));
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    jsonObject.put("noti_done", false);
                    jsonArray.put(i, jsonObject);
                    logAdEvent("AdsCallMethod", "resetAllNotificationSlot: " + i + "   " + jsonObject.optBoolean("noti_done"));
                }
                AdsManager.putPrefString(context, "TIME_SLOT", jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inclusive hour test. When fromHour is greater than toHour the range crosses midnight: for
     * [20,8], hours 23 and 3 match and hour 12 doesn't. Equal bounds such as [9,9] match only hour
     * 9.
     */
    public static boolean isHourInRange(int hour, float fromHour, float toHour) {
        float hourF = hour;
        if (fromHour > toHour) {
            return hourF >= fromHour || hourF <= toHour;
        }
        return hourF >= fromHour && hourF <= toHour;
    }

    /**
     * True only when an active network exists and reports itself connected, checked through the
     * older NetworkInfo API.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The native id map counts as enabled when both the config and the map exist and the map is
     * not exactly '0'.
     */
    public static boolean isNativeIdMapEnabled() {
        if (getAdConfig() != null && getAdConfig().getNativeIdMap() != null) {
            return !getAdConfig().getNativeIdMap().equals("0");
        }
        return false;
    }

    /**
     * Always builds a new manager; initAds guards against replacing one by calling this only while
     * none exists.
     */
    public static void initAppOpenManager() {
        appOpenManager = new AppOpenManager(MyApplication.getInstance());
    }

    public static CountDownTimer countDownTimer;


    public static AdSettings getAdConfig() {
        return adConfig;
    }

    /**
     * Logs the bundled ad_version resource every time, outside logAdEvent's debug gate, before
     * replacing the shared config.
     */
    public static void setAdConfig(AdSettings config, Context context) {
        Log.e("OnlyAdsCallMethod", "Ad Version: " + context.getResources().getString(R.string.ad_version));
        AdsManager.adConfig = config;
    }

    //Admob Ad IDs
    public static String getAdmobNativeAdId(Activity activity, String adType) {
        // Resolves a native ad unit id from an ad-type token. Only tokens containing the
        // AdFormat.g or AdFormat.gs name are handled: exactly the g name reads the admob_native_id
        // resource, and any other matching token reads the native id from adConfig. The source may
        // hold several ids joined by '@', and an index suffix on the token picks one of them. Any
        // other token, or an empty source, yields an empty string.
        String currentId = "";
        if (adType.contains(AdFormat.gs.name()) || adType.contains(AdFormat.g.name())) {
            if (adType.equals(AdFormat.g.name())) {
                currentId = activity.getResources().getString(R.string.admob_native_id);
            } else if (adConfig != null && adConfig.getAdmobNativeId() != null && adConfig.getAdmobNativeId().length() > 0) {
                currentId = adConfig.getAdmobNativeId();
            }
            if (currentId != null && currentId.length() > 0) {
                // Example with the server id 'A@B@C': the token 'gs' returns A on the first pass,
                // 'gs1' returns B, 'gs2' returns C, and 'gs5' matches no index and falls through
                // to ''. A debug toast names the token that matched.
                String[] adIds = currentId.split("@");
                if (adIds != null && adIds.length > 1) {
                    for (int i = 0; i < adIds.length; i++) {
                        if (adType.equals(AdFormat.g.name()) || adType.equals(AdFormat.g.name() + i)) {
                            if (adType.equals(AdFormat.g.name())) {
                                showDebugToast(activity, AdFormat.g.name());
                            } else {
                                showDebugToast(activity, AdFormat.g.name() + i);
                            }
                            return adIds[i];
                        } else if (adType.equals(AdFormat.gs.name()) || adType.equals(AdFormat.gs.name() + i)) {
                            if (adType.equals(AdFormat.gs.name())) {
                                showDebugToast(activity, AdFormat.gs.name());
                            } else {
                                showDebugToast(activity, AdFormat.gs.name() + i);
                            }
                            return adIds[i];
                        }
                    }
                } else if (adIds != null && adIds.length > 0) {
                    if (adType.equals(AdFormat.g.name())) {
                        showDebugToast(activity, AdFormat.g.name());
                    } else {
                        showDebugToast(activity, AdFormat.gs.name());
                    }
                    return adIds[0];
                }
            }

        }
        return "";
    }

    /**
     * Same resolution as getAdmobNativeAdId, using the admob_interstitial_id resource for the
     * plain g name and the interstitial id from adConfig for every other matching token.
     */
    public static String getAdmobInterstitialAdId(Activity activity, String adType) {
        String currentId = "";
        if (adType.contains(AdFormat.gs.name()) || adType.contains(AdFormat.g.name())) {
            if (adType.equals(AdFormat.g.name())) {
                currentId = activity.getResources().getString(R.string.admob_interstitial_id);
            } else if (adConfig != null && adConfig.getAdmobInterstitialId() != null && adConfig.getAdmobInterstitialId().length() > 0) {
                currentId = adConfig.getAdmobInterstitialId();
            }
            if (currentId != null && currentId.length() > 0) {
                String[] adIds = currentId.split("@");
                if (adIds != null && adIds.length > 1) {
                    for (int i = 0; i < adIds.length; i++) {
                        if (adType.equals(AdFormat.g.name()) || adType.equals(AdFormat.g.name() + i)) {
                            if (adType.equals(AdFormat.g.name())) {
                                showDebugToast(activity, AdFormat.g.name());
                            } else {
                                showDebugToast(activity, AdFormat.g.name() + i);
                            }
                            return adIds[i];
                        } else if (adType.equals(AdFormat.gs.name()) || adType.equals(AdFormat.gs.name() + i)) {
                            if (adType.equals(AdFormat.gs.name())) {
                                showDebugToast(activity, AdFormat.gs.name());
                            } else {
                                showDebugToast(activity, AdFormat.gs.name() + i);
                            }
                            return adIds[i];
                        }
                    }
                } else if (adIds != null && adIds.length > 0) {
                    if (adType.equals(AdFormat.g.name())) {
                        showDebugToast(activity, AdFormat.g.name());
                    } else {
                        showDebugToast(activity, AdFormat.gs.name());
                    }
                    return adIds[0];
                }
            }

        }
        return "";
    }

    /**
     * The plain gs name reads the rewarded id from adConfig, which must be set; the plain g name
     * and every other token read the admob_rewarded_id resource. Unlike the native and
     * interstitial lookups, a value holding several ids is sampled at random rather than indexed.
     */
    public static String getAdmobRewardAdId(Activity activity, String adType) {
        String rewardAdId = "";
        if (adType.equals(AdFormat.g.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:GoogleReward Local ID");
            rewardAdId = activity.getResources().getString(R.string.admob_rewarded_id);
            return randomAdmobRewardId(rewardAdId, activity);
        } else if (adType.equals(AdFormat.gs.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:GoogleReward Server ID");
            rewardAdId = adConfig.getAdmobRewardedId();
            return randomAdmobRewardId(rewardAdId, activity);
        } else {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:GoogleReward Local ID");
            rewardAdId = activity.getResources().getString(R.string.admob_rewarded_id);
            return randomAdmobRewardId(rewardAdId, activity);
        }
    }


    /**
     * Returns one '@'-separated entry chosen uniformly at random, or the input unchanged when it
     * holds a single entry or is null. Example: 'X@Y@Z' yields each of the three with probability
     * one third.
     */
    public static String randomAdmobRewardId(String fbAds, Activity activity) {
        String selectAd = "";
        if (fbAds != null && fbAds.split("@").length > 1) {
            String[] array = fbAds.split("@");
            selectAd = array[new Random().nextInt(array.length)];
        } else {
            selectAd = fbAds;
        }
        return selectAd;
    }


    public static AdDismissListener adDismissListener;

    public static boolean rewardEarned = false;//For Reward Ad Reward Earned or Not
    public static boolean adShowing = false;

    /**
     * Receives the outcome of a rewarded ad once that ad has been shown and then dismissed.
     */
    public interface AdDismissListener {
        public void onAdCompleted(boolean rewardEarned);
    }

    /**
     * Only a dialog that is showing is dismissed and released.
     */
    public static void dismissAdDialog() {
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
            adDialog = null;
        }
    }

    /**
     * Creation is posted to the UI thread so that callers on any thread can use this. The dialog
     * is not cancelable, so it stays on screen until dismissAdDialog runs.
     */
    public static void showAdLoadingDialog(final Activity activity) {
        if (adDialog != null && adDialog.isShowing()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adDialog = new Dialog(activity);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                adDialog.setContentView(R.layout.ad_dialog);
                adDialog.setCancelable(false);
                adDialog.show();
            }
        });
    }

    /**
     * Must be set before a rewarded ad is dismissed, because the dismiss callback calls it without
     * a null check.
     */
    public static void setAdDismissListener(AdDismissListener adDismissListener) {
        AdsManager.adDismissListener = adDismissListener;
    }

    /**
     * Loads a rewarded ad and shows it as soon as it loads, with the loading dialog covering the
     * wait. The result reaches adDismissListener only when a shown ad is dismissed. A failed load
     * just closes the dialog, and a blank id only logs.
     */
    public static void loadAndShowRewardedAd(final Activity activity, @NonNull String adUnitId) {

        if (adUnitId != null && adUnitId.trim().length() > 0) {
            // Reset for each attempt, so a reward earned from an earlier ad cannot carry over into
            // this one's result.
            rewardEarned = false;
            showAdLoadingDialog(activity);
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adUnitId, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error.
                            AdsManager.logAdEvent("OnlyAdsCallMethod", "onAdFailedToLoad: Google RewardedAd" + "");
                            // A failed load reports nothing to adDismissListener.
                            dismissAdDialog();
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            AdsManager.logAdEvent("OnlyAdsCallMethod", "onAdLoaded: Google RewardedAd" + "");
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("OnlyAdsCallMethod", "Ad was dismissed.");
                                    dismissAdDialog();
                                    // rewardEarned was set by the reward callback during the show,
                                    // and it decides the value passed to the listener.
                                    if (rewardEarned) {
                                        adDismissListener.onAdCompleted(true);
                                    } else {
                                        adDismissListener.onAdCompleted(false);
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("OnlyAdsCallMethod", "Ad failed to show.");
                                    // A failed show clears the flag; the listener is not called
                                    // from here.
                                    rewardEarned = false;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("OnlyAdsCallMethod", "Ad was shown.");
                                }
                            });
                            // The loading dialog closes before the ad takes over the screen.
                            dismissAdDialog();
                            rewardedAd.show(
                                    activity,
                                    new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            AdsManager.logAdEvent("OnlyAdsCallMethod", "onUserEarnedReward: " + true + "");
                                            // Read later by onAdDismissedFullScreenContent to
                                            // report whether the reward was earned.
                                            rewardEarned = true;
                                        }
                                    });
                        }
                    });
        } else {
            AdsManager.logAdEvent("OnlyAdsCallMethod", "loadGoogleRewardVideoAd: no ad id found" + "");
        }
    }


    //Facebook Ad Ids
    public static String getFacebookNativeAdId(Activity activity, String adType) {
        // Only the plain fs name reads getFacebookNativeId from adConfig; the plain f name and any
        // other token read the facebook_native_id resource. One '@'-separated entry is then picked
        // at random.
        String facebookNativeId = "";
        if (adType.equals(AdFormat.f.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Local ID");
            facebookNativeId = activity.getResources().getString(R.string.facebook_native_id);
            return randomFacebookNativeId(facebookNativeId, activity);
        } else if (adType.equals(AdFormat.fs.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Server ID");
            facebookNativeId = adConfig.getFacebookNativeId();
            return randomFacebookNativeId(facebookNativeId, activity);
        } else {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Local ID");
            facebookNativeId = activity.getResources().getString(R.string.facebook_native_id);
            return randomFacebookNativeId(facebookNativeId, activity);
        }
    }

    /**
     * Same token handling as getFacebookNativeAdId, using the facebook_interstitial_id resource or
     * getFacebookInterstitialId from adConfig.
     */
    public static String getFacebookFullscreenAdId(Activity activity, String adType) {
        String fullScreenId = "";
        if (adType.equals(AdFormat.f.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Local ID");
            fullScreenId = activity.getResources().getString(R.string.facebook_interstitial_id);
            return randomFacebookFullscreenId(fullScreenId, activity);
        } else if (adType.equals(AdFormat.fs.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Server ID");
            fullScreenId = adConfig.getFacebookInterstitialId();
            return randomFacebookFullscreenId(fullScreenId, activity);
        } else {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Local ID");
            fullScreenId = activity.getResources().getString(R.string.facebook_interstitial_id);
            return randomFacebookFullscreenId(fullScreenId, activity);
        }
    }

    /**
     * Same uniform random pick as randomAdmobRewardId.
     */
    public static String randomFacebookFullscreenId(String facebookInterstitialId, Activity activity) {
        String selectAd = "";
        if (facebookInterstitialId != null && facebookInterstitialId.split("@").length > 1) {
            String[] array = facebookInterstitialId.split("@");
            selectAd = array[new Random().nextInt(array.length)];
        } else {
            selectAd = facebookInterstitialId;
        }
        return selectAd;
    }

    /**
     * Same uniform random pick as randomAdmobRewardId.
     */
    public static String randomFacebookNativeId(String facebookNativeId, Activity activity) {
        String selectAd = "";
        if (facebookNativeId != null && facebookNativeId.split("@").length > 1) {
            String[] array = facebookNativeId.split("@");
            selectAd = array[new Random().nextInt(array.length)];
        } else {
            selectAd = facebookNativeId;
        }
        return selectAd;
    }

    //Applovin Ad Ids
    public static String getApplovinNativeAdId(Activity activity, String adType) {
        // Only the plain as name reads getApplovinNativeId from adConfig; the plain a name and
        // every other token read the applovin_native_id resource. One '@'-separated entry is then
        // picked at random.
        String applovinNativeId = "";
        if (adType.equals(AdFormat.a.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Local ID");
            applovinNativeId = activity.getResources().getString(R.string.applovin_native_id);
            return randomAppLovinNativeId(applovinNativeId, activity);
        } else if (adType.equals(AdFormat.as.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Server ID");
            applovinNativeId = adConfig.getApplovinNativeId();
            return randomAppLovinNativeId(applovinNativeId, activity);
        } else {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Local ID");
            applovinNativeId = activity.getResources().getString(R.string.applovin_native_id);
            return randomAppLovinNativeId(applovinNativeId, activity);
        }
    }

    /**
     * Same uniform random pick as randomAdmobRewardId.
     */
    public static String randomAppLovinNativeId(String applovinNativeId, Activity activity) {
        String selectAd = "";
        if (applovinNativeId != null && applovinNativeId.split("@").length > 1) {
            String[] array = applovinNativeId.split("@");
            selectAd = array[new Random().nextInt(array.length)];
        } else {
            selectAd = applovinNativeId;
        }
        return selectAd;
    }

    /**
     * Same token handling as getApplovinNativeAdId, using the applovin_interstitial_id resource or
     * getApplovinInterstitialId from adConfig.
     */
    public static String getApplovinFullscreenAdId(Activity activity, String adType) {
        String applovinFullscreenId = "";
        if (adType.equals(AdFormat.a.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Local ID");
            applovinFullscreenId = activity.getResources().getString(R.string.applovin_interstitial_id);
            return randomAppLovinFullscreenId(applovinFullscreenId, activity);
        } else if (adType.equals(AdFormat.as.name())) {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Server ID");
            applovinFullscreenId = adConfig.getApplovinInterstitialId();
            return randomAppLovinFullscreenId(applovinFullscreenId, activity);
        } else {
            logAdEvent("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Local ID");
            applovinFullscreenId = activity.getResources().getString(R.string.applovin_interstitial_id);
            return randomAppLovinFullscreenId(applovinFullscreenId, activity);
        }
    }

    /**
     * Same uniform random pick as randomAdmobRewardId.
     */
    public static String randomAppLovinFullscreenId(String applovinFullscreenId, Activity activity) {
        String selectAd = "";
        if (applovinFullscreenId != null && applovinFullscreenId.split("@").length > 1) {
            String[] array = applovinFullscreenId.split("@");
            selectAd = array[new Random().nextInt(array.length)];
        } else {
            selectAd = applovinFullscreenId;
        }
        return selectAd;
    }

    /**
     * Logs only when the debug mode in adConfig is exactly '1', so nothing is logged before
     * setAdConfig runs.
     */
    public static void logAdEvent(String tag, String message) {
        if (getAdConfig() != null && getAdConfig().getDebugMode() != null && getAdConfig().getDebugMode().equals("1")) {
            Log.e(tag, message);
        }
    }

    /**
     * Same debug gate as logAdEvent.
     */
    public static void showDebugToast(Context context, String message) {
        if (getAdConfig() != null && getAdConfig().getDebugMode() != null && getAdConfig().getDebugMode().equals("1")) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Round-robin over the comma-separated native ad order, lowercased, with the position kept in
     * NativeAdPosition. Example with 'g,gs,f': a stored 0 returns g and stores 1, the next calls
     * return gs (storing 2) and f (storing 3). At 3 the position is past the end, so the call
     * returns g and stores 1, continuing the cycle.
     */
    public static String getNextNativeAdId(Activity activity) {
        String nextId = "";
        String showFullscreen = getAdConfig().getNativeAdOrder().toLowerCase();
        if (showFullscreen != null && !showFullscreen.equals("")) {
            String[] strArry = showFullscreen.split(",");
            if (strArry != null && strArry.length > 0) {
                int position = AdsManager.getPrefInt(activity, "NativeAdPosition", 0);
                if (position < strArry.length) {
                    nextId = strArry[position];
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getNextNativeAd Load: " + nextId + "");
                    AdsManager.putPrefInt(activity, "NativeAdPosition", position + 1);
                } else {
                    // Wrap-around: returns the first entry and stores 1, so the next call
                    // continues with the second. This also covers an order that has shrunk below
                    // the stored position.
                    nextId = strArry[0];
                    AdsManager.putPrefInt(activity, "NativeAdPosition", 1);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getNextNativeAd Load: " + nextId + "");
                }
            }
        }
        return nextId;
    }

    // Persistence pref methods
    public static void putPrefInt(Context context, String key, int value) {
        // commit writes synchronously, so the value is on disk before the call returns. All of
        // these pref helpers share the my_pref_av file.
        getPrefsEditor(context).putInt(key, value).commit();
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        return getSharedPrefs(context).getInt(key, defValue);
    }

    public static void putPrefString(Context context, String key, String value) {
        getPrefsEditor(context).putString(key, value).commit();
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return getSharedPrefs(context).getString(key, defValue);
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        return getSharedPrefs(context).edit();
    }

    /**
     * for Priority Based Strategy
     */
    public static String getNextRewardAdId(Activity activity) {
        // Same rotation as getNextNativeAdId, over the reward ad order and with its own
        // RewardAdPosition.
        String nextId = "";
        String showFullscreen = getAdConfig().getRewardAdOrder().toLowerCase();
        if (showFullscreen != null && !showFullscreen.equals("")) {
            String[] strArry = showFullscreen.split(",");
            if (strArry != null && strArry.length > 0) {
                int position = AdsManager.getPrefInt(activity, "RewardAdPosition", 0);
                if (position < strArry.length) {
                    nextId = strArry[position];
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getRewardVideoAd Load: " + nextId + "");
                    AdsManager.putPrefInt(activity, "RewardAdPosition", position + 1);
                } else {
                    nextId = strArry[0];
                    AdsManager.putPrefInt(activity, "RewardAdPosition", 1);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getRewardVideoAd Load: " + nextId + "");
                }
            }
        }
        return nextId;
    }

    /**
     * Same rotation over the app-open order, with the position kept in AppOpenAdPosition. It takes
     * a Context so it can run without an activity.
     */
    public static String getNextAppOpenAdId(Context context) {
        String nextId = "";
        String showFullscreen = getAdConfig().getAppOpenAdOrder().toLowerCase();
        if (showFullscreen != null && !showFullscreen.equals("")) {
            String[] strArry = showFullscreen.split(",");
            if (strArry != null && strArry.length > 0) {
                int position = AdsManager.getPrefInt(context, "AppOpenAdPosition", 0);
                if (position < strArry.length) {
                    nextId = strArry[position];
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getNextAppOpenAdID Load: " + nextId + "");
                    AdsManager.putPrefInt(context, "AppOpenAdPosition", position + 1);
                } else {
                    nextId = strArry[0];
                    AdsManager.putPrefInt(context, "AppOpenAdPosition", 1);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getNextAppOpenAdID Load: " + nextId + "");
                }
            }
        }
        return nextId;
    }

    /**
     * Same rotation over the fullscreen ad order with FullscreenAdPosition. It shares the order
     * string with the two preload methods below, but not their positions.
     */
    public static String getNextFullscreenAdId(Activity activity) {
        String nextId = "";
        String showFullscreen = getAdConfig().getFullscreenAdOrder().toLowerCase();
        if (showFullscreen != null && !showFullscreen.equals("")) {
            String[] strArry = showFullscreen.split(",");
            if (strArry != null && strArry.length > 0) {
                int position = AdsManager.getPrefInt(activity, "FullscreenAdPosition", 0);
                if (position < strArry.length) {
                    nextId = strArry[position];
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getNextFullscreenLoadAd Load: " + nextId + "");
                    AdsManager.putPrefInt(activity, "FullscreenAdPosition", position + 1);
                } else {
                    nextId = strArry[0];
                    AdsManager.putPrefInt(activity, "FullscreenAdPosition", 1);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getNextFullscreenLoadAd Load: " + nextId + "");
                }
            }
        }
        return nextId;
    }

    /**
     * Preload half of a two-step rotation: it advances Pre_Load_FullscreenAdPosition and records
     * the index just used in Show_Pre_Load_FullscreenAdPosition, so that
     * getShowPreLoadFullscreenAdId later returns the type that was preloaded. Example with 'g,f':
     * the first call returns g (show 0, next 1), the second returns f (show 1, next 2), and the
     * third wraps to g (show 0, next 1).
     */
    public static String getNextPreloadFullscreenAdId(Activity activity) {
        String nextId = "";
        String showFullscreen = getAdConfig().getFullscreenAdOrder().toLowerCase();
        if (showFullscreen != null && !showFullscreen.equals("")) {
            String[] strArry = showFullscreen.split(",");
            if (strArry != null && strArry.length > 0) {
                int showPosition = AdsManager.getPrefInt(activity, "Pre_Load_FullscreenAdPosition", 0);
                if (showPosition < strArry.length) {
                    nextId = strArry[showPosition];
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getNextPreLoadFullscreenLoadAd Load: " + nextId + "");
                    AdsManager.putPrefInt(activity, "Show_Pre_Load_FullscreenAdPosition", showPosition);
                    AdsManager.putPrefInt(activity, "Pre_Load_FullscreenAdPosition", showPosition + 1);
                } else {
                    nextId = strArry[0];
                    AdsManager.putPrefInt(activity, "Show_Pre_Load_FullscreenAdPosition", 0);
                    AdsManager.putPrefInt(activity, "Pre_Load_FullscreenAdPosition", 1);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getNextPreLoadFullscreenLoadAd Load: " + nextId + "");
                }
            }
        }
        return nextId;
    }

    /**
     * Read-only partner of getNextPreloadFullscreenAdId: it returns the entry at the recorded
     * index without moving it, so repeated calls give the same type. An out-of-range index gives
     * the first entry.
     */
    public static String getShowPreLoadFullscreenAdId(Activity activity) {
        String nextId = "";
        String showFullscreen = getAdConfig().getFullscreenAdOrder().toLowerCase();
        if (showFullscreen != null && !showFullscreen.equals("")) {
            String[] strArry = showFullscreen.split(",");
            if (strArry != null && strArry.length > 0) {
                int prePosition = AdsManager.getPrefInt(activity, "Show_Pre_Load_FullscreenAdPosition", 0);
                if (prePosition < strArry.length) {
                    nextId = strArry[prePosition];
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getShowPreLoadFullscreenLoadAd Load: " + nextId + "");
                } else {
                    nextId = strArry[0];
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "getShowPreLoadFullscreenLoadAd Load: " + nextId + "");
                }
            }
        }
        return nextId;
    }

    /**
     * Counter that returns true once in every getShowRate() calls. Example with a show rate of 3:
     * a stored 0 becomes 1 (false), 1 becomes 2 (false), and 2 becomes 3, which matches, so the
     * counter resets to 0 and the call returns true. Every call writes the counter, so merely
     * asking advances it. A show rate of 0 or less, or no config, gives false without touching it.
     */
    public static boolean isRateDialogTurn(Activity activity) {
        if (getAdConfig() != null && getAdConfig().getShowRate() > 0) {
            int randomPriority = AdsManager.getPrefInt(activity, "RateAlertPosition", 0);
            randomPriority = randomPriority + 1;
            AdsManager.logAdEvent("OnlyAdsCallMethod", "showPriorityBaseRateDialog: " + "getShow_rate " + getAdConfig().getShowRate() + " ->> " + randomPriority + "  RATE CLICK " + getPrefInt(activity, "RATE_APP", 0));
            if (randomPriority == getAdConfig().getShowRate()) {
                AdsManager.putPrefInt(activity, "RateAlertPosition", 0);
                return true;
            } else {
                // If the show rate has dropped below the stored count, the count restarts at 0
                // instead of climbing past the target forever.
                if (randomPriority > getAdConfig().getShowRate()) {
                    randomPriority = 0;
                }
                AdsManager.putPrefInt(activity, "RateAlertPosition", randomPriority);
            }
        }
        return false;
    }

    /**
     * Same every-Nth-call counter as isRateDialogTurn, driven by getFullscreenPriority and stored
     * in FullscreenAdPriority.
     */
    public static boolean isFullscreenPriorityTurn(Activity activity) {
        if (getAdConfig() != null && getAdConfig().getFullscreenPriority() > 0) {
            int randomPriority = AdsManager.getPrefInt(activity, "FullscreenAdPriority", 0);
            randomPriority = randomPriority + 1;
            AdsManager.logAdEvent("OnlyAdsCallMethod", "getRandomNumber: " + randomPriority + "");
            if (randomPriority == getAdConfig().getFullscreenPriority()) {
                AdsManager.putPrefInt(activity, "FullscreenAdPriority", 0);
                return true;
            } else {
                if (randomPriority > getAdConfig().getFullscreenPriority()) {
                    randomPriority = 0;
                }
                AdsManager.putPrefInt(activity, "FullscreenAdPriority", randomPriority);
            }
        }
        return false;
    }

    /**
     * Same counter, driven by getNativePriority and stored in NativeAdPriority. Every show method
     * further down consults it, the interstitial ones included, so all of them advance this one
     * shared count.
     */
    public static boolean isNativeAdTurn(Activity activity) {

        if (getAdConfig() != null && getAdConfig().getNativePriority() > 0) {
            int randomPriority = AdsManager.getPrefInt(activity, "NativeAdPriority", 0);
            randomPriority = randomPriority + 1;
            AdsManager.logAdEvent("OnlyAdsCallMethod", "getNativePriority: " + randomPriority + "");
            if (randomPriority == getAdConfig().getNativePriority()) {
                AdsManager.putPrefInt(activity, "NativeAdPriority", 0);
                return true;
            } else {
                if (randomPriority > getAdConfig().getNativePriority()) {
                    randomPriority = 0;
                }
                AdsManager.putPrefInt(activity, "NativeAdPriority", randomPriority);
            }
        }
        return false;
    }

    /**
     * Same token and '@'-index resolution as getAdmobNativeAdId, using the admob_app_open_id
     * resource for the plain g name and the app-open id from adConfig for every other matching
     * token.
     */
    public static String getAppOpenAdId(Context context, String adType) {
        String APP_OPEN_AD_UNIT_ID = "";
        if (adType.contains(AdFormat.gs.name()) || adType.contains(AdFormat.g.name())) {
            if (adType.equals(AdFormat.g.name())) {
                APP_OPEN_AD_UNIT_ID = context.getResources().getString(R.string.admob_app_open_id);
            } else if (adConfig != null && adConfig.getAdmobAppOpenId() != null && adConfig.getAdmobAppOpenId().length() > 0) {
                APP_OPEN_AD_UNIT_ID = adConfig.getAdmobAppOpenId();
            }
            if (APP_OPEN_AD_UNIT_ID != null && APP_OPEN_AD_UNIT_ID.length() > 0) {
                String[] adIds = APP_OPEN_AD_UNIT_ID.split("@");
                if (adIds != null && adIds.length > 1) {
                    for (int i = 0; i < adIds.length; i++) {
                        if (adType.equals(AdFormat.g.name()) || adType.equals(AdFormat.g.name() + i)) {
                            if (adType.equals(AdFormat.g.name())) {
                                showDebugToast(context, AdFormat.g.name());
                            } else {
                                showDebugToast(context, AdFormat.g.name() + i);
                            }
                            return adIds[i];
                        } else if (adType.equals(AdFormat.gs.name()) || adType.equals(AdFormat.gs.name() + i)) {
                            if (adType.equals(AdFormat.gs.name())) {
                                showDebugToast(context, AdFormat.gs.name());
                            } else {
                                showDebugToast(context, AdFormat.gs.name() + i);
                            }
                            return adIds[i];
                        }
                    }
                } else if (adIds != null && adIds.length > 0) {
                    if (adType.equals(AdFormat.g.name())) {
                        showDebugToast(context, AdFormat.g.name());
                    } else {
                        showDebugToast(context, AdFormat.gs.name());
                    }
                    return adIds[0];
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Shows one randomly chosen entry of the trending-apps array in a dialog. An empty or missing
     * array only logs, and an entry that is not a JSON object shows nothing.
     */
    public static void showTrendingAppAd(Activity activity) {
        if (getAdConfig() != null && getAdConfig().getTrendingApps() != null && getAdConfig().getTrendingApps().length() > 0) {
            JSONObject randomApp = pickRandomTrendingApp(getAdConfig().getTrendingApps());
            if (randomApp != null) {
                showTrendingAppDialog(randomApp, activity);
            }

        } else {
            logAdEvent("OnlyAdsCallMethod", "showCustomAdDialog: No Any Trending_Apps." + "");
        }
    }

    /**
     * Bottom sheet announcing an update. Back presses and outside touches don't cancel it, so its
     * buttons are the only way out.
     */
    public static void showUpdateDialog(Activity activity) {
        final BottomSheetDialog showUpdateDialog = new BottomSheetDialog(activity, R.style.ThemeWithCorners);
        showUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showUpdateDialog.setContentView(R.layout.update_dialog);
        showUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showUpdateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showUpdateDialog.setCanceledOnTouchOutside(false);
        showUpdateDialog.setCancelable(false);
        TextView updateApp = showUpdateDialog.findViewById(R.id.tv_updateapp);
        TextView close = showUpdateDialog.findViewById(R.id.iv_close);
        TextView textupdate = showUpdateDialog.findViewById(R.id.textupdate);
        String appName = activity.getResources().getString(R.string.app_name);
        textupdate.setText("A new version of " + appName + " is available." + "\n Please update to latest version");
        updateApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens this app's own store listing.
                openPlayStoreListing(activity, activity.getPackageName());
                showUpdateDialog.dismiss();
            }
        });

        // A force-update value of 1 hides the close button, leaving update as the only action.
        // Otherwise close dismisses the sheet and continues the launch path through
        // openNextScreen.
        if (getAdConfig() != null && getAdConfig().getForceUpdate() == 1) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showUpdateDialog.dismiss();
                    openNextScreen(activity);
                }
            });
        }
        showUpdateDialog.show();
    }

    /**
     * Builds the trending-app dialog from the JSON entry: name, description and icon. Tapping the
     * main area opens that app's store listing by its app_id.
     */
    public static void showTrendingAppDialog(JSONObject randomApp, Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ads_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView adsImage = dialog.findViewById(R.id.imgLogo);
        TextView tvAdsName = dialog.findViewById(R.id.txtTitle);
        TextView tvAdsDesc = dialog.findViewById(R.id.txtDescription);
        TextView btnGetit = dialog.findViewById(R.id.btnNoThanks);
        LinearLayout llAds = dialog.findViewById(R.id.mainView);
        String imagePath = "";
        // The image URL is the stored BASE_URL, then the half_url resource, then app_icon, falling
        // back to ads_image. With neither field present, Glide receives an empty path.
        if (randomApp != null && randomApp.optString("app_icon") != null && !randomApp.optString("app_icon").equals("")) {
            imagePath = AdsManager.getPrefString(activity, "BASE_URL", "") + activity.getResources().getString(R.string.half_url) + randomApp.optString("app_icon");
        } else if (randomApp != null && randomApp.optString("ads_image") != null && !randomApp.optString("ads_image").equals("")) {
            imagePath = AdsManager.getPrefString(activity, "BASE_URL", "") + activity.getResources().getString(R.string.half_url) + randomApp.optString("ads_image");
        }
        Glide.with(activity).load(imagePath).into(adsImage);
        tvAdsName.setText(randomApp.optString("app_name"));
        tvAdsDesc.setText(randomApp.optString("app_description"));
        llAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AdsManager.openPlayStoreListing(activity, randomApp.optString("app_id"));
            }
        });
        // This button only dismisses the dialog; the store opens only from the main area.
        btnGetit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the rate sheet when the rate counter comes due and the user hasn't rated yet.
     * isRateDialogTurn is evaluated first, so the counter keeps advancing even after RATE_APP is
     * set.
     */
    public static void showRateDialogIfDue(Activity activity) {
        if (getAdConfig() == null || getAdConfig().getShowRate() <= 0) {
            logAdEvent("OnlyAdsCallMethod", "showRateDialog: Show_rate not Match");
            return;
        }
        if (isRateDialogTurn(activity) && getPrefInt(activity, "RATE_APP", 0) == 0) {
            showRateDialog(activity);
        } else {
            logAdEvent("OnlyAdsCallMethod", "showRateDialog: One Time Rate Done");
        }
    }

    /**
     * Tapping the body records RATE_APP as 1, which stops all later prompts, and then opens the
     * store. Close only dismisses, so the prompt can return on a later turn.
     */
    public static void showRateDialog(Activity activity) {
        final BottomSheetDialog rateDialog = new BottomSheetDialog(activity, R.style.ThemeWithCorners);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.rate_dialog);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.setCancelable(false);
        LinearLayout rateLayout = rateDialog.findViewById(R.id.main);
        TextView closeButton = rateDialog.findViewById(R.id.iv_close);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.putPrefInt(activity, "RATE_APP", 1);
                AdsManager.openPlayStoreListing(activity, activity.getPackageName());
                rateDialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });
        rateDialog.show();
    }

    // Keeps every second character of the stored value and Base64-decodes the result
    public static void storeBaseUrl(Context context, String baseUrl) {
        // Only odd indices are kept, so a 10-character input leaves 5 characters to decode. The
        // decoded text replaces BASE_URL, which showTrendingAppDialog puts in front of image
        // paths. A null or empty input leaves the stored value unchanged.
        if (baseUrl != null && baseUrl.length() > 0) {

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < baseUrl.length(); i++) {
                if (i % 2 != 0) {
                    builder.append(baseUrl.charAt(i));
                }
            }
            if (builder.toString() != null && builder.toString().length() > 0) {
                String baseUrl1 = builder.toString();
                byte[] valueDecoded = Base64.decode(baseUrl1, Base64.DEFAULT);
                String decodedString = "";
                try {
                    decodedString = new String(valueDecoded, "UTF-8");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }

                putPrefString(context, "BASE_URL", decodedString);
            }
        }
    }

    /**
     * Opens a store listing, first through an intent bound to the Play Store app package. If no
     * activity handles that intent, a plain view intent for the same listing page is sent, which
     * any app such as a browser may take. The flags open the listing as a separate task that keeps
     * no history entry.
     */
    public static void openPlayStoreListing(Activity activity, String packageName) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        goToMarket.setPackage("com.android.vending");
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Uniform random pick over the whole array, since count equals the array length in both
     * branches. Returns null for a null or empty array, or when the chosen element is not a JSON
     * object.
     */
    public static JSONObject pickRandomTrendingApp(JSONArray trendingJSONArr) {
        JSONObject trendingAppObj = null;
        if (trendingJSONArr != null && trendingJSONArr.length() > 0) {
            int count = 1;
            if (trendingJSONArr.length() > 1) {
                count = trendingJSONArr.length();
            }
            trendingAppObj = trendingJSONArr.optJSONObject(new Random().nextInt(count));
        }
        return trendingAppObj;
    }

    /**
     * Cancels the shared countDownTimer, if one is held, and drops the reference.
     */
    public static void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Each show method in this group returns silently when the device is offline or isNativeAdTurn
     * says this call isn't due. The turn check runs only when online, so offline calls leave the
     * counter alone.
     */
    public static void showAdmobBannerAd(Activity activity, boolean isOnFinishScreen, LinearLayout bannerContainer) {
        if (!isNetworkConnected(activity) || !AdsManager.isNativeAdTurn(activity)) {
            return;
        }
        // The banner container is filled with a native ad through the same helper, with both flags
        // off.
        NativeAdHelper2.showNativeSequenceAdWithFlags(activity, isOnFinishScreen, bannerContainer, false, false);
    }

    public static void showAdmobNativeAd(Activity activity, boolean isOnFinishScreen, LinearLayout adKey, boolean isWithAdKey, boolean isWithADSSign) {
        if (!isNetworkConnected(activity) || !AdsManager.isNativeAdTurn(activity)) {
            return;
        }
        NativeAdHelper2.showNativeSequenceAdWithFlags(activity, isOnFinishScreen, adKey, isWithAdKey, isWithADSSign);
    }

    public static void showAdmobInterstitial(Activity activity, boolean isOnFinishWithReward) {
        if (!isNetworkConnected(activity) || !AdsManager.isNativeAdTurn(activity)) {
            return;
        }
        FullscreenAdShower.showAndStart(activity, null);
    }

    public static void showAppLovinNativeAd(Activity activity, boolean isOnFinishScreen, LinearLayout adKey, boolean isWithAdKey, boolean isWithADSSign) {
        if (!isNetworkConnected(activity) || !AdsManager.isNativeAdTurn(activity)) {
            return;
        }
        NativeAdManager.showNativeAdInLayout(activity, isOnFinishScreen, adKey, isWithAdKey, isWithADSSign);
    }

    public static void showAppLovinInterstitial(Activity activity, boolean isOnFinishWithReward) {
        if (!isNetworkConnected(activity) || !AdsManager.isNativeAdTurn(activity)) {
            return;
        }
        FullscreenAdShower.showAndStart(activity, null);
    }

    /**
     * Hour from 0 to 23 on the device clock in the default time zone, for example 21 at 9:40 pm.
     * This is the value shouldShowNotification compares with the slots.
     */
    public static int currentHourOfDay() {
        SimpleDateFormat df = new SimpleDateFormat("HH");
        int hour24format = Integer.parseInt(df.format(new Date()));
        logAdEvent("AdsCallMethod", "getcurrentHour24Format: " + hour24format + "");
        return hour24format;
    }

    /**
     * Picks one '|'-separated notification text at random, or the notification_default_title
     * resource when NOTI_TEXT is blank. Example: 'Hi|Hello' yields either text with equal odds.
     */
    public static String getRandomNotificationText(Context context) {
        String randomText = "";
        String notificationTextStr = AdsManager.getPrefString(context, "NOTI_TEXT", "");
        String[] values = notificationTextStr.split("\\|");
        if (notificationTextStr.trim().length() > 0) {
            randomText = values[new Random().nextInt(values.length)];
        } else {
            randomText = context.getResources().getString(R.string.notification_default_title);
        }
        return randomText;
    }

    /**
     * Decides whether to notify now. The first slot whose range holds the current hour and whose
     * noti_done is false is claimed: it is marked done, saved, and the call returns true. A slot
     * that is already done gives true only while the screen is on and pendingCount is above 0, and
     * the loop then goes on through later slots.
     */
    public static boolean shouldShowNotification(Context context) {
        boolean showNotification = false;
        try {
            int currentHour = currentHourOfDay();
            JSONArray notificationSlot = new JSONArray(getPrefString(context, "TIME_SLOT", "[]"));
            for (int i = 0; i < notificationSlot.length(); i++) {
                JSONObject notiSlotObject = notificationSlot.optJSONObject(i);
                float fromHour = (float) notiSlotObject.optDouble("fromhour");
                float toHour = (float) notiSlotObject.optDouble("tohour");
                if (isHourInRange(currentHour, fromHour, toHour)) {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    // Screen state decides the pending behaviour: a slot claimed while the screen
                    // is off also raises pendingCount, so a later call with the screen on can
                    // still return true for that slot.
                    boolean isScreenOn = powerManager.isScreenOn();

                    if (!notiSlotObject.optBoolean("noti_done")) {
                        // This method only ever raises pendingCount; nothing in it lowers the
                        // count.
                        int pendingCount = getPendingCount(context);
                        if (!isScreenOn) {
                            pendingCount += 1;
                            setPendingCount(context, pendingCount);
                            AdsManager.logAdEvent("AdsCallMethod", "add pendingCount: " + pendingCount + "");
                        }

                        // The flag is written back at once, so the same slot cannot fire twice
                        // before isRestAllSlot clears it on a new day. Adjacent slots share a
                        // boundary hour: with [8,14] and [14,20], at hour 14 the first slot not
                        // yet done wins.
                        notiSlotObject.put("noti_done", true);
                        notificationSlot.put(i, notiSlotObject);
                        putPrefString(context, "TIME_SLOT", notificationSlot.toString());
                        showNotification = true;
                        break;
                    } else {
                        int pendingCount = getPendingCount(context);
                        if (isScreenOn && pendingCount > 0) {
                            showNotification = true;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CustomTabsIntent.Builder().setShowTitle(false);
        return showNotification;
    }

    /**
     * Returns the integer versionCode, or the fixed value 18 when the package lookup fails.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException nnfe) {
            return 18;
        }
    }

    /**
     * ANDROID_ID, or the literal 'Device Issue' when the platform returns null.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            return androidId;
        }
        return "Device Issue";
    }

    /**
     * Kept in its own 'counters' preferences file, apart from my_pref_av; commit writes
     * synchronously.
     */
    public static void setPendingCount(Context context, int count) {
        SharedPreferences sharedPref = context.getSharedPreferences("counters", Context.MODE_PRIVATE);
        sharedPref.edit().putInt("pendingCount", count).commit();
    }

    /**
     * Reads the count from the same 'counters' file, defaulting to 0.
     */
    public static int getPendingCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("counters", Context.MODE_PRIVATE);
        return sp.getInt("pendingCount", 0);
    }

    /**
     * Ads on a screen with an R.id.adsLayout container: the next native ad in the native order.
     */
    public static void setupAds(Activity activity, boolean isSmall) {
        NativeAdHelper2.showNativeSequenceAd(activity, isSmall);
    }

    /**
     * The preloaded native ad (NativeAdManager), used when optional ads are on.
     */
    public static void setupOptionalAds(Activity activity, boolean isSmall) {
        NativeAdManager.showNativeAd(activity, isSmall);
    }

    /**
     * Starts the ad machinery for a non-subscriber on the home screen: the app-open manager, if
     * none runs yet.
     */
    public static void initAds(Activity activity) {
        if (appOpenManager == null) {
            initAppOpenManager();
        }
    }

    /**
     * Notification slots from NOTI_TIME, then the notification job (and its daily alarm).
     */
    public static void scheduleNotifications(Context context) {
        buildNotificationSlots(context);
        scheduleNotificationJob(context);
    }

    /**
     * Read-only view of the counter that showBackPressAd increments; nothing in this class resets
     * it.
     */
    public static int getBackPressCount(Context context) {
        return getPrefInt(context, "BackPressAdCount", 0);
    }

    /**
     * Counts this back-press ad, shows the next fullscreen ad and then opens the next screen.
     */
    public static void showBackPressAd(Activity activity) {
        // The count rises before the ad is requested, so it counts every call, whatever then
        // happens to the ad.
        putPrefInt(activity, "BackPressAdCount", getBackPressCount(activity) + 1);
        // Advances the fullscreen rotation and hands openNextScreen to FullscreenAdShower as the
        // follow-up action.
        FullscreenAdShower.show(activity, getNextFullscreenAdId(activity), () -> openNextScreen(activity));
    }

    // App open ad load and show
    public static void openNextScreen(Activity activity) {
        // Picks the next launch screen in priority order: GetStartedActivity when ShowGetStarted
        // is '1', then TipsActivity until TipsShowOnce is set, then the home screen for
        // subscribers, and otherwise SubScriptionActivity with Isfromhome. With ShowAppOpen set to
        // 1, an app-open ad is loaded first and the screen starts after it; in the first branch
        // that flag alone triggers the ad, while in the Tips branch a subscriber skips it.
        // Otherwise the screen starts at once and this activity finishes. Without a config nothing
        // happens.
        if (getAdConfig() == null) return;
        if (getAdConfig().getShowGetStarted().equals("1")) {
            // Every branch clears this shared PosterConstant flag before moving on.
            PosterConstant.checkIfPressbackorHomefromShareScreen = false;
            Intent intent = new Intent(activity, GetStartedActivity.class);
            if (getAdConfig().getShowAppOpen() == 1) {
                // The rotation yields an ad-type token, which getAppOpenAdId turns into a unit id.
                // The token is also passed along so showAppOpenOrStart can look up another id if
                // loading fails.
                String adType = getNextAppOpenAdId(activity);
                AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3101");
                loadAppOpenAd(activity, intent, getAppOpenAdId(activity, adType), adType);
            } else  {
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (!PrefsHelper.getBoolean(activity, "TipsShowOnce", false)) {
            PosterConstant.checkIfPressbackorHomefromShareScreen = false;
            Intent intent = new Intent(activity, TipsActivity.class);
            if (getAdConfig().getShowAppOpen() == 1) {
                if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    String adType = getNextAppOpenAdId(activity);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3102");
                    loadAppOpenAd(activity, intent, getAppOpenAdId(activity, adType), adType);
                }
            } else {
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
            PosterConstant.checkIfPressbackorHomefromShareScreen = false;
            Intent intent = new Intent(activity, InAdding_HomeActivity.class);
            if (getAdConfig().getShowAppOpen() == 1) {
                if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    String adType = getNextAppOpenAdId(activity);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3102");
                    loadAppOpenAd(activity, intent, getAppOpenAdId(activity, adType), adType);
                }
            } else {
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            PosterConstant.checkIfPressbackorHomefromShareScreen = false;
            Intent intent = new Intent(activity, SubScriptionActivity.class);
            intent.putExtra("Isfromhome", true);
            if (getAdConfig().getShowAppOpen() == 1) {
                if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    String adType = getNextAppOpenAdId(activity);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3102");
                    loadAppOpenAd(activity, intent, getAppOpenAdId(activity, adType), adType);
                }
            } else {
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    /**
     * A non-blank unit id is loaded in portrait with AppOpenLoader, which shows the ad and starts
     * the intent once the ad closes or fails to show. A failed load, or a blank id here, goes to
     * showAppOpenOrStart, which either tries another id or starts the screen.
     */
    public static void loadAppOpenAd(final Activity activity, final Intent intent, String adUnitId, final String adtype) {
        if (adUnitId != null && adUnitId.trim().length() > 0) {
            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenLoader(activity, intent, adtype);
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(activity, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

        } else {
            AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3103");
            AdsManager.showAppOpenOrStart(activity, intent, adtype);
        }
    }

    /**
     * Fallback ladder after an app-open ad could not load, driven by two flags in adConfig, which
     * must be set. With isAdEnabled false, it sets that flag, clears adShown and looks adtype up
     * in the app-open id map. With it true and adShown false, it tries the fallback map once. Each
     * value found is used as a new ad type and resolved through getAppOpenAdId. Any miss, a '0'
     * map, or a fallback already tried starts the screen after 500 ms.
     */
    public static void showAppOpenOrStart(Activity activity, Intent intent, String adtype) {
        if (AdsManager.adConfig.isAdEnabled()) {

            if (adConfig != null && adConfig.getAppOpenFallbackIdMap() != null && adConfig.getAppOpenFallbackIdMap().trim().length() > 0 && !adConfig.getAppOpenFallbackIdMap().equals("0") && !AdsManager.adConfig.isAdShown()) {
                String fallbackAdId = AdsManager.lookupAppOpenFallbackAdId(adtype);
                if (fallbackAdId != null && fallbackAdId.trim().length() > 0) {
                    // Marking the fallback as used before loading is what bounds the retries: a
                    // second failure lands in the outer else below and starts the screen.
                    AdsManager.adConfig.setAdShown(true);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3108");
                    loadAppOpenAd(activity, intent, getAppOpenAdId(activity, fallbackAdId), fallbackAdId);
                } else {
                    AdsManager.adConfig.setAdShown(false);
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3109");
                    AdsManager.startActivityDelayed(activity, intent);
                }
            } else {
                AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3110");
                AdsManager.startActivityDelayed(activity, intent);
            }
        } else {
            // Re-enables the flag and clears adShown, so one fallback attempt remains after this
            // lookup. Example: the primary load fails, the mapped id fails, the fallback id fails,
            // and then the screen starts.
            AdsManager.adConfig.setAdEnabled(true);
            AdsManager.adConfig.setAdShown(false);
            if (getAdConfig() != null && getAdConfig().getAppOpenIdMap().trim().length() > 0 && !getAdConfig().getAppOpenIdMap().equals("0")) {
                AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3105");
                String fallbackAdId = AdsManager.lookupAppOpenAdId(adtype);
                if (fallbackAdId != null && fallbackAdId.trim().length() > 0) {
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3107");
                    loadAppOpenAd(activity, intent, getAppOpenAdId(activity, fallbackAdId), fallbackAdId);
                } else {
                    AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3106");
                    AdsManager.startActivityDelayed(activity, intent);
                }
            } else {
                AdsManager.logAdEvent("OnlyAdsCallMethod", "AppOpenAd: 3104");
                AdsManager.startActivityDelayed(activity, intent);
            }
        }
    }

    /**
     * Posts to the main looper, so callers on any thread can use this; after 500 ms it starts the
     * intent and finishes the activity.
     */
    public static void startActivityDelayed(Activity activity, Intent intent) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
                activity.finish();
            }
        }, 500);
    }

    /**
     * Shows a fullscreen ad before navigating only on a fullscreen-priority turn with a fullscreen
     * order configured. An AdUnitIdSecondary of '1' or '2' routes through LauncherHelper, and any
     * other value through FullscreenAdShower; in every other case the intent starts directly. The
     * turn counter advances on every call.
     */
    public static void showAdThenStart(Activity activity, Intent intent) {
        if (isFullscreenPriorityTurn(activity)) {
            if (adConfig != null && adConfig.getFullscreenAdOrder() != null && adConfig.getFullscreenAdOrder().trim().length() > 0) {
                if (adConfig.getAdUnitIdSecondary().equals("1") || adConfig.getAdUnitIdSecondary().equals("2")) {
                    LauncherHelper.showAndStart(activity, intent);
                } else {
                    FullscreenAdShower.showAndStart(activity, intent);
                }
            } else {
                startIntentIfPresent(activity, intent);
            }
        } else {
            startIntentIfPresent(activity, intent);
        }
    }

    /**
     * A null intent does nothing. The caller stays open unless the intent carries finishScreenKey
     * set to true.
     */
    public static void startIntentIfPresent(Activity activity, Intent intent) {
        if (intent != null) {
            activity.startActivity(intent);
            if (intent.getBooleanExtra(finishScreenKey, false)) {
                activity.finish();
            }
        }
    }



    /**
     * Looks a type up in the app-open id map, a comma-separated list of type-id pairs joined by
     * '-'. Example: with 'g-gs,f-fs', 'f' returns 'fs'. The first matching pair wins, and entries
     * of one character or without a dash are skipped. Only adType is trimmed, so a pair written '
     * f-fs' does not match 'f'. No config or no match returns ''.
     */
    public static String lookupAppOpenAdId(String adType) {
        AdSettings config = getAdConfig();
        if (config == null) return "";
        String currentId = "";
        if (config.getAppOpenIdMap() != null) {
            String units = config.getAppOpenIdMap();
            String[] lStrNpDTokens = units.split(",");
            if (lStrNpDTokens != null) {
                for (int i = 0; i < lStrNpDTokens.length; i++) {
                    String entry = lStrNpDTokens[i];
                    if (entry != null && entry.trim().length() > 1) {
                        // Only the text between the first dash and any second dash is used, so
                        // 'g-ab-cd' yields 'ab'.
                        String[] idPair = entry.split("-");
                        if (idPair != null && idPair.length > 1) {
                            String type = idPair[0];
                            String id = idPair[1];
                            if (type.equals(adType.trim())) {
                                currentId = (id != null) ? id : currentId;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return currentId;
    }

    /**
     * Same parsing as lookupAppOpenAdId, over the app-open fallback map.
     */
    public static String lookupAppOpenFallbackAdId(String adType) {
        AdSettings config = getAdConfig();
        if (config == null) return "";
        String currentId = "";
        if (config.getAppOpenFallbackIdMap() != null) {
            String units = config.getAppOpenFallbackIdMap();
            String[] lStrNpDTokens = units.split(",");
            if (lStrNpDTokens != null) {
                for (int i = 0; i < lStrNpDTokens.length; i++) {
                    String entry = lStrNpDTokens[i];
                    if (entry != null && entry.trim().length() > 1) {
                        String[] idPair = entry.split("-");
                        if (idPair != null && idPair.length > 1) {
                            String type = idPair[0];
                            String id = idPair[1];
                            if (type.equals(adType.trim())) {
                                currentId = (id != null) ? id : currentId;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return currentId;
    }

    /**
     * Same parsing as lookupAppOpenAdId, over the interstitial id map.
     */
    public static String lookupInterstitialAdId(String adType) {
        AdSettings config = getAdConfig();
        if (config == null) return "";

        String currentId = "";
        if (config.getInterstitialIdMap() != null) {
            String units = config.getInterstitialIdMap();
            String[] lStrNpDTokens = units.split(",");
            if (lStrNpDTokens != null) {
                for (int i = 0; i < lStrNpDTokens.length; i++) {
                    String entry = lStrNpDTokens[i];
                    if (entry != null && entry.trim().length() > 1) {
                        String[] idPair = entry.split("-");
                        if (idPair != null && idPair.length > 1) {
                            String type = idPair[0];
                            String id = idPair[1];
                            if (type.equals(adType.trim())) {
                                currentId = (id != null) ? id : currentId;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return currentId;
    }

    /**
     * Same parsing as lookupAppOpenAdId, over the native id map.
     */
    public static String lookupNativeAdId(String adType) {
        AdSettings config = getAdConfig();
        if (config == null) return "";

        String currentId = "";
        if (config.getNativeIdMap() != null) {
            String units = config.getNativeIdMap();
            String[] lStrNpDTokens = units.split(",");
            if (lStrNpDTokens != null) {
                for (int i = 0; i < lStrNpDTokens.length; i++) {
                    String entry = lStrNpDTokens[i];
                    if (entry != null && entry.trim().length() > 1) {
                        String[] idPair = entry.split("-");
                        if (idPair != null && idPair.length > 1) {
                            String type = idPair[0];
                            String id = idPair[1];
                            if (type.equals(adType.trim())) {
                                currentId = (id != null) ? id : currentId;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return currentId;
    }

    /**
     * Same parsing as lookupAppOpenAdId, over the reward id map.
     */
    public static String lookupRewardAdId(String adType) {
        AdSettings config = getAdConfig();
        if (config == null) return "";

        String currentId = "";
        if (config.getRewardIdMap() != null) {
            String units = config.getRewardIdMap();
            String[] lStrNpDTokens = units.split(",");
            if (lStrNpDTokens != null) {
                for (int i = 0; i < lStrNpDTokens.length; i++) {
                    String entry = lStrNpDTokens[i];
                    if (entry != null && entry.trim().length() > 1) {
                        String[] idPair = entry.split("-");
                        if (idPair != null && idPair.length > 1) {
                            String type = idPair[0];
                            String id = idPair[1];
                            if (type.equals(adType.trim())) {
                                currentId = (id != null) ? id : currentId;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return currentId;
    }

}
