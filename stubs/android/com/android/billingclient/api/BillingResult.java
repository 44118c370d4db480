// Stand-in for the billing library's BillingResult (no served package holds it): only the members this app calls.
package com.android.billingclient.api;

public class BillingResult {
    public int responseCode;
    public String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
