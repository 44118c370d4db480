/*
 * Resizes a view once from two pixel sizes when the view is first laid out. Mode 0 makes an
 * ImageView square and centres it horizontally; any other mode sets a LinearLayout's height to
 * what is left after fixed shares of the second size are taken away.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final View view;
    public final int primary;
    public final int secondary;

    public LayoutSizeListener(View view, int primary, int secondary, int mode) {
        this.mode = mode;
        this.view = view;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        switch(this.mode) {
            case 0:
                ImageView imageView = (ImageView) this.view;
                LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // The side is primary·2/30, and the left margin is half of (secondary − primary)
                // when secondary is larger: 1080 and 1440 give side 72 and margin 180.
                params0.width = params0.height = (int) (primary * 2.0 / 30.0);
                params0.topMargin = 0;
                params0.leftMargin = primary < secondary ? (int) ((secondary - primary) / 2.0) : 0;
                imageView.setLayoutParams(params0);
                imageView.requestLayout();
                return;
            default:
                LinearLayout layout = (LinearLayout) view;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                // Each tenth share is truncated on its own: primary 2400 and secondary 1080 give
                // 2400 − 162 − 108 − 1080 = 1050. No lower bound is applied to the result.
                params.height = primary - (int) (1.5 * secondary / 10.0)
                        - (int) (1.0 * secondary / 10.0) - secondary;
                layout.setLayoutParams(params);
                layout.requestLayout();
        }
    }
}
