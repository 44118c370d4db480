// Stand-in for the billing library's canned BillingResults (no served package holds it): only the members this app calls.
package billing;

public final class BillingCodes {
    public static final BillingOutcome OK = new BillingOutcome(0, "");
    public static final BillingOutcome NOT_CONNECTED = new BillingOutcome(-1, "Service connection is disconnected.");
    public static final BillingOutcome SERVICE_UNAVAILABLE = new BillingOutcome(2, "Service unavailable.");
    public static final BillingOutcome TIMEOUT = new BillingOutcome(-3, "Timeout communicating with service.");
    public static final BillingOutcome SUBSCRIPTIONS_UNSUPPORTED = new BillingOutcome(-2, "Client does not support subscriptions.");
    public static final BillingOutcome EXTRA_PARAMS_UNSUPPORTED = new BillingOutcome(-2, "Client does not support extra params.");
    public static final BillingOutcome MULTI_ITEM_UNSUPPORTED = new BillingOutcome(-2, "Client does not support multi-item purchases.");
    public static final BillingOutcome OFFER_TOKENS_UNSUPPORTED = new BillingOutcome(-2, "Client does not support offer tokens.");
    public static final BillingOutcome PRODUCT_DETAILS_UNSUPPORTED = new BillingOutcome(-2, "Client does not support ProductDetails.");

    public static BillingOutcome of(int responseCode, String debugMessage) {
        return new BillingOutcome(responseCode, debugMessage);
    }
}
