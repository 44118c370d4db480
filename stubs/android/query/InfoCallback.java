// Stand-in for the ads SDK's QueryInfoGenerationCallback (no served package holds it): only the members this app calls.
package query;

public abstract class InfoCallback {
}
