// Stand-in for datatransport's Clock (no served package holds it): only the members this app calls.
package clock;

public interface Clock {
}
