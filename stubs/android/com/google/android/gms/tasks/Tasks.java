// Stand-in for the task library's Tasks helper (no served package holds it): only the members this app calls.
package com.google.android.gms.tasks;

public final class Tasks {
    /** A task already failed with the given exception. */
    public static Task forException(Exception e) {
        Task task = new Task();
        task.setException(e);
        return task;
    }
}
