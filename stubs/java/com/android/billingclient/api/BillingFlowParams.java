// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which is not
// rebuilt here: only the members the app calls. There is no store: it answers unpaid, i.e. no
// product details and no purchase are ever returned, unless a test itself calls
// BillingClient.setOwnedPurchases.
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
