// Stand-in for the task factory (forException) (no served package holds it): only the members this app calls.
package util;

import tasks.TaskHandle;
import tasks.TaskState;

public final class TaskFactory {
    /**
     * A null error is accepted here and yields a successful task, unlike Tasks.forException, which
     * rejects null.
     */
    public static TaskHandle failed(Exception error) {
        TaskState task = new TaskState();
        task.error = error;
        task.complete = true;
        return task;
    }
}
