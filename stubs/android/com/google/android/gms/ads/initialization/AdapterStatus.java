// Stand-in for the ads SDK's adapter status (no served package holds it): only the members this app calls.
package com.google.android.gms.ads.initialization;

public final class AdapterStatus {
    private final String description;
    private final int latency;

    public AdapterStatus(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    /** Latency in milliseconds. */
    public int getLatency() {
        return latency;
    }
}
