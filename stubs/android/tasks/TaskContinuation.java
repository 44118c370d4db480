// Stand-in for a task continuation (no served package holds it): only the members this app calls.
package tasks;

public interface TaskContinuation {
    Object then(TaskHandle task);
}
