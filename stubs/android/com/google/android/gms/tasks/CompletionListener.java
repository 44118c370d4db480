// Stand-in for the task library's listener wrappers (success and failure; no served package holds them): only the members this app calls.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/** Runs its listener on the executor once the task completes: onSuccess for a result, onFailure for an exception. */
public final class CompletionListener {
    public final Executor executor;
    public final Object listener;

    public CompletionListener(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    final void deliver(final Task task) {
        if (task.isSuccessful()) {
            if (listener instanceof OnSuccessListener) {
                final Object result = task.getResult();
                executor.execute(() -> ((OnSuccessListener) listener).onSuccess(result));
            }
        } else if (listener instanceof OnFailureListener) {
            final Exception exception = task.getException();
            executor.execute(() -> ((OnFailureListener) listener).onFailure(exception));
        }
    }
}
