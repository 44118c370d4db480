// Stand-in for datatransport's Priority (no served package holds it): only the members this app calls.
package transport;

public enum Urgency {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
