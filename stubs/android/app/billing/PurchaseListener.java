// Stand-in for the billing library's acknowledge response listener (no served package holds it): only the members this app calls.
package app.billing;

public interface PurchaseListener {
}
