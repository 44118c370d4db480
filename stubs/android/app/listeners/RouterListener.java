// Stand-in for an unidentified library listener (no served package holds it): only the members this app calls.
package app.listeners;

public interface RouterListener {
}
