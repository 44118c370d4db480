/*
 * Gives one MainActivity view its size once layout has run. Each instance is registered with a
 * mode, and on the first global layout the mode picks the view and its width and height. The
 * listener then removes itself from the view's observer and writes the size into the view's layout
 * params. Sizes scale with the given size on a base of 550, so proportions hold across screens.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.drabelor.predictbabyfacesix.MainActivity;

/**
 * Sizes one view of MainActivity on the first global layout, then stops listening. Modes 0-11 take the photo
 * size (the photos, their folder/camera buttons, progress bars and ok/x marks), modes 12-17 the screen height
 * (predict and plus buttons, plus text, tips button, predict progress, status text), 18-19 the landmark views'
 * reference height. Sizes are n/550 of the given size.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;
    /**
     * The length the mode's fraction is taken of. Integer division truncates, so 1080 * 180 / 550
     * gives 353.
     */
    public final int size;
    /**
     * Modes outside 0 to 18 all fall to the default and size momDrawFace.
     */
    public final int mode;

    public LayoutListener(MainActivity activity, int size, int mode) {
        this.activity = activity;
        this.size = size;
        this.mode = mode;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivity activity = this.activity;
        View view;
        int width;
        int height;
        switch (mode) {
            case 0:
                view = activity.dadImage;
                // The photo is a square of the full base size.
                width = height = size;
                break;
            case 1:
                view = activity.momImage;
                width = height = size;
                break;
            case 2:
                view = activity.openFolderDadButton;
                width = height = size * 180 / 550;
                break;
            case 3:
                view = activity.openCameraDadButton;
                width = height = size * 180 / 550;
                break;
            case 4:
                view = activity.openFolderMomButton;
                width = height = size * 180 / 550;
                break;
            case 5:
                view = activity.openCameraMomButton;
                width = height = size * 180 / 550;
                break;
            case 6:
                view = activity.dadProgress;
                width = height = size * 150 / 550;
                break;
            case 7:
                view = activity.momProgress;
                width = height = size * 150 / 550;
                break;
            case 8:
                view = activity.okDad;
                width = height = size * 90 / 550;
                break;
            case 9:
                view = activity.xDad;
                width = height = size * 90 / 550;
                break;
            case 10:
                view = activity.okMom;
                width = height = size * 90 / 550;
                break;
            case 11:
                view = activity.xMom;
                width = height = size * 90 / 550;
                break;
            // Only the predict button is not square: 160 by 50 parts, so base 2000 gives 581 by
            // 181.
            case 12:
                view = activity.predictButton;
                width = size * 160 / 550;
                height = size * 50 / 550;
                break;
            case 13:
                view = activity.plusButton;
                width = height = size * 40 / 550;
                break;
            case 14:
                view = activity.plusText;
                // Text views keep their natural width; only their height is fixed.
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = size * 40 / 550;
                break;
            case 15:
                view = activity.tipsButton;
                width = height = size * 40 / 550;
                break;
            case 16:
                view = activity.waitPredictProgress;
                width = height = size * 50 / 550;
                break;
            case 17:
                view = activity.statusText;
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = size * 40 / 550;
                break;
            case 18:
                view = activity.dadDrawFace;
                width = height = size * 200 / 550;
                break;
            default:
                view = activity.momDrawFace;
                width = height = size * 200 / 550;
                break;
        }
        // The listener is removed before resizing because the new params cause another layout
        // pass, which would run it again. It must have been added to this view's own observer for
        // the removal to take effect.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        view.requestLayout();
    }
}
