/*
 * Wraps a single Play Billing `BillingClient` in a singleton. `initialize` connects, fetches SKU
 * details for the subscription SKUs and caches each one with its price in prefs. It then restores
 * owned purchases, marks the manager connected, reports setup finished and replays queued
 * `queryPurchases` callbacks. Purchases from the update listener, `queryPurchases` and
 * `restorePurchases` all go through `handlePurchase`. It broadcasts a refresh intent, notifies
 * tagged `PurchaseListener`s and acknowledges subscriptions, or consumes in-app items and notifies
 * after a successful consume. `launchPurchase` works only for SKUs whose details were cached.
 */
package billing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.belrotor.postermaker.MyApplication;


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

    /**
     * Created eagerly when the class loads, so `getInstance` never returns null.
     */
    private static BillingManager instance = new BillingManager();
    private  BillingClient billingClient;
    /**
     * Becomes true only after the SKU details callback finishes; the disconnect callback leaves it
     * unchanged.
     */
    private boolean connected = false;
    private List<String> subsSkus;
    private List<String> inappSkus;
    private Map<String, SkuDetails> skuDetailsMap;

    private PurchasesUpdatedListener purchaseUpdateListener = (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);

    // Keep track of all activities who have registered listeners.
    private Map<String, PurchaseListener> purchaseListeners = new HashMap<>();
    /**
     * Holds callbacks that arrive before connection. With a capacity of 20, `offer` returns false
     * and drops a 21st callback, which is then never called.
     */
    private ArrayBlockingQueue<PurchasesQueryCallback> pendingQueries = new ArrayBlockingQueue<>(20);

    private BillingManager() {

    }

    public static BillingManager getInstance() {
        return instance;
    }

     /**
      * A null list is ignored. Otherwise every purchase in the list goes to `handlePurchase`,
      * whatever the result code.
      */
     private void onPurchasesUpdated(@NonNull BillingResult billingResult, List purchases) {
        if (purchases==null){
            return;
        }

        for (Purchase purchase : (List<Purchase>) purchases) {
            handlePurchase(purchase);
        }
    }

    /**
     * A second listener added under the same tag replaces the first.
     */
    public void addListener(String tag, PurchaseListener listener) {
         purchaseListeners.put(tag, listener);
    }

    /**
     * Before connection, the callback is queued and replayed by setup, so callers get an answer
     * later instead of a failure.
     */
    public void queryPurchases(PurchasesQueryCallback cb) {
        if (!connected) {
            pendingQueries.offer(cb);
            return;
        }

        // Only subscriptions are queried. The map is keyed by each purchase's first product ID,
        // and only PURCHASED entries are included, with unacknowledged ones first passing through
        // `handlePurchase`.
        Purchase.PurchasesResult subscriptions = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        Map<String, Purchase> purchases = new HashMap<>();
        if (subscriptions != null && subscriptions.getPurchasesList() != null) {
            for (Purchase subscription : subscriptions.getPurchasesList()) {
                if (subscription.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!subscription.isAcknowledged()) {
                        handlePurchase(subscription);
                    }
                    purchases.put(subscription.getProducts().get(0), subscription);
                }
            }
            cb.onPurchasesQueried(purchases);
        } else {
            // A missing result still calls the callback, with an empty map.
            cb.onPurchasesQueried(new HashMap<>());
        }
    }

    /**
     * Only PURCHASED purchases are processed, so pending ones are ignored here.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Tell activities that the purchase is processed.
           Intent intent = new Intent(MyApplication.getAppInstance().getPackageName() +".Adapter_refreshment");
            // The refresh broadcast goes out for every purchased item before the SKU lists are
            // checked, even for product IDs in neither list.
            MyApplication.getAppInstance().sendBroadcast(intent);

            // Process app sub purchases:
            if (subsSkus != null
                    && subsSkus.contains(purchase.getProducts().get(0))) {

                // tell your listeners that purchase is processed
                for (PurchaseListener listener : purchaseListeners.values()) {
                    // Subscription listeners are told at once, without waiting for the
                    // acknowledgement.
                    listener.onPurchaseProcessed(purchase, BillingClient.SkuType.SUBS);
                }

                if (!purchase.isAcknowledged()) {
                    // Acknowledge the purchase if it hasn't already been acknowledged.
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                     // The acknowledgement result is not inspected.
                     billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                         @Override
                         public void onAcknowledgePurchaseResponse(@androidx.annotation.NonNull BillingResult billingResult) {

                         }
                     });
                }
            }
            // Process app one-time purchases:
           if (inappSkus != null
                    && inappSkus.contains(purchase.getProducts().get(0))) {
                // Consume the purchase so it can be repurchased.
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // In-app listeners are notified only when the consume result code is OK, so a
                // failed consume notifies no one.
                ConsumeResponseListener listener = (billingFlowParams,
                                                    purchaseToken) -> {
                    if (billingFlowParams.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Let the listeners know the purchase was successfully consumed.
                        for (PurchaseListener l : purchaseListeners.values()) {
                            l.onPurchaseProcessed(purchase, BillingClient.SkuType.INAPP);
                        }
                    }
                };
                billingClient.consumeAsync(consumeParams, listener );
            }
        }
    }

    /**
     * Returns early once connected, so a successful setup happens only once. The SKU lists must be
     * given here, because `handlePurchase` reads them to route each purchase.
     */
    public void initialize(@NonNull Application application, List<String> subsSkus, List<String> inappSkus, SetupCallback cb) {

        if(connected){
            return;
        }

        this.subsSkus = subsSkus;
        this.inappSkus = inappSkus;

        // Initialize BillingClient:
        billingClient =
                BillingClient.newBuilder(application.getApplicationContext())
                        .setListener(purchaseUpdateListener)
                        .enablePendingPurchases()
                        .build();

        skuDetailsMap = new HashMap<>();

        // Start setup. This is asynchronous and the specified listener will be called when setup completes.
        billingClient.startConnection(new BillingClientStateListener() {
            private void handleSkuDetails(Application application, SetupCallback cb, BillingResult billingResult, List list) {
                List<SkuDetails> allSkuDetails = new ArrayList<>(list == null ? new ArrayList<>() : list);
                allSkuDetails.addAll(list == null ? new ArrayList<>() : list);

                // A null list counts as empty. Each detail is stored by SKU in the map and its
                // price string is saved in prefs under the SKU key, so a repeated SKU simply
                // overwrites the same entries.
                for (SkuDetails details : allSkuDetails) {
                    skuDetailsMap.put(details.getSku(), details);
                    PrefsHelper.putString(application.getApplicationContext(), details.getSku(), details.getPrice());
                }
                restorePurchases();

                // `connected` must be set before the queue is drained; otherwise each polled
                // callback would be offered back to the queue and the loop would never end.
                connected = true;

                if (cb != null) {
                    cb.onSetupFinished();
                }

                while(pendingQueries.peek() != null) {
                    queryPurchases(pendingQueries.poll());
                }
            }
            @Override
            public void onBillingSetupFinished(@androidx.annotation.NonNull BillingResult billingResult) {
                // On a non-OK setup nothing else runs: `connected` stays false and queued queries
                // keep waiting.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Query the details of the subscription SKUs
                    SkuDetailsParams.Builder querySubsParams =
                            SkuDetailsParams.newBuilder();
                    // Only subscription SKUs are requested, so `skuDetailsMap` and
                    // `launchPurchase` cover subscriptions only.
                    querySubsParams.setSkusList(subsSkus).setType(BillingClient.SkuType.SUBS);

                    billingClient.querySkuDetailsAsync(querySubsParams.build(), (result, skuList) -> handleSkuDetails(application, cb, result, skuList));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {    }
        });
    }

    // restorePurchases is called once the SKU details have been loaded.
    // It processes the subscriptions and one-time purchases that are already owned.
    public void restorePurchases() {
        // Both subscriptions and in-app purchases are replayed through `handlePurchase`, so owned
        // in-app items are consumed here as well.
        Purchase.PurchasesResult subscriptions = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (subscriptions != null && subscriptions.getPurchasesList() != null) {
            for (Purchase subscription : subscriptions.getPurchasesList()) {
                if (subscription.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(subscription);
                }
            }
        }

        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result != null && result.getPurchasesList() != null ) {
            for (Purchase purchase : result.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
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

    /**
     * Returns false before `initialize`, for an SKU with no cached details, or when the launch
     * result is not OK. True means the purchase screen was launched, not that a purchase finished.
     */
    public boolean launchPurchase(Activity activity, String sku) {
        if (billingClient == null) {
            return false;
        }
        if (skuDetailsMap != null && skuDetailsMap.containsKey(sku)) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsMap.get(sku))
                    .build();
            BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
            return responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK;
        }
        return false;
    }
}
