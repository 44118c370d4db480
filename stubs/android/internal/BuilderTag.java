// Stand-in for a synthetic constructor tag (no served package holds it): only the members this app calls.
package internal;

public final class BuilderTag {
}
