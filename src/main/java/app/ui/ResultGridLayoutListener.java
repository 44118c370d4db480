/*
 * Positions the download, share or change-layout icon on the result screen after a global layout
 * pass, chosen by index 0, 1 or any other. The listener removes itself first so it acts once, then
 * sets a square size and margins computed from the screen width, a left offset and a top offset.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.drabelor.predictbabyfacesix.ShowResultActivity;

public final class ResultGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	public final ShowResultActivity activity;
	public final int index;
	public final int size;
	public final int screenWidth;
	public final int leftOffset;
	public final int topOffset;

	public ResultGridLayoutListener(ShowResultActivity activity, int size, int screenWidth, int leftOffset, int topOffset, int index)
	{
		this.index = index;
		this.activity = activity;
		this.size = size;
		this.screenWidth = screenWidth;
		this.leftOffset = leftOffset;
		this.topOffset = topOffset;
	}

	@Override
	public final void onGlobalLayout()
	{

		
		this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

		
		final int index = this.index;
		final int topOffset = this.topOffset;
		final int leftOffset = this.leftOffset;
		final int screenWidth = this.screenWidth;
		final int size = this.size;
		final ShowResultActivity activity = this.activity;
		switch (index)
		{
		// 下载图标的position
		case 0:
		{
			final ViewGroup.MarginLayoutParams imageParams = (ConstraintLayout.LayoutParams) activity.downloadImageView.getLayoutParams();
			imageParams.width = size;
			imageParams.height = size;
			// The icon is centred in one half of the width left after leftOffset: with width 1080,
			// leftOffset 200 and size 100, ((1080-200)/2 - 100)/2 gives 170.
			imageParams.leftMargin = (int) (((screenWidth - leftOffset) / 2.0 - size) / 2.0);
			// This line uses integer division, and max keeps the margin from going negative:
			// leftOffset 200, size 100 and topOffset 20 give 100-150-20 = -70, which is clamped to
			// 0.
			imageParams.topMargin = Math.max(0, (leftOffset / 2 - size * 3 / 2 - topOffset));
			activity.downloadImageView.setLayoutParams(imageParams);
			activity.downloadImageView.requestLayout();
		}
			break;
		// 分享图标的position
		case 1:
		{
			final ViewGroup.MarginLayoutParams imageParams = (ConstraintLayout.LayoutParams) activity.shareImageView.getLayoutParams();
			imageParams.width = size;
			imageParams.height = size;
			imageParams.leftMargin = (int) (((screenWidth - leftOffset) / 2.0 - size) / 2.0);
			// The share and change-layout icons take topOffset directly, unlike the download
			// icon's derived margin.
			imageParams.topMargin = topOffset;
			activity.shareImageView.setLayoutParams(imageParams);
			activity.shareImageView.requestLayout();
		}
			break;
		default: // 重新选择的position
		{
			final ViewGroup.MarginLayoutParams imageParams = (ConstraintLayout.LayoutParams) activity.changeLayoutImageView.getLayoutParams();
			imageParams.width = size;
			imageParams.height = size;
			imageParams.leftMargin = (int) (((screenWidth - leftOffset) / 2.0 - size) / 2.0);
			imageParams.topMargin = topOffset;
			activity.changeLayoutImageView.setLayoutParams(imageParams);
			activity.changeLayoutImageView.requestLayout();
		}
		}
	}
}
