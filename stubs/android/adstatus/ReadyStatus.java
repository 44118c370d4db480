// Stand-in for the ads SDK's "ready" adapter status (no served package holds it): only the members this app calls.
package adstatus;

public class ReadyStatus {
}
