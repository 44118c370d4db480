// Stand-in for the billing library's acknowledge parameters (no served package holds it): only the members this app calls.
package app.util;

public final class ConsumeParams {
    public String purchaseToken;
}
