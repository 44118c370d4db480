// Stand-in for a dependency-injection provider (no served package holds it): only the members this app calls.
package app.inject;

public interface Provider {
    Object get();
}
