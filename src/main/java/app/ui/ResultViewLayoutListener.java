/*
 * Sets the size and margins of one view after a global layout pass, removing itself first so it
 * acts once. Indices 0 and 1 size the dad and mom percentage labels on ShowResultActivity; the two
 * mirror each other, one using a left margin and the other a right margin. Any other index places
 * the download icon on ChangeLayoutActivity, and the activity is cast according to index.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.ShowResultActivity;

public final class ResultViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	public final AppCompatActivity activity;
	public final int index;
	public final int size;
	public final int screenWidth;
	public final int sideWidth;

	public ResultViewLayoutListener(AppCompatActivity activity, int size, int screenWidth, int sideWidth, int index)
	{
		this.index = index;
		this.activity = activity;
		this.size = size;
		this.screenWidth = screenWidth;
		this.sideWidth = sideWidth;
	}

	@Override
	public final void onGlobalLayout()
	{

		this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

		final int index = this.index;
		final int sideWidth = this.sideWidth;
		final int screenWidth = this.screenWidth;
		final int size = this.size;
		final AppCompatActivity baseActivity = this.activity;
		switch (index)
		{
		// 父亲图像百分比
		case 0:
		{
			final ShowResultActivity activity = (ShowResultActivity) baseActivity;
			final ViewGroup.MarginLayoutParams dadPercentParams = (ConstraintLayout.LayoutParams) activity.dadPercentTextView.getLayoutParams();
			dadPercentParams.width = size;
			// The top margin follows screen width and the side margin follows sideWidth: a width
			// of 1080 and a sideWidth of 1080 give 15 and 151.
			dadPercentParams.topMargin = (int) (8.0f * screenWidth / 550);
			dadPercentParams.leftMargin = (int) (14.0f * sideWidth / 100);
			activity.dadPercentTextView.setLayoutParams(dadPercentParams);
			// 强制子容器刷新，以及边距改动
			activity.dadPercentTextView.requestLayout();

		}
			break;
		// 母亲图像百分比
		case 1:
		{
			final ShowResultActivity activity = (ShowResultActivity) baseActivity;
			final ViewGroup.MarginLayoutParams momPercentParams = (ConstraintLayout.LayoutParams) activity.momPercentTextView.getLayoutParams();
			momPercentParams.width = size;
			momPercentParams.topMargin = (int) (8.0f * screenWidth / 550);
			momPercentParams.rightMargin = (int) (14.0f * sideWidth / 100);
			activity.momPercentTextView.setLayoutParams(momPercentParams);
			// 强制子容器刷新，以及边距改动
			activity.momPercentTextView.requestLayout();

		}
			break;
		// 下载图标的position
		default:
		{
			final ChangeLayoutActivity activity = (ChangeLayoutActivity) baseActivity;
			final ViewGroup.MarginLayoutParams imageParams = (ConstraintLayout.LayoutParams) activity.downloadImageView.getLayoutParams();
			imageParams.width = size;
			imageParams.height = size;
			// The gap above the icon is half its size, truncated: a size of 75 gives 37.
			imageParams.topMargin = (int) (0.5 * size);
			// The icon's right edge sits sideWidth/2 left of the screen centre, clamped at 0:
			// width 1080, sideWidth 600 and size 100 give 540-300-100 = 140, while a sideWidth of
			// 1000 would give -60, which is clamped to 0.
			imageParams.leftMargin = Math.max(0, (screenWidth / 2 - sideWidth / 2 - size));
			activity.downloadImageView.setLayoutParams(imageParams);
			// 强制子容器刷新，以及边距改动
			activity.downloadImageView.requestLayout();
		}
		}
	}
}
