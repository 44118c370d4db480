// Stand-in for a service status listener interface (no served package holds it): only the members this app calls.
package listeners;

public interface StatusListener {
    void onServiceConnected(int code);
}
