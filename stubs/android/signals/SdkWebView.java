// Stand-in for the ads SDK's signal-collection web view (no served package holds it): only the members this app calls.
package signals;

public class SdkWebView {
}
