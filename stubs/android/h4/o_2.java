// Stand-in for the task library's main-thread executor (no served package holds it): only the members this app calls.
package h4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class o_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
