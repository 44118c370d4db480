/*
 * Click listener that finishes the tips activity it was given, on any click of the view it is
 * attached to.
 */
package app.ui;

import android.view.View;

import com.drabelor.predictbabyfacesix.TipsActivity;

/**
 * Back button of the tips screen (kind 2): closes it.
 */
public final class TipsBackButtonListener implements View.OnClickListener {
    public final TipsActivity activity;

    public TipsBackButtonListener(int kind, TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
