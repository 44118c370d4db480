/*
 * Guards against double taps with activity.isWaitingResult, then plays the click animation. It
 * ends the billing connection and marks it released before launching the next screen for a result.
 * The reply comes back to the result screen under its purchaseRequestCode.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.ShowResultActivity;

/**
 * Click listener of the change-layout icon on ShowResultActivity. It releases the screen's billing
 * connection (onResume rebuilds it) and opens ChangeLayoutActivity for a result with the image
 * names of the launching intent and the current watermark state.
 */
public final class ChangeLayoutClickListener implements View.OnClickListener {
    public final ShowResultActivity activity;
    public final Intent intent;

    public ChangeLayoutClickListener(ShowResultActivity activity, Intent intent, int kind) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        // isWaitingResult is cleared in onResume, so a second tap before the new screen shows
        // starts nothing.
        if (!activity.isWaitingResult) {
            activity.isWaitingResult = true;
            activity.changeLayoutImageView.startAnimation(activity.clickAnimation);

            // Ending the connection and setting the flag go together; the flag is how later code
            // knows the connection is closed and must be rebuilt.
            activity.purchaseHelper.endConnection();
            activity.purchaseHelperReleased = true;

            Intent changeLayoutIntent = new Intent(activity, ChangeLayoutActivity.class);
            // The image names are copied from the intent that opened the result screen; a missing
            // extra is passed on as null.
            changeLayoutIntent.putExtra("imageDad", intent.getStringExtra("imageDad"));
            changeLayoutIntent.putExtra("imageMom", intent.getStringExtra("imageMom"));
            changeLayoutIntent.putExtra("imagePredict", intent.getStringExtra("imagePredict"));
            // Carries the current watermark state, so the new screen starts with it.
            changeLayoutIntent.putExtra("isRemovedWatermark", activity.removedWatermark);
            activity.startActivityForResult(changeLayoutIntent, activity.purchaseRequestCode);
        }
    }
}
