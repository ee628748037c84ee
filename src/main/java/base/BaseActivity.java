package base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import java.util.Map;

import billing.BillingManager;
import billing.SubscriptionState;

/**
 * Base of the app's screens: an AppCompatActivity with the purchase re-check and the ways out of
 * the app that several screens share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Asks billing for the owned subscriptions and stores the result: "0" when none, "1" when any.
     */
    public void refreshPurchaseState() {
        BillingManager.getInstance().queryPurchases(new BillingManager.PurchasesQueryCallback() {
            @Override
            public void onPurchasesQueried(Map<String, Purchase> activeSubscriptions) {
                SubscriptionState.saveSubscriptionState(getApplicationContext(), activeSubscriptions.size() == 0 ? "0" : "1", 0L);
            }
        });
    }

    /** Leaves the app: closes this task's screens. */
    public void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
