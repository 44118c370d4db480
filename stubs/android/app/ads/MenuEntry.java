// Stand-in for appcompat's menu item as the cascading popup's hover listener names it (no served package holds it under this name): only the members this app calls.
package app.ads;

public class MenuEntry {
}
