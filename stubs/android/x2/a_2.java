// Stand-in for the ads SDK's adapter status (no served package holds it): only the members this app calls.
package x2;

public final class a_2 {
    private final String description;
    private final int latency;

    public a_2(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    /** Description. */
    public String a() {
        return description;
    }

    /** Latency in milliseconds. */
    public int b() {
        return latency;
    }
}
