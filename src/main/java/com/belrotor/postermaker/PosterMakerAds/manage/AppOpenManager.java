/*
 * Loads one Google app-open ad at a time into a static field and shows it when the whole process
 * moves to the foreground, unless the activity in front is the splash screen. It learns the front
 * activity through the activity lifecycle callbacks it registers, and hears the foreground event
 * through the process lifecycle observer. Load state is split between its static isLoading,
 * isShowing and appOpenAd fields and the loaded, retryPending and adHidden flags on
 * AdsManager.adConfig. A failed load is retried with an id from the failure map, then with one
 * from the fallback map, before it gives up; a dismissed ad triggers a fetch of the next id.
 */
package com.belrotor.postermaker.PosterMakerAds.manage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.belrotor.postermaker.MyApplication;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    protected AppOpenAd.AppOpenAdLoadCallback loadCallback;
    protected MyApplication application;
    private Activity currentActivity;
    /**
     * Static so the loaded ad and the loading and showing flags are shared by every instance of
     * this class.
     */
    public static AppOpenAd appOpenAd;
    public static boolean isLoading;
    public static boolean isShowing;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AdsManager.logAdEvent("AppOpenManager", "0 fetchAd: AppOpenManager: 3410");
        // The constructor starts the first load: it takes the next key from AdsManager, resolves
        // it to an ad unit id and passes both, so retries can look up the maps by key.
        String adKey = AdsManager.getNextAppOpenAdId(MyApplication.getAppInstance());
        fetchAd(AdsManager.getAppOpenAdId(MyApplication.getAppInstance(), adKey), adKey);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void fetchAd(final String adId, final String adKey) {
        AdsManager.logAdEvent("AppOpenManager", "fetchAd: >>>>>>>>>>>>>");
        // Nothing loads without settings, a non-blank id and the adSlot flag equal to "1"; each
        // rejection is only logged.
        if (AdsManager.getAdConfig() != null && adId != null && adId.trim().length() > 0) {
            if (AdsManager.getAdConfig().getAdSlot() != null && AdsManager.getAdConfig().getAdSlot().equals("1")) {
                // At most one ad is loading or held at a time; a call during a load, or while an
                // ad waits to be shown, returns with no effect.
                if (isLoading || isAdAvailable()) {
                    return;
                }
                isLoading = true;
                AdsManager.logAdEvent("AppOpenManager", "1 fetchAd:ID  " + adId);
                // Mirrors isLoading in the settings object; showAdIfAvailable checks it so it does
                // not start a second fetch.
                AdsManager.adConfig.setLoaded(true);
                this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                                AdsManager.logAdEvent("AppOpenManager", "2 fetchAd: App Open Loaded ad");
                                AppOpenManager.appOpenAd = appOpenAd;
                                AppOpenManager.isLoading = false;
                                AdsManager.adConfig.setLoaded(false);
                                AppOpenManager.appOpenAd = appOpenAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdsManager.logAdEvent("AppOpenManager", "3 fetchAd: Google AppOpenAd onAdFailedToLoad:   " + loadAdError.getMessage());
                        AppOpenManager.isLoading = false;
                        // Traced: a first failure finds retryPending false, sets it, clears
                        // adHidden and refetches from the failure map; a second finds it set and,
                        // with the fallback map set and adHidden false, sets adHidden and
                        // refetches from that map; a third finds adHidden true, clears
                        // retryPending and stops.
                        if (AdsManager.adConfig.isRetryPending()) {
                            AdsManager.adConfig.setLoaded(false);
                            if (AdsManager.adConfig.getBannerId() != null && AdsManager.adConfig.getBannerId().trim().length() > 0 && !AdsManager.adConfig.getBannerId().equals("0") && !AdsManager.adConfig.isAdHidden()) {
                                String lookupAppOpenFallbackAdId = AdsManager.lookupAppOpenFallbackAdId(adKey);
                                String appOpenAdId = AdsManager.getAppOpenAdId(MyApplication.getAppInstance(), lookupAppOpenFallbackAdId);
                                AdsManager.adConfig.setAdHidden(true);
                                AppOpenManager.this.fetchAd(appOpenAdId, lookupAppOpenFallbackAdId);
                                return;
                            }
                            // The fallback map is empty or "0", or was already tried: the chain
                            // ends, and the next fresh fetch starts again from the first map.
                            AdsManager.adConfig.setRetryPending(false);
                            return;
                        }
                        AdsManager.adConfig.setRetryPending(true);
                        AdsManager.adConfig.setAdHidden(false);
                        AdsManager.adConfig.setLoaded(false);
                        // An empty or "0" failure map ends the chain after the first failure,
                        // leaving retryPending true until showAdIfAvailable or a dismissal clears
                        // it.
                        if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getPlacementKey().trim().length() > 0 && !AdsManager.getAdConfig().getPlacementKey().equals("0")) {
                            String lookupAppOpenAdId = AdsManager.lookupAppOpenAdId(adKey);
                            String appOpenAdId = AdsManager.getAppOpenAdId(MyApplication.getAppInstance(), lookupAppOpenAdId);
                            AppOpenManager.this.fetchAd(appOpenAdId, lookupAppOpenAdId);
                        }
                    }
                };

                AdRequest buildAdRequest = buildAdRequest();
                AppOpenAd.load(this.application, adId, buildAdRequest, 1, this.loadCallback);
                return;
            }
            Log.e("AppOpenManager", "6 fetchAd: Google App Open No show Server side change Recive");
            return;
        }
        Log.e("AppOpenManager", "7 fetchAd: App Open ad id not found");
    }
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        Activity activity = this.currentActivity;
        // Shows only when an activity is known, it is not the splash screen, and no app-open ad is
        // already on screen.
        if (activity != null && activity.getComponentName() != null && !this.currentActivity.getComponentName().getClassName().equals(NKSplashSreenActivity.class.getName())) {
            if (isShowing) {
                return;
            }
            // With no ad held it starts a fetch instead, unless the settings flag says a load is
            // running; the fetched ad can only show on a later foreground event.
            if (!isAdAvailable()) {
                AdSettings adConfig = AdsManager.adConfig;
                if (adConfig != null && !adConfig.isAdLoaded()) {
                    // Clears retryPending so a failure of this new fetch starts the retry chain at
                    // its first step.
                    AdsManager.adConfig.setRetryPending(false);
                    String nextAppOpenAdId = AdsManager.getNextAppOpenAdId(MyApplication.getAppInstance());
                    fetchAd(AdsManager.getAppOpenAdId(MyApplication.getAppInstance(), nextAppOpenAdId), nextAppOpenAdId);
                }
                return;
            }
            // Marked showing before the callback is set and show is called, so a second foreground
            // event in between returns early.
            isShowing = true;
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The shown ad is dropped, the load and retry flags are reset and the next key
                    // is fetched, ready for the next foreground event.
                    AppOpenManager.appOpenAd = null;
                    AppOpenManager.isShowing = false;
                    AdsManager.adConfig.setLoaded(false);
                    AdsManager.adConfig.setRetryPending(false);
                    String nextAppOpenAdId = AdsManager.getNextAppOpenAdId(MyApplication.getAppInstance());
                    String appOpenAdId = AdsManager.getAppOpenAdId(MyApplication.getAppInstance(), nextAppOpenAdId);
                    AppOpenManager.this.fetchAd(appOpenAdId, nextAppOpenAdId);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show drops the ad and clears isShowing but starts no fetch; the
                        // next showAdIfAvailable call fetches.
                        AppOpenManager.appOpenAd = null;
                        AppOpenManager.isShowing = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            isShowing = true;
            appOpenAd.show(this.currentActivity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not in front; the next
        // start or resume sets it again.
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity that showAdIfAvailable will show the ad on.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Runs on the process lifecycle ON_START, when the app as a whole comes to the foreground, not
     * on every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }
}
