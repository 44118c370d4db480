/*
 * Starts the StubServer and builds MainActivity through its full Robolectric lifecycle. It then
 * drains the main looper and walks the window's view tree. Each visible view that has an app
 * resource id is printed with its class, size, position and any text. The server is stopped in
 * finally, so its port is freed even when the launch throws.
 */
package com.drabelor.predictbabyfacesix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The app's start (README: mvn -B test -Pstart), not a test of a job: with the server stand-in up, App is created,
 * MainActivity launches under Robolectric, and what the main screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs tasks posted during setup, so the printed tree reflects their effects.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("App: " + activity.getApplication().getClass().getName() + ", screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // Returning here drops the whole subtree, so children of an invisible or gone view are
        // never printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Ids above 0x7f000000 lie in the app's own resource package. This keeps
        // getResourceEntryName to names the app defines and skips framework and generated ids.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ", " + view.getWidth() + "x" + view.getHeight() + " at " + view.getLeft() + "," + view.getTop() + ")" + text);
            // Only printed views deepen the indent, so unnamed containers add no level.
            indent += "  ";
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
