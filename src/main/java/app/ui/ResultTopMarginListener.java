/*
 * Scales one view's top margin or height from the screen height when a global layout pass runs,
 * removing itself first so it acts once. Indices 0 and 1 work on text views of ShowResultActivity,
 * and any other index sets an image's height on ChangeLayoutActivity. The activity is cast
 * according to index, so a wrong pairing throws ClassCastException.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.ShowResultActivity;

public final class ResultTopMarginListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	public final AppCompatActivity activity;
	public final int index;
	public final int screenHeight;

	public ResultTopMarginListener(AppCompatActivity activity, int screenHeight, int index)
	{
		this.index = index;
		this.activity = activity;
		this.screenHeight = screenHeight;
	}

	@Override
	public final void onGlobalLayout()
	{
		this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
		// 根据屏幕的高度，动态设置文字的顶部边距或生成图片的高度
		
		final int index = this.index;
		final int screenHeight = this.screenHeight;
		final AppCompatActivity baseActivity = this.activity;
		switch (index)
		{
		case 0:
		{
			final ShowResultActivity activity = (ShowResultActivity) baseActivity;
			final ViewGroup.MarginLayoutParams coolTextParams = (ConstraintLayout.LayoutParams) activity.coolTextView.getLayoutParams();
			// For a 1920 px screen, 8*1920/550 is about 27.9, stored as 27.
			coolTextParams.topMargin = (int) (8.0f * screenHeight / 550);
			activity.coolTextView.setLayoutParams(coolTextParams);
			// 强制子容器刷新，以及边距改动
			activity.coolTextView.requestLayout();
		}
			break;
		case 1:
		{
			final ShowResultActivity activity = (ShowResultActivity) baseActivity;
			final ViewGroup.MarginLayoutParams warningTextParams = (ConstraintLayout.LayoutParams) activity.warningTextView.getLayoutParams();
			// Screens taller than 1500 px get a larger factor: 1920 gives 30*1920/550 ≈ 104.7,
			// stored as 104, while 1280 gives 23*1280/550 ≈ 53.5, stored as 53.
			if (screenHeight > 1500)
			{
				warningTextParams.topMargin = (int) (30 * screenHeight / 550.0f);
			}
			else
			{
				warningTextParams.topMargin = (int) (23 * screenHeight / 550.0f);

			}
			activity.warningTextView.setLayoutParams(warningTextParams);
			// 强制子容器刷新，以及边距改动
			activity.warningTextView.requestLayout();
		}
			break;
		// 生成图片的高度
		default:
		{
			final ChangeLayoutActivity activity = (ChangeLayoutActivity) baseActivity;
			final ViewGroup.MarginLayoutParams imageParams = (ConstraintLayout.LayoutParams) activity.presentImageView.getLayoutParams();
			// The image height is 35% of the screen height, for example 672 for 1920.
			imageParams.height = (int) (35 * screenHeight / 100.0f);
			activity.presentImageView.setLayoutParams(imageParams);
			// 强制子容器刷新，以及边距改动
			activity.presentImageView.requestLayout();
		}
		}
	}
}
