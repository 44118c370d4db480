/*
 * Keeps a proportion seek bar, its two percent labels and its two tier labels in step with
 * activity.percent. While the bar is dragged, the value is snapped to steps of 5 and shown as a
 * left/right split. When the finger lifts, any value but 50 without the pro flag opens the add-pro
 * dialog. It also resets the bar, the percent and the cool-baby switch.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;

public final class ProportionSeekListener
    implements SeekBar.OnSeekBarChangeListener
{
    public final TextView leftPercent;
    public final TextView rightPercent;
    public final TextView labelView, labelViewAlt;
    public final SeekBar seekBar;
    public final ImageView switchImage;
    public final MainActivity activity;
    public final Dialog dialog;
    public ProportionSeekListener(MainActivity activity, TextView leftPercent, TextView rightPercent, TextView labelView, TextView labelViewAlt, Dialog dialog, SeekBar seekBar, ImageView switchImage)
    {
        this.activity = activity;
        this.leftPercent = leftPercent;
        this.rightPercent = rightPercent;
        this.labelView = labelView;
        this.labelViewAlt = labelViewAlt;
        this.dialog = dialog;
        this.seekBar = seekBar;
        this.switchImage = switchImage;
    }
    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
    {
        String str;
        String color;
        // snap the progress to steps of 5
        float round = (float)Math.round(progress / 5.0);
        // Progress 47 gives 9.4, which rounds to 9, so percent is 45. Progress 48 gives 9.6, which
        // rounds to 10, so percent is 50.
        activity.percent = Math.round(round * 5);
        str = (activity.percent) + "%";
        leftPercent.setText(str);
        str = (100 - activity.percent) + "%";
        rightPercent.setText(str);
        // A 50% split or a pro user shows blue "Free" labels; any other split for a non-pro user
        // shows green "Pro".
        if ((activity.percent == 50) || (MainActivity.isPro)) {
            color = "#0076FF";
            leftPercent.setTextColor(Color.parseColor("#0076FF"));
            rightPercent.setTextColor(Color.parseColor("#0076FF"));
            str= "Free";
        } else {
            color = "#4E9A06";
            leftPercent.setTextColor(Color.parseColor("#4E9A06"));
            rightPercent.setTextColor(Color.parseColor("#4E9A06"));
            str= "Pro";
        }
        labelView.setText(str);
        labelView.setTextColor(Color.parseColor(color));
        labelViewAlt.setText(str);
        labelViewAlt.setTextColor(Color.parseColor(color));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar)
    {
        Log.d("RTR", "STOP TRACKING TOUCH");
        // Snaps the same way as onProgressChanged, so progress 52 counts as 50 and passes, while
        // 53 counts as 55 and is reset.
        float f = (float)Math.round(bar.getProgress() / 5.0);
        int i = 5 * (int)Math.round(f);
        // anything but 50% needs the pro version
        if ((i != 50) && (!MainActivity.isPro)) {
            activity.showAddProDialog(dialog);
            activity.percent = 50;
            // Setting the stored bar back to 50 changes its value, which runs onProgressChanged
            // again and restores the 50%/Free labels.
            seekBar.setProgress(50);
            activity.isMakeCoolBaby = false;
            switchImage.setImageResource(R.drawable.switch_off);
        }
    }
}
