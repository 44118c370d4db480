// Stand-in for an ads-library completion callback (no served package holds it): only the members this app calls.
package app.util;

public interface Callback {
    void complete(Object result);
}
