/*
 * Sets a one-time width, or a square size, on an image inside a LinearLayout after layout. On its
 * first callback the listener unregisters itself. Mode 0 then widens the view to 70/40 of size,
 * mode 1 to 47/40, and any other mode makes it size by size.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Resizes the target image from one base size on the first global layout pass. The view's parent must
 * be a LinearLayout, or the params cast throws ClassCastException.
 */
public final class WidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;

    public WidthLayoutListener(ImageView view, int size, int mode) {
        this.mode = mode;
        this.target = view;
        this.size = size;
    }

    public final int size;

    public final ImageView target;

    @Override
    public final void onGlobalLayout() {
        // Unregistered first so the requestLayout below does not call this again on the next
        // layout pass.
        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int currentMode = mode;
        int currentSize;
        ImageView view;
        switch (currentMode) {
            case 0: {
                view = target;
                currentSize = size;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Only the width changes, and the height keeps its layout value: size 40 gives 70
                // and size 100 gives 175.
                params.width = (int) (currentSize * 70 / 40.0F);
                view.setLayoutParams(params);
                view.requestLayout();
                break;
            }
            case 1: {
                view = target;
                currentSize = size;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // size 100 gives 117.5, which is truncated to 117.
                params.width = (int) (currentSize * 47 / 40.0F);
                view.setLayoutParams(params);
                view.requestLayout();
                break;
            }
            default: {
                view = target;
                currentSize = size;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Both sides take size unscaled, so the view becomes a square.
                params.height = currentSize;
                params.width = currentSize;
                view.setLayoutParams(params);
                view.requestLayout();
                break;
            }
        }
    }
}
