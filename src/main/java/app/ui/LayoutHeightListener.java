/*
 * Sets a LinearLayout's height once, from a pixel size given at construction.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Sets the height on the first global layout pass. Mode 0 gives 12% of size; any other mode gives
 * size·2/30. For example, 2400 gives 288 and 1080 gives 72.
 */
public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final LinearLayout layout;
    public final int size;

    public LayoutHeightListener(LinearLayout layout, int size, int mode){
        this.mode = mode;
        this.layout = layout;
        this.size = size;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the listener first makes the resize happen once; requestLayout below starts
        // another layout pass, which would otherwise call this again.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        switch(this.mode) {
            case 0:
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) this.layout.getLayoutParams();
                // The math is done in double and then truncated: 1000 gives 120.0 → 120, and 999
                // gives 119.88 → 119.
                params1.height = (int) (size * 12.0 / 100.0);
                this.layout.setLayoutParams(params1);
                this.layout.requestLayout();
                return;
            default:
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.layout.getLayoutParams();
                params2.height = (int) (size * 2.0 / 30.0);
                this.layout.setLayoutParams(params2);
                this.layout.requestLayout();
        }
    }
}
