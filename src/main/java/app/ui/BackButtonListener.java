/*
 * Click handler that finishes the cancel-subscription screen, returning to the activity below it
 * in the back stack.
 */
package app.ui;

import android.view.View;

import com.drabelor.predictbabyfacesix.CancelSubscription;

/**
 * Back button of the cancel-subscription screen (kind 1): closes it.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final CancelSubscription activity;

    public BackButtonListener(int kind, CancelSubscription activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
