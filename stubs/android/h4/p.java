// Stand-in for the task library's Task implementation (no served package holds it): only the members this app calls.
package h4;

import java.util.ArrayDeque;

/** A task that completes once with a result or an exception; listeners queued in {@code b} run after completion. */
public class p {

    /** Listener queue; {@code e} adds a listener, the task flushes it once complete. */
    public static final class ListenerQueue {
        private final ArrayDeque<l_2> queue = new ArrayDeque<>();

        public final void e(l_2 listener) {
            synchronized (queue) {
                queue.add(listener);
            }
        }

        final void flush(p task) {
            while (true) {
                l_2 next;
                synchronized (queue) {
                    next = queue.poll();
                }
                if (next == null) return;
                next.a(task);
            }
        }
    }

    public final ListenerQueue b = new ListenerQueue();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Hands the queued listeners the outcome if the task is already complete. */
    public final void i() {
        synchronized (lock) {
            if (!complete) return;
        }
        b.flush(this);
    }

    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        b.flush(this);
    }

    public final void setException(Exception e) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        b.flush(this);
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }
}
