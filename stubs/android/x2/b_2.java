// Stand-in for the ads SDK's initialization status (no served package holds it): only the members this app calls.
package x2;

import java.util.Map;

public final class b_2 {
    private final Map<String, a_2> adapterStatusMap;

    public b_2(Map<String, a_2> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    /** Adapter status by adapter class name. */
    public Map<String, a_2> d() {
        return adapterStatusMap;
    }
}
