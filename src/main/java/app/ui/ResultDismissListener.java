/*
 * On dismissal, clears the open-dialog flag and sends non-pro users back to a 50/50 split without
 * cool baby. It then writes the resulting split to activity.plusText.
 */
package app.ui;

import android.content.DialogInterface;

import com.drabelor.predictbabyfacesix.MainActivity;

public final class ResultDismissListener
    implements DialogInterface.OnDismissListener
{
    public final MainActivity activity;
    public ResultDismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        activity.isCustomDialogOpen = false;
        if (!MainActivity.isPro) {
            if (activity.percent != 50)
                activity.percent = 50;
            if (activity.isMakeCoolBaby)
                activity.isMakeCoolBaby = false;
        }
        // Percent 60 with cool baby on gives "60%-40%" followed by a second line, "Cool baby".
        String str = (activity.percent) + "%-" + (100 - activity.percent) + "%";
        if (activity.isMakeCoolBaby) {
            if (!str.equals(""))
                str = str + "\n" + "Cool baby";
            else
                str = "Cool baby";
        }
        activity.plusText.setText(str);
    }
}
