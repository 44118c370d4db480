/*
 * Lazily builds one ImageEngine on the application context; get is synchronized, so concurrent
 * first calls still create only one.
 */
package app.ui;

import android.content.Context;

import app.picasso.ImageEngine;

/**
 * Holds the one image engine the app loads pictures with.
 */
public final class ImageLoader {
    public static ImageEngine engine;

    public static synchronized ImageEngine get(Context context) {
        if (engine == null) {
            engine = new ImageEngine(context.getApplicationContext());
        }
        return engine;
    }
}
