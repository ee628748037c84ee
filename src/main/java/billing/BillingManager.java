package billing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.belrotor.postermaker.MyApplication;

import e.a_2;
import e.b_2;
import e.c_2;
import e.d_2;
import e.e_2;
import e.f_2;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class BillingManager {

    public interface PurchasesQueryCallback {
        void onPurchasesQueried(Map<String, Purchase> purchase);
    }

    private static BillingManager instance = new BillingManager();
    private  BillingClient billingClient;
    private boolean connected = false;
    private List<String> subsSkus;
    private List<String> inappSkus;
    private Map<String, SkuDetails> skuDetailsMap;

    private f_2 purchaseUpdateListener = (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);

    // Keep track of all activities who have registered listeners.
    private Map<String, PurchaseListener> purchaseListeners = new HashMap<>();
    private ArrayBlockingQueue<PurchasesQueryCallback> pendingQueries = new ArrayBlockingQueue<>(20);

    private BillingManager() {

    }

    public static BillingManager getInstance() {
        return instance;
    }

     private void onPurchasesUpdated(@NonNull BillingResult billingResult, List purchases) {
        if (purchases==null){
            return;
        }

        for (Purchase purchase : (List<Purchase>) purchases) {
            handlePurchase(purchase);
        }
    }

    public void addListener(String tag, PurchaseListener listener) {
         purchaseListeners.put(tag, listener);
    }

    public void queryPurchases(PurchasesQueryCallback cb) {
        if (!connected) {
            pendingQueries.offer(cb);
            return;
        }

        Purchase.PurchasesResult subscriptions = billingClient.e(BillingClient.SkuType.SUBS);
        Map<String, Purchase> purchases = new HashMap<>();
        if (subscriptions != null && subscriptions.a() != null) {
            for (Purchase subscription : subscriptions.a()) {
                if (subscription.b() == Purchase.PurchaseState.PURCHASED) {
                    if (!subscription.g()) {
                        handlePurchase(subscription);
                    }
                    purchases.put(subscription.f().get(0), subscription);
                }
            }
            cb.onPurchasesQueried(purchases);
        } else {
            cb.onPurchasesQueried(new HashMap<>());
        }
    }

    public void handlePurchase(Purchase purchase) {
        if (purchase.b() == Purchase.PurchaseState.PURCHASED) {
            // Tell activities that the purchase is processed.
           Intent intent = new Intent(MyApplication.getAppInstance().getPackageName() +".Adapter_refreshment");
            MyApplication.getAppInstance().sendBroadcast(intent);

            // Process app sub purchases:
            if (subsSkus != null
                    && subsSkus.contains(purchase.f().get(0))) {

                // tell your listeners that purchase is processed
                for (PurchaseListener listener : purchaseListeners.values()) {
                    listener.onPurchaseProcessed(purchase, BillingClient.SkuType.SUBS);
                }

                if (!purchase.g()) {
                    // Acknowledge the purchase if it hasn't already been acknowledged.
                    a_2 acknowledgePurchaseParams =
                            a_2.b().b(purchase.d()).a();
                     billingClient.a(acknowledgePurchaseParams, new b_2() {
                         @Override
                         public void a(@androidx.annotation.NonNull BillingResult billingResult) {

                         }
                     });
                }
            }
            // Process app one-time purchases:
           if (inappSkus != null
                    && inappSkus.contains(purchase.f().get(0))) {
                // Consume the purchase so it can be repurchased.
                d_2 consumeParams =
                        d_2.b().b(purchase.d()).a();
                e_2 listener = (billingFlowParams,
                                                    purchaseToken) -> {
                    if (billingFlowParams.a() == BillingClient.BillingResponseCode.OK) {
                        // Let the listeners know the purchase was successfully consumed.
                        for (PurchaseListener l : purchaseListeners.values()) {
                            l.onPurchaseProcessed(purchase, BillingClient.SkuType.INAPP);
                        }
                    }
                };
                billingClient.b(consumeParams, listener );
            }
        }
    }

    public void initialize(@NonNull Application application, List<String> subsSkus, List<String> inappSkus, SetupCallback cb) {

        if(connected){
            return;
        }

        this.subsSkus = subsSkus;
        this.inappSkus = inappSkus;

        // Initialize BillingClient:
        billingClient =
                BillingClient.d(application.getApplicationContext())
                        .c(purchaseUpdateListener)
                        .b()
                        .a();

        skuDetailsMap = new HashMap<>();

        // Start setup. This is asynchronous and the specified listener will be called when setup completes.
        billingClient.g(new c_2() {
            private void handleSkuDetails(Application application, SetupCallback cb, BillingResult billingResult, List list) {
                List<SkuDetails> allSkuDetails = new ArrayList<>(list == null ? new ArrayList<>() : list);
                allSkuDetails.addAll(list == null ? new ArrayList<>() : list);

                for (SkuDetails details : allSkuDetails) {
                    skuDetailsMap.put(details.b(), details);
                    PrefsHelper.putString(application.getApplicationContext(), details.b(), details.a());
                }
                restorePurchases();

                connected = true;

                if (cb != null) {
                    cb.onSetupFinished();
                }

                while(pendingQueries.peek() != null) {
                    queryPurchases(pendingQueries.poll());
                }
            }
            @Override
            public void a(@androidx.annotation.NonNull BillingResult billingResult) {
                if (billingResult.a() == BillingClient.BillingResponseCode.OK) {
                    // Query the details of the subscription SKUs
                    SkuDetailsParams.Builder querySubsParams =
                            SkuDetailsParams.c();
                    querySubsParams.b(subsSkus).c(BillingClient.SkuType.SUBS);

                    billingClient.f(querySubsParams.a(), (result, skuList) -> handleSkuDetails(application, cb, result, skuList));
                }
            }

            @Override
            public void b() {    }
        });
    }

    // restorePurchases is called once the SKU details have been loaded.
    // It processes the subscriptions and one-time purchases that are already owned.
    public void restorePurchases() {
        Purchase.PurchasesResult subscriptions = billingClient.e(BillingClient.SkuType.SUBS);
        if (subscriptions != null && subscriptions.a() != null) {
            for (Purchase subscription : subscriptions.a()) {
                if (subscription.b() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(subscription);
                }
            }
        }

        Purchase.PurchasesResult result = billingClient.e(BillingClient.SkuType.INAPP);
        if (result != null && result.a() != null ) {
            for (Purchase purchase : result.a()) {
                if (purchase.b() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase);
                }
            }
        }
    }

    /**
     * Callback for the setup process. It is invoked once setup has finished.
     */
    public interface SetupCallback {
        void onSetupFinished();
    }

    /**
     * Listener to the updates that happen when purchases are processed.
     */
    public interface PurchaseListener {
        void onPurchaseProcessed(Purchase purchase, String skuType);
    }

    public void removeListener(String tag) {
         purchaseListeners.remove(tag);
    }

    public boolean launchPurchase(Activity activity, String sku) {
        if (billingClient == null) {
            return false;
        }
        if (skuDetailsMap != null && skuDetailsMap.containsKey(sku)) {
            BillingFlowParams flowParams = BillingFlowParams.b()
                    .b(skuDetailsMap.get(sku))
                    .a();
            BillingResult responseCode = billingClient.c(activity, flowParams);
            return responseCode.a() == BillingClient.BillingResponseCode.OK;
        }
        return false;
    }
}
