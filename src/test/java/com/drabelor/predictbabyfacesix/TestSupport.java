/*
 * Helpers shared by the app's Robolectric tests. waitUntil and startMainController keep running
 * the main looper until a condition holds, so results that background work posts there get
 * delivered. resetStatics and clearFileProviderCache undo state that lasts in the JVM between
 * tests, and bitmap and solid read and make test bitmaps.
 */
package com.drabelor.predictbabyfacesix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared by the tests: the main looper is idled while the app's background work (Volley, detection) runs. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The 20000 ms deadline is checked after each poll, so a condition that comes true on the
        // last poll still passes.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling before the check runs whatever background work has posted to the main looper.
            idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            try {
                // The 20 ms pause gives background threads time to post before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen as the app does and waits until its tiles are built. */
    public static ActivityController<MainActivity> startMainController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // genderAgeViews stays null until the tiles are built, so a non-null list marks the screen
        // ready.
        waitUntil("main screen", () -> controller.get().genderAgeViews != null);
        return controller;
    }

    public static MainActivity startMain() {
        return startMainController().get();
    }

    /** The MainActivity statics that outlive a test in Robolectric's JVM, back to a fresh start's values. */
    public static void resetStatics() {
        MainActivity.processing = false;
        MainActivity.isPro = false;
        MainActivity.pendingProUpgrade = false;
        MainActivity.nameAlignDad = MainActivity.nameAlignMom = null;
        MainActivity.dadLandmarks = MainActivity.momLandmarks = null;
    }

    /** androidx FileProvider caches its roots statically; an earlier test's app data dir would be stale. */
    public static void clearFileProviderCache() throws Exception {
        // sCache is a private static field read by reflection; clearing it makes the next lookup
        // rebuild the roots from the current app's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static Bitmap solid(int w, int h, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so solid(2, 2, colour) gives four equal pixels.
        bitmap.eraseColor(colour);
        return bitmap;
    }
}
