/*
 * Records in preferences whether an activity is in the foreground, and each time one pauses it
 * refreshes a saved subscription flag from a purchase query. Only the resume and pause callbacks
 * act; the other callbacks are empty.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.Map;

import billing.BillingManager;
import billing.SubscriptionState;
import prefs.PrefsHelper;

public class AppOpenTracker implements android.app.Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PrefsHelper.putBoolean(activity, "APP_OPEN", true);
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        // The flag is cleared before the query starts because the query answers later through a
        // callback.
        PrefsHelper.putBoolean(activity, "APP_OPEN",false);

        BillingManager.getInstance().queryPurchases(new BillingManager.PurchasesQueryCallback() {
            @Override
            public void onPurchasesQueried(Map<String, Purchase> purchasesMap) {
                // An empty map saves "0" and any purchase at all saves "1"; the second argument is
                // 0L in both cases.
                if(purchasesMap.size() == 0){
                    SubscriptionState.saveSubscriptionState(activity,"0",0L);
                }else{
                    SubscriptionState.saveSubscriptionState(activity,"1",0L);
                }
            }
        });
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
