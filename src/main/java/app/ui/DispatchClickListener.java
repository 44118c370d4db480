/*
 * Handles a click whose behavior is chosen by kind. Kind 0 treats target as MainActivity and
 * selects item position in its gender/age strip. Every image is reloaded: the chosen item from the
 * normal or pro list, the rest from the gray lists. The strip then scrolls to center the choice
 * and stores it in defaultSelection. Any other kind treats target as y_2 and builds a p from
 * position. It clamps that p to the range held in owner.j0, passes it to owner.J, then calls
 * owner.K(1).
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.drabelor.predictbabyfacesix.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class DispatchClickListener
    implements View.OnClickListener
{
    public final Object target;
    public final int position;
    public final int kind;
    public DispatchClickListener(Object target, int position, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
    @Override
    public final void onClick(View view)
    {
        int i= 0;
        switch (kind) {
            default:
                com.google.android.material.datepicker.y_2 adapter = (com.google.android.material.datepicker.y_2) target;
                com.google.android.material.datepicker.p chosen = com.google.android.material.datepicker.p.b(position,
                        adapter.c.k0.q);
                com.google.android.material.datepicker.l_2 owner = adapter.c;
                com.google.android.material.datepicker.c_2 bounds = owner.j0;
                com.google.android.material.datepicker.p lower = bounds.p;
                Calendar lowerCalendar = lower.p;
                Calendar chosenCalendar = chosen.p;
                // keep the chosen value inside the lower and upper bounds
                if (chosenCalendar.compareTo(lowerCalendar) < 0) {
                    chosen = lower;
                } else {
                    // Reached only when the value is not below bounds.p, so a value under the
                    // lower bound is never compared with bounds.q.
                    com.google.android.material.datepicker.p upper = bounds.q;
                    if (chosenCalendar.compareTo(upper.p) > 0) {
                        chosen = upper;
                    }
                }
                owner.J(chosen);
                owner.K(1);
                return;
            case 0:
                MainActivity activity = (MainActivity) target;
                while (i < activity.genderAgeViews.size()) {
                    // Each old bitmap is detached from its view before recycle(), so no ImageView
                    // keeps a recycled bitmap. Any drawable found here must be a BitmapDrawable,
                    // or the cast throws.
                    if (((ImageView) activity.genderAgeViews.get(i)).getDrawable() != null) {
                        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.genderAgeViews.get(i)).getDrawable()).getBitmap();
                        ((ImageView) activity.genderAgeViews.get(i)).setImageBitmap(null);
                        if ((bitmap != null) && (!bitmap.isRecycled())) {
                            bitmap.recycle();
                        }
                    }
                    // lockedItems, imageIds, proImageIds, grayImageIds and proGrayImageIds are
                    // indexed in step with genderAgeViews, so each needs at least as many entries.
                    boolean isOn = ((Boolean) activity.lockedItems.get(i)).booleanValue();
                    // A true lockedItems entry picks from imageIds or grayImageIds and a false one
                    // from the pro lists. The clicked position gets the full image; every other
                    // position gets the gray one.
                    if (i == position) {
                        if (isOn) {
                            activity.setImageFromRawResource((ImageView) activity.genderAgeViews.get(i), (Integer) activity.imageIds.get(i));
                        } else {
                            activity.setImageFromRawResource((ImageView) activity.genderAgeViews.get(i), (Integer) activity.proImageIds.get(i));
                        }
                    } else if (isOn) {
                        activity.setImageFromRawResource((ImageView) activity.genderAgeViews.get(i), (Integer) activity.grayImageIds.get(i));
                    } else {
                        activity.setImageFromRawResource((ImageView) activity.genderAgeViews.get(i), (Integer) activity.proGrayImageIds.get(i));
                    }
                    i += 1;
                }
                // center the selected item in the scroll view
                int j = ((ImageView) activity.genderAgeViews.get(position)).getLeft() - activity.screenWidth / 2;
                // The scroll x is the item's center minus half the screen. With left 600, width
                // 200 and screenWidth 1080, j is 60 and k is 160, which puts the item's center at
                // 540.
                int k = j + ((ImageView) activity.genderAgeViews.get(position)).getWidth() / 2;
                activity.genderAgeScroll.smoothScrollTo(k, 0);
                activity.defaultSelection = position;
                return;
        }
    }
}
