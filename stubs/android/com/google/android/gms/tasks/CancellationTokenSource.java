// Stand-in for the task library's cancellation token source (no served package holds it): only the members this app calls.
package com.google.android.gms.tasks;

public final class CancellationTokenSource {
    private final CancellationToken token = new CancellationToken();

    public CancellationToken getToken() {
        return token;
    }
}
