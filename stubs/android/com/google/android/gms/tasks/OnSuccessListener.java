// Stand-in for the task library's success listener (no served package holds it): only the members this app calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
