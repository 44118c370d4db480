/*
 * Handles a click on a confirmation control, with index choosing the action and the activity type
 * the stored activity is cast to. Index 0 and any index other than 1 pass the selected entry of a
 * product-id list to purchaseHelper.runWhenReady, then dismiss the first dialog and, if it is
 * still showing, the second. Index 1 resets the main activity's percent to 50, moves a seek bar to
 * match and sets a switch image to its off state.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;
import com.drabelor.predictbabyfacesix.ShowResultActivity;

public final class ConfirmDialogListener implements View.OnClickListener
{

	public final AppCompatActivity activity;
	public final int index;
	/**
	 * firstView and secondView are typed as KeyEvent.Callback so one field can hold a Dialog, a
	 * SeekBar or an ImageView; onClick casts them by index, and a mismatch throws
	 * ClassCastException.
	 */
	public final KeyEvent.Callback firstView;
	public final KeyEvent.Callback secondView;
	
	public ConfirmDialogListener(AppCompatActivity activity, KeyEvent.Callback firstView, KeyEvent.Callback secondView, int index)
	{
		this.index = index;
		this.activity = activity;
		this.firstView = firstView;
		this.secondView = secondView;
	}

    @Override
    public final void onClick(View view)
    {

		final AppCompatActivity baseActivity = this.activity;
		final int index = this.index;
		final KeyEvent.Callback firstView = this.firstView;
		final KeyEvent.Callback secondView = this.secondView;
		switch (index)
		{
		case 0:
		{
			final ChangeLayoutActivity activity = (ChangeLayoutActivity) baseActivity;
			// The list entry at selectedIndex is cast to String; an index outside the list throws
			// before any dialog is dismissed.
			activity.purchaseHelper.runWhenReady((String) activity.productIds.get(activity.selectedIndex));

			// 关闭当前对话框
			((Dialog) firstView).dismiss();

			final Dialog anotherDialog = ((Dialog) secondView);

			// 若另一个对话框仍在显示
			if (anotherDialog != null && anotherDialog.isShowing())
			{
				anotherDialog.dismiss();
			}
		}
			break;
		// 重置进度和开关
		case 1: 
		{
			final MainActivity activity = (MainActivity) baseActivity;
			activity.percent = 50;
			((SeekBar) firstView).setProgress(50);
			activity.isMakeCoolBaby = false;
			((ImageView) secondView).setImageResource(R.drawable.switch_off);
		}
			break;
		default: 
			{
				final ShowResultActivity activity = (ShowResultActivity) baseActivity;
				// Same steps as index 0, but on ShowResultActivity, reading proProductIds at
				// selectedOption.
				activity.purchaseHelper.runWhenReady((String) activity.proProductIds.get(activity.selectedOption));

				// 关闭当前对话框
				((Dialog) firstView).dismiss();

				final Dialog anotherDialog = ((Dialog) secondView);

				// 若另一个对话框仍在显示
				if (anotherDialog != null && anotherDialog.isShowing())
				{
					anotherDialog.dismiss();
				}
			}
		}
	}
}
