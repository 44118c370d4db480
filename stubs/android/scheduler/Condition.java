// Stand-in for datatransport's SchedulerConfig.Flag (no served package holds it): only the members this app calls.
package scheduler;

public enum Condition {
    DEVICE_IDLE
}
