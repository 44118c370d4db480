// Stand-in for the ML Kit face detection component (face detection is served by no package): only the members this app calls.
package u5;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import t5.d_2;

public final class c_2 {

    /** One detection task per options object, created on first use. */
    public static final class TaskMap {
        private final Map<d_2, f_2> tasks = new HashMap<>();

        public final synchronized f_2 d(d_2 options) {
            f_2 task = tasks.get(options);
            if (task == null) {
                task = new f_2(options);
                tasks.put(options, task);
            }
            return task;
        }
    }

    public final TaskMap a = new TaskMap();
    /** Background worker the detections run on. */
    public final Executor b = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "face-detection");
        thread.setDaemon(true);
        return thread;
    });
}
