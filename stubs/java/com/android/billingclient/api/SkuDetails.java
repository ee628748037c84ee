// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which is not
// rebuilt here: only the members the app calls. There is no store: it answers unpaid, i.e. no
// product details and no purchase are ever returned, unless a test itself calls
// BillingClient.setOwnedPurchases.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPrice() {
        return json.optString("price");
    }
}
