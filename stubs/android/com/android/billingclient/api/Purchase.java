// Stand-in for the billing library's Purchase (no served package holds it): only the members this app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    // Built from the purchase JSON and its signature, as the store hands them over.
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

        public String getPurchaseToken() {
        return this.json.optString("token", this.json.optString("purchaseToken"));
    }
}
