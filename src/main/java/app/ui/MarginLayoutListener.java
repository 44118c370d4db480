/*
 * Applies a one-time size and margin to a view once the activity's window has been laid out. On
 * the first callback the listener removes itself from the decor view's tree observer and then
 * picks the view by mode. Mode 0 sizes ChangeLayoutActivity's share image, mode 1 its option
 * scroll view, and any other mode MainActivity's gender and age scroll.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the size and margins of one view in the target activity on the first global layout pass. The
 * mode picks the view and also the activity type the target is cast to, so a mode that does not
 * match the activity passed in throws ClassCastException.
 */
public final class MarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 and 1 target ChangeLayoutActivity; every other value targets MainActivity.
     */
    public final int mode;

    public MarginLayoutListener(AppCompatActivity activity, int size, int margin, int mode) {
        this.mode = mode;
        this.target = activity;
        this.size = size;
        this.margin = margin;

    }

    public final int size;
    public final int margin;

    public final AppCompatActivity target;

    @Override
    public final void onGlobalLayout() {
        // Removed before anything else so the setLayoutParams and requestLayout below do not
        // re-enter this method on the next layout pass. Removal only takes effect if the listener
        // was registered on the decor view's observer.
        target.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int currentMode = mode;
        int currentSize;
        int currentMargin;
        AppCompatActivity activity;
        switch (currentMode) {
            case 0: {
                activity = target;
                currentSize = size;
                currentMargin = margin;
                ChangeLayoutActivity changeLayoutActivity = (ChangeLayoutActivity) activity;
                // The cast requires the view's parent to be a ConstraintLayout.
                ViewGroup.MarginLayoutParams params =
                        (ConstraintLayout.LayoutParams) changeLayoutActivity.shareImageView.getLayoutParams();
                params.width = currentSize;
                params.height = currentSize;
                // The view becomes a square with a top margin of half its side: size 300 gives 300
                // by 300 with topMargin 150, and leftMargin takes margin as is.
                double sizeAsDouble = (double) currentSize;
                params.topMargin = (int) (sizeAsDouble * 0.5);
                params.leftMargin = currentMargin;
                changeLayoutActivity.shareImageView.setLayoutParams(params);
                changeLayoutActivity.shareImageView.requestLayout();
                break;
            }
            case 1: {
                activity = target;
                currentSize = size;
                currentMargin = margin;
                ChangeLayoutActivity changeLayoutActivity = (ChangeLayoutActivity) activity;
                ViewGroup.MarginLayoutParams params =
                        (ConstraintLayout.LayoutParams) changeLayoutActivity.optionScrollView.getLayoutParams();
                // Only the height and top margin change; the width stays as laid out.
                params.height = currentSize;
                params.topMargin = currentMargin;
                changeLayoutActivity.optionScrollView.setLayoutParams(params);
                changeLayoutActivity.optionScrollView.requestLayout();
                break;
            }
            default: {
                activity = target;
                currentSize = size;
                currentMargin = margin;
                MainActivity mainActivity = (MainActivity) activity;
                // Height takes size directly, while the top margin scales margin in int before the
                // float division: margin 1100 gives 1100*13 = 14300, divided by 550.0 = 26.
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) mainActivity.genderAgeScroll.getLayoutParams();
                params.height = currentSize;
                // top margin is 13/550 of the given reference length
                params.topMargin = (int) (currentMargin * 13 / 550.0F);
                mainActivity.genderAgeScroll.setLayoutParams(params);
                mainActivity.genderAgeScroll.requestLayout();
                break;
            }
        }
    }
}
