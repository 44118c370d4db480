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

  public ConfirmClickListener(MainActivity activity2, Dialog dialog2, Dialog otherDialog2, int action)
  {
    this.action = action;
    activity = activity2;
    dialog = dialog2;
    otherDialog = otherDialog2;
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
            otherDialog.dismiss();
            return;
        }
    }
  }
}
