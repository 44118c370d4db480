// Stand-in for a dependency-injection supplier (no served package holds it): only the members this app calls.
package app.supply;

public interface Supplier {
    Object get();
}
