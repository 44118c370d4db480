// Stand-in for an unidentified library configuration object (no served package holds it): only the members this app calls.
package app.ads;

public class AdConfig {
}
