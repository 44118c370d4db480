// Stand-in for the task library's cancellation token (no served package holds it): only the members this app calls.
package com.google.android.gms.tasks;

public final class CancellationToken {
    public volatile boolean cancellationRequested;
}
