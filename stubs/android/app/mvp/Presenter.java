// Stand-in for a settable future (no served package holds it): only the members this app calls.
package app.mvp;

import app.state.Success;

public class Presenter {
    public Success success;
    public Throwable failure;

    public void setSuccess(Success success) {
        this.success = success;
    }

    public void setFailure(Throwable failure) {
        this.failure = failure;
    }
}
