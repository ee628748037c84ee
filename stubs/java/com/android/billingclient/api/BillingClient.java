// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which is not
// rebuilt here: only the members the app calls. There is no store: it answers unpaid, i.e. no
// product details and no purchase are ever returned, unless a test itself calls
// BillingClient.setOwnedPurchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /** What the store reports as owned, by sku type; empty unless a test sets it. */
    private static final Map<String, List<Purchase>> owned = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient() {
    }

    /** Stand-in only, for tests: the purchases the store reports as owned for skuType. */
    public static synchronized void setOwnedPurchases(String skuType, List<Purchase> purchases) {
        owned.put(skuType, new ArrayList<>(purchases));
    }

    private static synchronized List<Purchase> ownedOf(String skuType) {
        List<Purchase> list = owned.get(skuType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK));
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK), ownedOf(skuType));
    }

    /** No product catalogue is reachable, so no details are returned. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        main.post(() -> listener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK),
                new ArrayList<SkuDetails>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingResult.of(BillingResponseCode.ITEM_UNAVAILABLE);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = find(params.getPurchaseToken());
        if (purchase != null) purchase.acknowledged = true;
        final int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> listener.onAcknowledgePurchaseResponse(BillingResult.of(code)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        boolean removed = false;
        synchronized (BillingClient.class) {
            for (List<Purchase> list : owned.values()) {
                for (Iterator<Purchase> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().getPurchaseToken().equals(params.getPurchaseToken())) {
                        it.remove();
                        removed = true;
                    }
                }
            }
        }
        final int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> listener.onConsumeResponse(BillingResult.of(code), params.getPurchaseToken()));
    }

    private static synchronized Purchase find(String token) {
        for (List<Purchase> list : owned.values()) {
            for (Purchase p : list) {
                if (p.getPurchaseToken().equals(token)) return p;
            }
        }
        return null;
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            // No purchase flow ever completes here, so the listener is never called.
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
