// Stand-in for the ads SDK's AdRequest as the query-info path names it (no served package holds it): only the members this app calls.
package adapi;

public class AdRequestData {
    /** The SDK's internal request object. */
    public Object internalRequest;
}
