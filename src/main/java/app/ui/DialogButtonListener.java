/*
 * Handles clicks on buttons inside ShowResultActivity dialogs, using an action code fixed at
 * construction.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.drabelor.predictbabyfacesix.ShowResultActivity;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final ShowResultActivity activity;
    public final Dialog dialog;

    public DialogButtonListener(ShowResultActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 6 and 8 open the pro dialog: 0 passes its own dialog and leaves it open, while
        // 6 and 8 pass null and dismiss. 5 saves the image and 7 shares it before dismissing. 11
        // dismisses and then finishes the activity. Any other code, such as 12, only dismisses.
        switch(this.action) {
            case 0:
                this.activity.showProDialog(this.dialog);
                return;
            case 6:
                activity.showProDialog(null);
                dialog.dismiss();
                return;
            case 5:
                ShowResultActivity.saveImageToGallery(activity);
                dialog.dismiss();
                return;
            case 8:
                activity.showProDialog(null);
                dialog.dismiss();
                return;
            case 7:
                ShowResultActivity.shareImage(activity);
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                activity.finish();
                return;
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            default:
                dialog.dismiss();
        }

    }
}
