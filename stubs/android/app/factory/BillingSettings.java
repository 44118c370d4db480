// Stand-in for a library settings object built by a provider (no served package holds it): only the members this app calls.
package app.factory;

public class BillingSettings {
}
