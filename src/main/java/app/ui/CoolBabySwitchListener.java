/*
 * Toggle handler for the cool-baby switch. Pro users flip activity.isMakeCoolBaby, and the switch
 * image follows the new value. Other users get the add-Pro dialog over the custom dialog, then the
 * same reset the default button does, run through a ConfirmDialogListener of index 1 on this
 * click.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;


// Click on the "make cool baby" switch of the custom dialog: Pro toggles it; otherwise the add-Pro
// dialog opens and the dialog's free settings (50%, switch off) are restored.
public final class CoolBabySwitchListener implements View.OnClickListener
{
    public final MainActivity activity;
    public final ImageView switchView;
    public final Dialog customDialog;
    public final SeekBar seekBar;

    public CoolBabySwitchListener(MainActivity activity, ImageView switchView, Dialog customDialog, SeekBar seekBar)
    {
        this.activity = activity;
        this.switchView = switchView;
        this.customDialog = customDialog;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view)
    {
        // isPro is static, so a purchase made on any screen in this process counts here.
        if (MainActivity.isPro) {
            activity.isMakeCoolBaby = !activity.isMakeCoolBaby;
            if (activity.isMakeCoolBaby) {
                switchView.setImageResource(R.drawable.switch_on);
            } else {
                switchView.setImageResource(R.drawable.switch_off);
            }
        } else {
            // The custom dialog is passed along to the add-Pro dialog before the reset runs.
            activity.showAddProDialog(customDialog);
            // the default button's reset: 50% and the switch off
            new ConfirmDialogListener(activity, seekBar, switchView, 1).onClick(view);
        }
    }
}
