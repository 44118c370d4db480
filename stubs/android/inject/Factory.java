// Stand-in for a dependency Factory (dagger style; no served package holds it): only the members this app calls.
package inject;

public interface Factory {
    Object get();
}
