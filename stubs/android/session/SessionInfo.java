// Stand-in for a library session holder (no served package holds it): only the members this app calls.
package session;

public class SessionInfo {
    public Object owner;
}
