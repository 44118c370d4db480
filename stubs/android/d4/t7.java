// Stand-in for the task library's Tasks helper (no served package holds it): only the members this app calls.
package d4;

import h4.p;

public final class t7 {
    /** A task already failed with the given exception. */
    public static p b(Exception e) {
        p task = new p();
        task.setException(e);
        return task;
    }
}
