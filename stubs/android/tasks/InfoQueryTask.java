// Stand-in for the ads SDK's background QueryInfo generation task (no served package holds it): only the members this app calls.
package tasks;

import android.content.Context;

import adapi.AdKind;
import adapi.AdRequestData;
import com.google.android.gms.internal.ads.jo;
import query.InfoCallback;

public final class InfoQueryTask implements Runnable {
    public final Context context;
    public final AdRequestData request;
    public final InfoCallback callback;

    public InfoQueryTask(Context context, AdRequestData request, InfoCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    /** Runs the same query as the direct path, on the executor's thread. */
    @Override
    public void run() {
        new jo(context, AdKind.BANNER, request.internalRequest, null, 0).M(callback);
    }
}
