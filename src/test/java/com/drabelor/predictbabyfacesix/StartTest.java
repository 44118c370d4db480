/*
 * Checks that the resources linked at build time inflate the main layout, including the custom
 * DrawLandmarksFace view. It also checks that starting MainActivity builds sixteen gender-age
 * tiles with images and shows the predict button and the Pro badge.
 */
package com.drabelor.predictbabyfacesix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build (resources linked by aapt) and the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainLayoutInflatesWithItsViews() {
        // Wrapping the application in AppTheme lets the layout's theme attributes resolve without
        // an activity.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        assertTrue(root.findViewById(R.id.imageViewDad) instanceof ImageView);
        assertTrue(root.findViewById(R.id.imageViewDrawDad) instanceof DrawLandmarksFace);
        assertNotNull(root.findViewById(R.id.horizontalScrollViewListGenderAge));
    }

    @Test
    public void appStartsTheMainScreenWithSixteenTiles() {
        MainActivity activity = TestSupport.startMain();
        assertSame(activity.getApplication(), activity.appInstance);
        // startMain waits only until genderAgeViews is set, so lockedItems is checked separately
        // for the same count of 16.
        assertEquals(16, activity.genderAgeViews.size());
        assertEquals(16, activity.lockedItems.size());
        for (ImageView tile : activity.genderAgeViews)
            assertNotNull(tile.getDrawable());
        assertEquals(View.VISIBLE, activity.predictButton.getVisibility());
        assertEquals(View.VISIBLE, activity.proBadge.getVisibility());
    }
}
