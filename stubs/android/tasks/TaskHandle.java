// Stand-in for a task (no served package holds it): only the members this app calls.
package tasks;

public interface TaskHandle {
    boolean isSuccessful();

    Exception getError();
}
