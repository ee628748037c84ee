// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which is not
// rebuilt here: only the members the app calls. There is no store: it answers unpaid, i.e. no
// product details and no purchase are ever returned, unless a test itself calls
// BillingClient.setOwnedPurchases.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
