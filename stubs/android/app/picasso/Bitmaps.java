// Stand-in for the image library's drawable helper (no served package holds it): only the members this app calls.
package app.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.ImageView;

public final class Bitmaps {
    public static final Paint DEBUG_PAINT = new Paint();

    public static void setBitmap(ImageView target, Context context, Bitmap bitmap, ImageSource source, boolean noFade, boolean debugging) {
        // There is no fade-in or debug indicator, unlike Picasso's PicassoDrawable.
        target.setImageBitmap(bitmap);
    }
}
