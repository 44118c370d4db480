// Stand-in for datatransport's SchedulerConfig (no served package holds it): only the members this app calls.
package scheduler;

import java.util.Map;

import clock.Clock;

public class SchedulerSettings {
    public final Clock clock;
    public final Map rules;

    /**
     * Clock and rules may be null here, unlike datatransport's SchedulerConfig.create, whose
     * AutoValue class throws NullPointerException for either.
     */
    public SchedulerSettings(Clock clock, Map rules) {
        this.clock = clock;
        this.rules = rules;
    }
}
