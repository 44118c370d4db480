// Stand-in for a future's success/failure callback (no served package holds it): only the members this app calls.
package futures;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
