// Stand-in for datatransport's SchedulerConfig.ConfigValue (no served package holds it): only the members this app calls.
package scheduler;

import java.util.Set;

public class PriorityRule {
    public final long delay;
    public final long maxDelay;
    public final Set flags;

    /**
     * Flags may be null here, unlike datatransport's ConfigValue builder, which throws on a null
     * flag set.
     */
    public PriorityRule(long delay, long maxDelay, Set flags) {
        this.delay = delay;
        this.maxDelay = maxDelay;
        this.flags = flags;
    }
}
