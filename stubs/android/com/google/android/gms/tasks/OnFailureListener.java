// Stand-in for the task library's failure listener (no served package holds it): only the members this app calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
