/*
 * Marks one option row as selected and records its position on the hosting activity. On click it
 * walks every row: the chosen position gets the checked icon and a highlighted background, and
 * every other row gets the unchecked icon and a cleared background. selectedIndex is fixed at
 * construction, so one listener is needed per row, and items and imageViews must list the rows in
 * the same order for position i to match.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;
import com.drabelor.predictbabyfacesix.ShowResultActivity;

import java.util.ArrayList;

public final class OptionSelectListener implements View.OnClickListener
{

	public final AppCompatActivity activity;
	public final int index;
	public final ArrayList items;
	public final int selectedIndex;
	public final ImageView imageView;
	public final LinearLayout layout;
	/**
	 * imageViews must be at least as long as items, because each index i taken from items is used
	 * to read it; a shorter list throws IndexOutOfBoundsException.
	 */
	public final ArrayList imageViews;
	
	public OptionSelectListener(AppCompatActivity activity, ArrayList items, int selectedIndex, ImageView imageView, LinearLayout layout, ArrayList imageViews, int index)
	{
		this.index = index;
		this.activity = activity;
		this.items = items;
		this.selectedIndex = selectedIndex;
		this.imageView = imageView;
		this.layout = layout;
		this.imageViews = imageViews;
	}

	@Override
	public final void onClick(View view)
	{

		final int index = this.index;
		final AppCompatActivity activity = this.activity;
		final View selectedRL = this.layout;
		// The selected row is styled through imageView and layout rather than through the lists,
		// so those two must belong to the row at selectedIndex, or the wrong row is highlighted.
		final ImageView selectedImageView = this.imageView;
		final ArrayList imageViewsList = this.imageViews;
		final int currentPosition = this.selectedIndex;
		final ArrayList ll_listTemp = this.items;
		// 0 writes ChangeLayoutActivity.selectedIndex, 1 writes MainActivity.dialogPage, and
		// anything else writes ShowResultActivity.selectedOption. The cast throws if the activity
		// has another type.
		switch (index)
		{
		case 0:
			for (int i = 0; i < ll_listTemp.size(); i++)
			{
				if (i == currentPosition)
				{
					selectedImageView.setImageResource(R.drawable.check_introduce_pro);
					selectedRL.setBackgroundResource(R.drawable.drawable_line_list_pro_1);
					final ChangeLayoutActivity changeLayoutActivity = (ChangeLayoutActivity)activity;
					// The activity field is written once, when i reaches the position. If
					// selectedIndex is outside the list range, no row is highlighted and the field
					// keeps its old value.
					changeLayoutActivity.selectedIndex = currentPosition;
				}
				else
				{
					((ImageView) imageViewsList.get(i)).setImageResource(R.drawable.nocheck_introduce_pro);
					final LinearLayout ll = (LinearLayout) ll_listTemp.get(i);
					ll.setBackgroundResource(0);
				}
			}
			break;
		case 1:
			for (int i = 0; i < ll_listTemp.size(); i++)
			{
				if (i == currentPosition)
				{
					selectedImageView.setImageResource(R.drawable.check_introduce_pro);
					selectedRL.setBackgroundResource(R.drawable.drawable_line_list_pro_1);
					final MainActivity changeLayoutActivity = (MainActivity)activity;
					changeLayoutActivity.dialogPage = currentPosition;
				}
				else
				{
					((ImageView) imageViewsList.get(i)).setImageResource(R.drawable.nocheck_introduce_pro);
					final LinearLayout ll = (LinearLayout) ll_listTemp.get(i);
					ll.setBackgroundResource(0);
				}
			}
			break;
		default:
			for (int i = 0; i < ll_listTemp.size(); i++)
			{
				if (i == currentPosition)
				{
					selectedImageView.setImageResource(R.drawable.check_introduce_pro);
					selectedRL.setBackgroundResource(R.drawable.drawable_line_list_pro_1);
					
					final ShowResultActivity changeLayoutActivity = (ShowResultActivity)activity;
					changeLayoutActivity.selectedOption = currentPosition;
				}
				else
				{
					((ImageView) imageViewsList.get(i)).setImageResource(R.drawable.nocheck_introduce_pro);
					final LinearLayout ll = (LinearLayout) ll_listTemp.get(i);

					ll.setBackgroundResource(0);
				}
			}
		}
	}
}
