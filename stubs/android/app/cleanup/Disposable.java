// Stand-in for a library marker interface (no served package holds it): only the members this app calls.
package app.cleanup;

public interface Disposable {
}
