/*
 * Robolectric tests that drive the main screen with clicks and synthetic touches. They check the
 * dialogs it opens, the tile images, the vote preference and the parameters a prediction request
 * would carry. Each test gets a freshly created MainActivity after static state is reset.
 * openCustomDialog, drag and sentParams are the shared steps, and sentParams builds a request
 * object only to read its text parameters.
 */
package com.drabelor.predictbabyfacesix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.CompositeHandler;
import app.dralevo.ui.ResultHandler;
import app.ui.PredictUploadRequest;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Baby options (tiles, custom dialog), tips, rate-app and exit dialogs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionsJobTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        TestSupport.resetStatics();
        // A static on MainActivity that the vote test depends on. start() runs before every test,
        // so each test begins at zero.
        MainActivity.voteDialogShownCount = 0;
        controller = TestSupport.startMainController();
        activity = controller.get();
    }

    @Test
    public void userPicksABabyAndOpensTheOptionsAndTips() {
        activity.dadImage.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        activity.momImage.setImageBitmap(Bitmap.createBitmap(80, 90, Bitmap.Config.ARGB_8888));
        // Tile 3 becomes the selection that sentParams later reports as typeindex 3.
        activity.genderAgeViews.get(3).performClick();

        Dialog custom = openCustomDialog();
        // The 400 x 300 dad picture appears at 115 x 86, keeping its 4:3 shape (115 * 300 / 400 =
        // 86.25, giving 86). The 80 x 90 mom picture keeps its size.
        assertSize(115, 86, (ImageView) custom.findViewById(R.id.imageViewDadSeekBar));
        assertSize(80, 90, (ImageView) custom.findViewById(R.id.imageViewMomSeekBar));
        assertEquals("50%", text(custom, R.id.textViewDadSeerBar));
        custom.findViewById(R.id.buttonOkCustom).performClick();
        TestSupport.idle();
        assertFalse(custom.isShowing());
        assertEquals("50%-50%", activity.plusText.getText().toString());
        // A second opening builds a new dialog rather than reusing the one closed by OK.
        assertNotSame(custom, openCustomDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewBackCustom).performClick();
        TestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.tipsButton.performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(tips.findViewById(R.id.textViewDialogTips));
        tips.findViewById(R.id.imageViewBackTips).performClick();
        assertFalse(tips.isShowing());

        Map<?, ?> sent = sentParams();
        assertEquals("3", sent.get("typeindex"));
        assertEquals("50", sent.get("percent"));
        assertEquals("false", sent.get("ismakecoolbaby"));
    }

    @Test
    public void tappedTileIsSelectedCentredAndSentEvenWhenLocked() {
        // Gives the strip a real width, so tile positions and the scroll limit are not zero.
        activity.findViewById(R.id.horizontalScrollViewListGenderAge).layout(0, 0, activity.screenWidth, 100);
        ImageView tile = activity.genderAgeViews.get(13);
        tile.performClick();
        assertEquals("13", sentParams().get("typeindex"));
        // selected and locked -> pro image; the former selection and the others -> gray by locked state
        assertTile(13, activity.proImageIds);
        assertTile(2, activity.grayImageIds);
        assertTile(3, activity.grayImageIds);
        assertTile(12, activity.proGrayImageIds);
        // This scroll value puts the tile's centre at the screen's centre. The strip cannot scroll
        // past its content width minus its own width, so the expected value is the smaller of the
        // two.
        int centre = tile.getLeft() - activity.screenWidth / 2 + tile.getWidth() / 2;
        TestSupport.waitUntil("scroll", () -> activity.genderAgeScroll.getScrollX() > 0);
        // Lets the animated scroll run to its end before the position is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        int max = activity.genderAgeScroll.getChildAt(0).getWidth() - activity.genderAgeScroll.getWidth();
        assertEquals(Math.min(centre, max), activity.genderAgeScroll.getScrollX());

        // An unlocked tile shows its normal image when selected, and the locked tile left behind
        // turns pro-gray.
        activity.genderAgeViews.get(1).performClick();
        assertTile(1, activity.imageIds);
        assertTile(13, activity.proGrayImageIds);
        assertEquals("1", sentParams().get("typeindex"));
    }

    @Test
    public void freeUserGetsTheAddProDialogAndTheFreeSettingsBack() {
        Dialog custom = openCustomDialog();
        SeekBar bar = custom.findViewById(R.id.seekbarPercentDadMom);
        ImageView switchView = custom.findViewById(R.id.imageViewSwitchMakeCoolBaby);
        // The finger is held, not released: percent and labels follow it live, and 70 is marked
        // Pro.
        drag(bar, 70, false);
        assertEquals(70, activity.percent);
        assertEquals("30%", text(custom, R.id.textViewMomSeerBar));
        assertEquals("Pro", text(custom, R.id.textViewFreeProDadSeekBar));
        // Releasing at 70 as a free user is refused. The add-pro dialog opens, and percent, slider
        // and label return to 50 and Free.
        drag(bar, 70, true);
        Dialog addPro = ShadowDialog.getLatestDialog();
        assertNotNull(addPro.findViewById(R.id.buttonOkDialogAddProVersion));
        assertEquals(50, activity.percent);
        assertEquals(50, bar.getProgress());
        assertEquals("Free", text(custom, R.id.textViewFreeProMomSeekBar));
        addPro.findViewById(R.id.buttonNoDialogAddProVersion).performClick();
        assertFalse(addPro.isShowing());

        // A free user's tap on the cool-baby switch also opens add-pro and leaves the switch off.
        switchView.performClick();
        addPro = ShadowDialog.getLatestDialog();
        assertFalse(activity.isMakeCoolBaby);
        assertSwitch(R.drawable.switch_off, switchView);
        // yes -> the pro list over the custom dialog, whose back button closes it again
        addPro.findViewById(R.id.buttonOkDialogAddProVersion).performClick();
        assertFalse(addPro.isShowing());
        Dialog proList = ShadowDialog.getLatestDialog();
        assertNotNull(proList.findViewById(R.id.buttonGoDialogListPro));
        assertTrue(custom.isShowing());
        proList.findViewById(R.id.imageViewBackIntroducePro).performClick();
        assertFalse(proList.isShowing());

        // Dismissing without OK still writes the percent summary and clears isCustomDialogOpen.
        custom.dismiss();
        TestSupport.idle();
        assertEquals("50%-50%", activity.plusText.getText().toString());
        assertFalse(activity.isCustomDialogOpen);
    }

    @Test
    public void proUserSetsPercentInStepsOfFiveAndTheCoolBabyThenDefaultResets() {
        // Set before the dialog opens, so the dialog hides the Free/Pro label.
        MainActivity.isPro = true;
        Dialog custom = openCustomDialog();
        assertEquals(View.INVISIBLE, custom.findViewById(R.id.textViewFreeProDadSeekBar).getVisibility());
        SeekBar bar = custom.findViewById(R.id.seekbarPercentDadMom);
        ImageView switchView = custom.findViewById(R.id.imageViewSwitchMakeCoolBaby);
        // 63 lands on 65: the pro percent moves in steps of five, here to the nearest step, and
        // mom shows the rest, 35.
        drag(bar, 63, true);
        assertEquals(65, activity.percent);
        assertEquals("35%", text(custom, R.id.textViewMomSeerBar));
        // No add-pro dialog appeared for the pro user.
        assertSame(custom, ShadowDialog.getLatestDialog());
        switchView.performClick();
        assertTrue(activity.isMakeCoolBaby);
        assertSwitch(R.drawable.switch_on, switchView);
        custom.findViewById(R.id.buttonOkCustom).performClick();
        TestSupport.idle();
        // The cool-baby flag adds a second line to the summary text.
        assertEquals("65%-35%\nCool baby", activity.plusText.getText().toString());
        assertEquals("65", sentParams().get("percent"));
        assertEquals("true", sentParams().get("ismakecoolbaby"));

        // The chosen 65 is kept for the next opening, until Default puts it back to 50 and turns
        // cool baby off.
        custom = openCustomDialog();
        assertEquals("65%", text(custom, R.id.textViewDadSeerBar));
        custom.findViewById(R.id.buttonDefaultCustom).performClick();
        assertEquals(50, ((SeekBar) custom.findViewById(R.id.seekbarPercentDadMom)).getProgress());
        assertFalse(activity.isMakeCoolBaby);
        assertSwitch(R.drawable.switch_off, (ImageView) custom.findViewById(R.id.imageViewSwitchMakeCoolBaby));
        custom.findViewById(R.id.imageViewBackCustom).performClick();
        TestSupport.idle();
        assertEquals("50%-50%", activity.plusText.getText().toString());
    }

    @Test
    public void voteDialogsAfterTheThirdPredictionLeadToTheStoreOnce() {
        // Two launches raise no vote dialog. The null check covers a run in which no dialog was
        // ever shown.
        activity.launchCount = 2;
        controller.pause().resume();
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(before == null || before.findViewById(R.id.buttonDialogVote3Yes) == null);

        // At three launches, resume shows vote3. Its yes leads to vote4, whose yes opens the store
        // page for this package and records the vote in voteStatus.
        activity.launchCount = 3;
        controller.pause().resume();
        Dialog vote3 = ShadowDialog.getLatestDialog();
        vote3.findViewById(R.id.buttonDialogVote3Yes).performClick();
        assertFalse(vote3.isShowing());
        Dialog vote4 = ShadowDialog.getLatestDialog();
        vote4.findViewById(R.id.buttonDialogVote4Yes).performClick();
        assertFalse(vote4.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.alreadyVoted);
        assertTrue(activity.getSharedPreferences("voteStatus", 0).getBoolean("isVoted", false));

        // Once the vote is recorded, resume shows no further dialog, so the latest one is still
        // vote4.
        controller.pause().resume();
        assertSame(vote4, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOpensTheExitDialogCancelStaysOkFinishes() {
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.buttonDialogBackMainCancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.buttonDialogBackMainOk).performClick();
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    private Dialog openCustomDialog() {
        // Captured first, so the assertion can prove that the plus button created a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.plusButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        // Drains posted work, so the dialog's images and layout are in place before they are read.
        TestSupport.idle();
        return dialog;
    }

    /** What the predict request of MainActivity.submitPrediction would send now. */
    private Map<?, ?> sentParams() {
        return new PredictUploadRequest(activity, "https://127.0.0.1:5000/predict",
                new ResultHandler(activity, null, 15), new CompositeHandler(6, activity)).getTextParams();
    }

    /** A finger on the slider at the given percent; lifted when release. */
    private static void drag(SeekBar bar, int percent, boolean release) {
        // A zero width would put every percent at the left padding, so the bar must already be
        // laid out.
        assertTrue(bar.getWidth() > 0);
        // Maps the percent to a point on the track between the paddings. For example, width 300
        // with 20 px padding on each side and 70 percent gives 20 + 260 * 0.7 = 202.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, then move at the same point with one timestamp, so the bar reaches x before any
        // release.
        touch(bar, t, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, t, MotionEvent.ACTION_MOVE, x, y);
        if (release)
            touch(bar, t, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the pooled event once the view has handled it.
        event.recycle();
    }

    private void assertTile(int index, java.util.List<Integer> ids) {
        // The raw resource is decoded and compared pixel by pixel with the tile's current bitmap.
        Bitmap expected = BitmapFactory.decodeStream(activity.getResources().openRawResource(ids.get(index)));
        assertTrue("tile " + index, TestSupport.bitmap(activity.genderAgeViews.get(index)).sameAs(expected));
    }

    private static void assertSwitch(int drawable, ImageView view) {
        // Compares the resource id the shown drawable was created from, as recorded by
        // Robolectric's shadow.
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static void assertSize(int width, int height, ImageView view) {
        Bitmap bitmap = TestSupport.bitmap(view);
        // Both sizes go in one string, so a failure shows width and height together.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
