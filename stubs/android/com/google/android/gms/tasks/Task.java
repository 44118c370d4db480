// Stand-in for the task library's Task implementation (no served package holds it): only the members this app calls.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

/** A task that completes once with a result or an exception; listeners queued in {@code listeners} run after completion. */
public class Task {

    /** Listener queue; {@code add} adds a listener, the task flushes it once complete. */
    public static final class ListenerQueue {
        private final ArrayDeque<CompletionListener> queue = new ArrayDeque<>();

        public final void add(CompletionListener listener) {
            synchronized (queue) {
                queue.add(listener);
            }
        }

        final void flush(Task task) {
            while (true) {
                CompletionListener next;
                synchronized (queue) {
                    next = queue.poll();
                }
                if (next == null) return;
                next.deliver(task);
            }
        }
    }

    public final ListenerQueue listeners = new ListenerQueue();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Hands the queued listeners the outcome if the task is already complete. */
    public final void notifyIfComplete() {
        synchronized (lock) {
            if (!complete) return;
        }
        listeners.flush(this);
    }

    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        listeners.flush(this);
    }

    public final void setException(Exception e) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        listeners.flush(this);
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /**
     * Returns null before completion and after a failure, whereas the task library's getResult
     * throws IllegalStateException before completion and RuntimeExecutionException when the task
     * failed.
     */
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
