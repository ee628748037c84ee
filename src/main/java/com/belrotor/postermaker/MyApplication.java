/*
 * Starts the process-wide services when the app process is created: three ad SDKs, activity
 * lifecycle tracking, the push token request and billing for two subscription ids. Billing results
 * reach a stored subscription flag by two paths: the purchase listener recordPurchase and the
 * one-off query in syncPurchaseStatus. Both static instance fields are set in onCreate, so both
 * getters return null before then.
 */
package com.belrotor.postermaker;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import app.lifecycle.AppOpenTracker;

import billing.BillingManager;
import billing.SubscriptionState;

import java.util.Arrays;

public class MyApplication extends Application {
    private static MyApplication instance;
    public static MyApplication appInstance;
    private static final String TAG = "Application";
    private static final String SUBSCRIPTION_MONTHLY = "com.belrotor.postermaker.editor.monthly";
    private static final String SUBSCRIPTION_YEARLY = "com.belrotor.postermaker.editor.yearly";

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getAppInstance() {
        return appInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes kept in secondary dex files can
        // be loaded by the start-up code below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/belrotor/postermaker/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);

        super.onCreate();
        instance = this;
        appInstance = this;

        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this, new AdsInitListener(this));

        // The mediation provider is set on the same SDK instance before initializeSdk is called,
        // so it is in place when initialization starts.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).initializeSdk(new SdkInitListener(this));

        registerActivityLifecycleCallbacks(new AppOpenTracker());
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenFetchListener(this));
        // Registers the two subscription ids. recordPurchase recognises only these same constants,
        // so a new product id has to be added in both places.
        BillingManager.getInstance().initialize(this,
                Arrays.asList(SUBSCRIPTION_MONTHLY, SUBSCRIPTION_YEARLY),
                null,
                MyApplication::logBillingInitialized);
        // Track purchases
        BillingManager.getInstance().addListener(getClass().getSimpleName(), this::recordPurchase);
        syncPurchaseStatus();
    }


    /**
     * Passed as a method reference to BillingManager.initialize as its completion callback; it
     * only writes a debug log.
     */
    private static void logBillingInitialized() {
        Log.d(TAG, "BillingHelper initialized.");
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // The key must match the one given to addListener in onCreate, the simple class name, or
        // the listener stays registered.
        BillingManager.getInstance().removeListener(getClass().getSimpleName());
    }

    /**
     * Only the first entry of purchase.getProducts() is checked. Any id other than the two
     * subscriptions leaves the stored state as it was.
     */
    private void recordPurchase(Purchase purchase, String sku) {
        // Monthly and yearly store the identical flag "1" with the purchase's own time, so the
        // saved state does not tell the two plans apart.
        switch ((String) purchase.getProducts().get(0)) {
            case SUBSCRIPTION_MONTHLY:
                // Mark the user as subscribed
                SubscriptionState.saveSubscriptionState(getApplicationContext(), "1", purchase.getPurchaseTime());
                break;
            case SUBSCRIPTION_YEARLY:
                // Mark the user as subscribed
                SubscriptionState.saveSubscriptionState(getApplicationContext(), "1", purchase.getPurchaseTime());
                break;
        }
    }

    private void syncPurchaseStatus() {
        // Only the size of the result is read: zero entries store "0" and any other count stores
        // "1", both with time 0 rather than a purchase time. For example, two returned purchases
        // of any product still give "1" and 0L.
        BillingManager.getInstance().queryPurchases(purchasesByProduct -> {
            if (purchasesByProduct.size() == 0) {
                // No active subscription
                SubscriptionState.saveSubscriptionState(getApplicationContext(), "0", 0L);
            } else {
                // User has active subscription
                SubscriptionState.saveSubscriptionState(getApplicationContext(), "1", 0L);
            }
        });
    }
}
