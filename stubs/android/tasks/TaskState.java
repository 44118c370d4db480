// Stand-in for the task implementation (no served package holds it): only the members this app calls.
package tasks;

public class TaskState implements TaskHandle {
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception error;

    @Override
    public boolean isSuccessful() {
        return this.complete && !this.canceled && this.error == null;
    }

    @Override
    public Exception getError() {
        return this.error;
    }
}
