// Stand-in for a library state object used as a monitor (no served package holds it): only the members this app calls.
package state;

public class SharedState {
}
