// Stand-in for the lifecycle library's task executor (no served package holds it): only the members this app calls.
package app.registry;

import android.os.Handler;
import android.os.Looper;

public final class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    public void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
