// Stand-in for the Google API client's connection result (no served package holds it): only the members this app calls.
package gms;

public class ConnectionOutcome {
}
