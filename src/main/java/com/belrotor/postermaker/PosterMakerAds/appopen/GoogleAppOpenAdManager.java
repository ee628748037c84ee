/*
 * Keeps one app open ad loaded and shows it when the process comes back to the foreground. The
 * constructor registers this object for activity callbacks and process lifecycle events, then
 * starts the first load. The activity callbacks track the activity most recently started or
 * resumed. On process start, a delayed task calls showAdIfAvailable, which shows the held ad over
 * that activity or, if no ad is held, starts a load. Static flags shared by all instances record
 * whether a load or a show is in progress, and dismissing a shown ad clears the held ad and loads
 * the next one.
 */
package com.belrotor.postermaker.PosterMakerAds.appopen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.belrotor.postermaker.MyApplication;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adsupport.AdLog;
import adsupport.AdSettings;
import adsupport.AdUtils;

/**
 * Loads and shows application open ads.
 */
public class GoogleAppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "GoogleAppOpenAdManager";

    /**
     * Static, so the held ad and the flags below are shared by every instance; a non-null value is
     * what isAdAvailable reports as ready.
     */
    public static AppOpenAd appOpenAd = null;
    /**
     * True from the moment a request is made until its load or failure callback runs; loadAd uses
     * it to refuse a second concurrent request.
     */
    public static boolean isLoading = false;
    /**
     * Set before show and cleared on dismiss or on a failed show, so showAdIfAvailable does not
     * start a second ad over the first.
     */
    public static boolean isShowing = false;
    /**
     * While true, showAdIfAvailable returns before either showing or loading.
     */
    public static boolean isAdSuppressed = false;


    /**
     * The application used to load the ad.
     */
    protected MyApplication application;

    /**
     * Callback that will be used to load the ad.
     */
    protected AppOpenAd.AppOpenAdLoadCallback loadCallback;


    /**
     * Activity callbacks are registered here because showAdIfAvailable needs currentActivity set;
     * the first load starts at once with the key from AdUtils and the id mapped to that key.
     */
    public GoogleAppOpenAdManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AdLog.i("GoogleAppOpenAdManager", "0 fetchAd: GoogleAppOpenAdManager: 3410");


        String adNumber = AdUtils.getAdKey(MyApplication.e());
        String adId = AdUtils.getAdId(MyApplication.e(), adNumber);
        loadAd(adId, adNumber);



    }

    /**
     * Request an ad
     *
     * @return an AdRequest
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * @return Boolean availability
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


    /**
     * Public method to request and load an ad.
     */
    public void loadAd(String adId, String adKey) {

        AdLog.i(LOG_TAG, "loadAppOpenAd: >>>>>>>>>>>>>");


        // A request is made only when the config exists, the id is not blank and the app open
        // status equals "1"; otherwise only a log line is written.
        if (AdSettings.getConfig() != null && adId != null && adId.trim().length() > 0) {
            if (AdSettings.getConfig().getAppOpenStatus() != null && AdSettings.getConfig().getAppOpenStatus().equals("1")) {

                // A load already in flight or an ad already held makes this call do nothing, so
                // repeated lifecycle calls do not stack requests.
                if (isLoading || isAdAvailable()) {
                    return;
                }
                // Set before AppOpenAd.load so that a call arriving before the callback sees the
                // load in progress.
                isLoading = true;
                AdLog.i(LOG_TAG, "1 loadAppOpenAd:ID  " + adId);
                AdSettings.state.setAppOpenLoading(true);
                loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AdLog.i(LOG_TAG, "2 loadAppOpenAd: App Open Loaded ad");
                        appOpenAd = ad;
                        isLoading = false;
                        AdSettings.state.setAppOpenLoading(false);
                        appOpenAd = ad;


                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdLog.i(LOG_TAG, "3 loadAppOpenAd: Google AppOpenAd onAdFailedToLoad:   " + loadAdError.getMessage());
                        // Cleared before the retry below; otherwise the recursive loadAd call
                        // would hit the isLoading guard and return.
                        isLoading = false;

                        // The retry flag allows one fallback. For example, key A fails: the flag
                        // goes from false to true, and if the fallback count is neither blank nor
                        // "0", a load starts with AdUtils.getNextAdKey(A). If that load also
                        // fails, the flag is found true, is reset to false, and no further load
                        // starts.
                        if (AdSettings.state.isAppOpenRetried()) {
                            AdSettings.state.setAppOpenLoading(false);
                            Log.e(LOG_TAG, "6 loadAppOpenAd: 2 time done: " + adKey);
                            AdSettings.state.setAppOpenRetried(false);

                        } else {
                            AdSettings.state.setAppOpenRetried(true);
                            AdSettings.state.setAppOpenLoading(false);
                            if (AdSettings.getConfig() != null) {

                                // Try once more with the next ad key
                                if (AdSettings.getConfig().getAdFallbackCount().trim().length() > 0 && !AdSettings.getConfig().getAdFallbackCount().equals("0")) {
                                    Log.e(LOG_TAG, "4 loadAppOpenAd: onAdFailedToLoad: " + adKey);
                                    String nextAdNumber = AdUtils.getNextAdKey(adKey);
                                    String nextAdId = AdUtils.getAdId(MyApplication.e(), nextAdNumber);
                                    loadAd(nextAdId, nextAdNumber);


                                }
                            }
                        }

                    }

                };
                AdRequest request = createAdRequest();
                // Results arrive through loadCallback; the ad is requested in portrait
                // orientation.
                AppOpenAd.load(this.application, adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);


            } else {
                Log.e(LOG_TAG, "6 loadAppOpenAd: Google App Open No show Server side change Recive");

            }
        } else {
            Log.e(LOG_TAG, "7 loadAppOpenAd: App Open ad id not found");
        }


    }

    /**
     * Shows the held ad only when the app is ready, an activity is tracked, that activity is not
     * the splash screen or an ad's own full-screen activity, and no ad is showing or suppressed.
     * With no held ad it starts a fresh load (resetting the retry flag) unless one is already
     * running, then returns, so that ad waits for a later foreground start.
     */
    public void showAdIfAvailable() {
        if (AdSettings.isAppReady()) {
            if (this.currentActivity != null) {
                if (this.currentActivity.getComponentName() != null) {
                    if (this.currentActivity.getComponentName().getClassName() != null) {
                        if (!this.currentActivity.getComponentName().getClassName().equals(NKSplashSreenActivity.class.getName())) {
                            // AdActivity and AudienceNetworkActivity host full-screen ads from the
                            // two ad libraries, so showing over them would put one ad over
                            // another.
                            if (GoogleAppOpenAdManager.isShowing || isAdSuppressed || this.currentActivity instanceof AdActivity || this.currentActivity instanceof AudienceNetworkActivity) {
                                Log.e(LOG_TAG, "8 showAdIfAppOpenAdAvailable: App open ad is already showing.");
                                return;

                            }


                            if (!isAdAvailable()) {
                                if (!AdSettings.state.isAppOpenLoading()) {
                                    Log.e(LOG_TAG, "9 showAdIfAppOpenAdAvailable:");
                                    AdSettings.state.setAppOpenRetried(false);
                                    String adNumber = AdUtils.getAdKey(MyApplication.e());
                                    String adId = AdUtils.getAdId(MyApplication.e(), adNumber);
                                    loadAd(adId, adNumber);
                                }
                                return;
                            }


                            isShowing = true;
                            FullScreenContentCallback fullScreenContentCallback =
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Set the reference to null so isAdAvailable() returns false.
                                            appOpenAd = null;
                                            // Resetting both state flags before reloading lets the
                                            // guard in loadAd pass, so a new ad is ready for the
                                            // next foreground start.
                                            isShowing = false;
                                            AdSettings.state.setAppOpenLoading(false);
                                            AdSettings.state.setAppOpenRetried(false);
                                            Log.e(LOG_TAG, "10 showAdIfAppOpenAdAvailable: onAdDismissed App Open");
                                            String adNumber = AdUtils.getAdKey(MyApplication.e());
                                            String adId = AdUtils.getAdId(MyApplication.e(), adNumber);
                                            loadAd(adId, adNumber);
                                        }


                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // On a failed show the ad is dropped but no reload
                                            // starts here; the next showAdIfAvailable call finds
                                            // no ad and loads one.
                                            appOpenAd = null;
                                            isShowing = false;
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {

                                        }
                                    };
                            // The callback is attached before show so that dismissal and failure
                            // reach it.
                            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                            isShowing = true;
                            appOpenAd.show(currentActivity);


                        }
                    }
                }
            }


        } else {
            Log.e(LOG_TAG, "showAdIfAppOpenAdAvailable Lifecycle State : " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());

        }

    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Clears the reference whichever activity is destroyed, so until the next start or resume
     * showAdIfAvailable finds no activity and does nothing.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * The activity the ad is shown over; it is set on start and resume and left alone on pause and
     * stop.
     */
    private Activity currentActivity;

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }


    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }


    /**
     * Shows the app open ad shortly after the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Posting with a 100 ms delay makes showAdIfAvailable run after this event returns; the
        // no-argument Handler uses the current thread's looper.
        Handler handler = new Handler();

        handler.postDelayed(

                new Runnable() {
                    @Override
                    public void run() {
                        showAdIfAvailable();

                    }

                }, 100);

    }
}
