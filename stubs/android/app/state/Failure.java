// Stand-in for a work library failure state (no served package holds it): only the members this app calls.
package app.state;

import app.work.ResultState;

public class Failure extends ResultState {
    public final Throwable error;

    public Failure(Throwable error) {
        this.error = error;
    }
}
