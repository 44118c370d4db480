/*
 * Handles a click in a confirm dialog by action code. Code 0 calls activity.showProListDialog with
 * dialog and closes otherDialog. Any other code passes the SKU id at index activity.dialogPage in
 * proSkuIds to purchaseHelper.runWhenReady, then closes dialog and, if it is showing, otherDialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.drabelor.predictbabyfacesix.MainActivity;

public final class ConfirmClickListener implements View.OnClickListener
{
  public final MainActivity activity;
  public final Dialog dialog;
  public final Dialog otherDialog;
  public final int action;

  public ConfirmClickListener(MainActivity activity, Dialog dialog, Dialog otherDialog, int action)
  {
    this.action = action;
    this.activity = activity;
    this.dialog = dialog;
    this.otherDialog = otherDialog;
  }

  @Override
  public final void onClick(View v)
  {
    switch (action) {
        default:
        {
            activity.purchaseHelper.runWhenReady((String)activity.proSkuIds.get(activity.dialogPage));
            dialog.dismiss();
            if ((otherDialog != null) && (otherDialog.isShowing())) {
                otherDialog.dismiss();
            }
            return;
        }
        case 0:
        {
            activity.showProListDialog(dialog);
            // Unlike the default branch, this one has no null check, so action 0 needs a non-null
            // otherDialog.
            otherDialog.dismiss();
            return;
        }
    }
  }
}
