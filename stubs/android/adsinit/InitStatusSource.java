// Stand-in for the ads SDK's initialization-status source (no served package holds it): only the members this app calls.
package adsinit;

import java.util.Map;

public interface InitStatusSource {
    Map getStatusMap();
}
