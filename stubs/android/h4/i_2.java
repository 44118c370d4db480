// Stand-in for the task library's cancellation token (no served package holds it): only the members this app calls.
package h4;

public final class i_2 {
    public volatile boolean cancellationRequested;
}
