// Stand-in for a library job interface (no served package holds it): only the members this app calls.
package app.net;

public interface ResponseCallback {
    void execute();
}
