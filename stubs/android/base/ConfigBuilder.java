// Stand-in for datatransport's SchedulerConfig.ConfigValue builder (no served package holds it): only the members this app calls.
package base;

import java.util.Set;

import scheduler.PriorityRule;

public class ConfigBuilder {
    public final int kind;
    public Set flags;
    public long delay;
    public long maxDelay;

    public ConfigBuilder(int kind) {
        this.kind = kind;
    }

    public PriorityRule build() {
        return new PriorityRule(delay, maxDelay, flags);
    }
}
