// Stand-in for an R8 synthetic constructor tag (no served package holds it): only the members this app calls.
package internal;

public final class BuilderTag {
}
