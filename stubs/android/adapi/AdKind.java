// Stand-in for the ads SDK's AdFormat (no served package holds it): only the members this app calls.
package adapi;

public enum AdKind {
    BANNER
}
