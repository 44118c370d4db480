// Stand-in for the network library's response delivery runnable (no served package holds it): only the members this app calls.
package menu;

import com.android.volley.Request;
import com.android.volley.Response;

public class DeliveryRunnable implements Runnable {
    public final Object owner;
    public final Request request;
    public final Response response;
    public final Runnable action;
    public final int kind;

    public DeliveryRunnable(Object owner, Request request, Response response, Runnable action, int kind) {
        this.owner = owner;
        this.request = request;
        this.response = response;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A successful response is never delivered here and the request is not finished, unlike
        // Volley's delivery runnable, which calls deliverResponse.
        if (!this.response.isSuccess()) {
            this.request.deliverError(this.response.error);
        }
        if (this.action != null) {
            this.action.run();
        }
    }
}
