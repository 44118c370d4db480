/*
 * Sizes and places one of three portrait images on the result screen when a global layout pass
 * runs; index chooses the dad image (0), the mom image (1) or the predicted image (any other). The
 * listener unregisters itself from the decor view's tree observer before changing layout params,
 * so it acts only once.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.drabelor.predictbabyfacesix.ShowResultActivity;

public final class ResultButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final ShowResultActivity activity;
	public final int size;
	public final int screenWidth;
	public final int index;

	public ResultButtonLayoutListener(ShowResultActivity activity, int size, int screenWidth, int index)
	{
		this.index = index;
		this.activity = activity;
		this.size = size;
		this.screenWidth = screenWidth;
	}

	@Override
	public final void onGlobalLayout()
	{
		// Removing first matters because requestLayout below starts another layout pass, which
		// would otherwise call this method again.
		this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
		final int index = this.index;
		final int screenWidth = this.screenWidth;
		final int size = this.size;
		final ShowResultActivity activity = this.activity;
		switch (index)
		{
		// 父亲头像的尺寸和边距
		case 0:
			final ViewGroup.MarginLayoutParams positionParamsDad = (ConstraintLayout.LayoutParams) activity.dadImageView.getLayoutParams();
			positionParamsDad.width = size;
			positionParamsDad.height = size;
			// The side margin is 14% of screen width and the top margin scales with size: for a
			// width of 1080 and a size of 340, leftMargin is 151 and topMargin is 32.
			positionParamsDad.leftMargin = (int) (screenWidth * 14.0f / 100);
			positionParamsDad.topMargin = (int) (size * 16.0f / 170);
			activity.dadImageView.setLayoutParams(positionParamsDad);
			// 强制子容器刷新，以及边距改动
			activity.dadImageView.requestLayout();

			break;
		// 母亲头像的尺寸和边距
		case 1:
			final ViewGroup.MarginLayoutParams positionParamsMom = (ConstraintLayout.LayoutParams) activity.momImageView.getLayoutParams();
			positionParamsMom.width = size;
			positionParamsMom.height = size;
			positionParamsMom.rightMargin = (int) (screenWidth * 14.0f / 100);
			positionParamsMom.topMargin = (int) (size * 16.0f / 170);
			activity.momImageView.setLayoutParams(positionParamsMom);
			// 强制子容器刷新，以及边距改动
			activity.momImageView.requestLayout();

			break;
		// 预测头像的尺寸和边距
		default:
			final ViewGroup.MarginLayoutParams positionParamsPresent = (ConstraintLayout.LayoutParams) activity.predictImageView.getLayoutParams();
			positionParamsPresent.width = size;
			positionParamsPresent.height = size;
			// The predicted image's top margin follows screen width instead: 1080*38/550 is about
			// 74.6, truncated to 74.
			positionParamsPresent.topMargin = (int) (screenWidth * 38.0f / 550);
			activity.predictImageView.setLayoutParams(positionParamsPresent);
			// 强制子容器刷新，以及边距改动
			activity.predictImageView.requestLayout();
		}
	}
}
