/*
 * Checks ShowResultActivity and ChangeLayoutActivity when they start with the three image files
 * and extras that SaveResultTimer sends. setUp writes solid red, blue and green PNGs under the
 * names those screens read. They go to the app's external Pictures folder or to internal files,
 * chosen by the same externalStorageMounted flag the screens use, so every shown pixel has a known
 * colour. Helpers build the intent, idle the looper before reading the newest dialog, and find the
 * newest saved PNG. The tests walk the zoom, save, share, layout, Pro and back paths and inspect
 * the dialogs, toasts, started intents and results each one leaves.
 */
package com.drabelor.predictbabyfacesix;

import static com.drabelor.predictbabyfacesix.TestSupport.bitmap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The result screen and the change-layout screen, started with what SaveResultTimer saves and sends. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * Pure colours let any pixel be traced to the photo it came from.
     */
    static final int DAD = Color.RED, MOM = Color.BLUE, PREDICT = Color.GREEN;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // as MainActivity.onCreate decides it; SaveResultTimer writes the three files by this flag
        MainActivity.externalStorageMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        TestSupport.clearFileProviderCache();
        write("bitmapDad", 400, 600, DAD);
        write("bitmapMom", 500, 500, MOM);
        // The prediction is 320 pixels square, which the saved-file width check relies on.
        write("bitmapPredict.png", 320, 320, PREDICT);
    }

    void write(String name, int w, int h, int colour) throws Exception {
        // Writes where the screens read: the app's external Pictures folder when storage is
        // mounted, otherwise private internal storage, since mode 0 equals MODE_PRIVATE.
        OutputStream out = MainActivity.externalStorageMounted
                ? new FileOutputStream(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name))
                : RuntimeEnvironment.getApplication().openFileOutput(name, 0);
        TestSupport.solid(w, h, colour).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** The intent SaveResultTimer starts the result screen with. */
    static Intent resultIntent(int percent, boolean cool) {
        // The file-name extras match the names written in setUp, and only the prediction carries
        // the .png suffix; percent and isMakeCoolBaby are the only extras that vary.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowResultActivity.class);
        i.putExtra("imageDad", "bitmapDad");
        i.putExtra("imageMom", "bitmapMom");
        i.putExtra("imagePredict", "bitmapPredict.png");
        i.putExtra("percent", percent);
        i.putExtra("isMakeCoolBaby", cool);
        return i;
    }

    static ShowResultActivity start(int percent, boolean cool) {
        // setup() runs create, start and resume, so the returned screen has already set its
        // bitmaps and layout sizes.
        return Robolectric.buildActivity(ShowResultActivity.class, resultIntent(percent, cool)).setup().get();
    }

    static Dialog latestDialog() {
        // Dialogs come from posted work, so the looper is idled first; otherwise the previous
        // dialog could be returned.
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idles after the click so the button's follow-up, such as a save or a new dialog, has run
        // before the test checks it.
        TestSupport.idle();
    }

    /** The newest saved PNG (Robolectric's media provider refuses MIME "image/*", so the Pictures fallback writes it). */
    static Bitmap saved(String prefix) throws Exception {
        // Earlier saves with the same prefix stay in the directory, so only the newest counts;
        // because the test is >=, the last-listed of several equally new files wins.
        File newest = null;
        for (File f : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles())
            if (f.getName().startsWith(prefix) && (newest == null || f.lastModified() >= newest.lastModified()))
                newest = f;
        assertNotNull("no saved " + prefix + " file", newest);
        try (FileInputStream in = new FileInputStream(newest)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    ChangeLayoutActivity changeLayout(boolean watermarkRemoved) {
        // Beyond the result extras, the only other extra is the watermark flag; percent is fixed
        // at 50 with cool off.
        Intent i = resultIntent(50, false).setClass(RuntimeEnvironment.getApplication(), ChangeLayoutActivity.class)
                .putExtra("isRemovedWatermark", watermarkRemoved);
        return Robolectric.buildActivity(ChangeLayoutActivity.class, i).setup().get();
    }

    @Test
    public void resultScreenThroughChangeLayoutAndHome() throws Exception {
        ShowResultActivity result = start(70, true);
        assertEquals(DAD, bitmap(result.dadImageView).getPixel(10, 10));
        assertEquals(MOM, bitmap(result.momImageView).getPixel(10, 10));
        assertEquals(PREDICT, bitmap(result.predictImageView).getPixel(10, 10));
        assertEquals("70%", result.dadPercentTextView.getText().toString());
        // The mom share is the remainder: 100 - 70 = 30.
        assertEquals("30%", result.momPercentTextView.getText().toString());
        assertEquals(View.VISIBLE, result.dadPercentTextView.getVisibility());
        assertEquals("Cool", result.coolTextView.getText().toString());
        assertEquals(View.VISIBLE, result.coolTextView.getVisibility());
        DisplayMetrics m = result.getResources().getDisplayMetrics();
        // The prediction's height is the smaller of 65% of screen width and 45% of screen height;
        // on a 1080 by 1920 screen that is min(702, 864) = 702.
        assertEquals((int) Math.min(65f * m.widthPixels / 100, 45f * m.heightPixels / 100), result.predictImageView.getLayoutParams().height);

        // zoom: the prediction fills the dialog; a tap closes it
        result.predictImageView.performClick();
        Dialog zoom = latestDialog();
        ImageView zoomed = zoom.findViewById(R.id.imageViewMainZoomShowResult);
        // The zoom dialog shows the very same Bitmap object, not a copy.
        assertSame(bitmap(result.predictImageView), bitmap(zoomed));
        zoomed.performClick();
        assertFalse(zoom.isShowing());

        // save: the download dialog's No saves the prediction anyway
        result.downloadImageView.performClick();
        // No still saves, and the saved file keeps the prediction's 320 width and green colour.
        tap(latestDialog(), R.id.buttonDialogDownloadNo);
        assertEquals(result.getString(R.string.text_Show1), ShadowToast.getTextOfLatestToast());
        Bitmap saved = saved("IMG_");
        assertEquals(320, saved.getWidth());
        assertEquals(PREDICT, saved.getPixel(160, 160));

        // change layout: opened for result 258 with the three names and the watermark flag
        result.changeLayoutImageView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(result).getNextStartedActivityForResult();
        // The result screen later matches the returned result against request code 258. The intent
        // must carry the prediction file name and watermark false.
        assertEquals(258, started.requestCode);
        assertEquals("bitmapPredict.png", started.intent.getStringExtra("imagePredict"));
        assertFalse(started.intent.getBooleanExtra("isRemovedWatermark", true));
        ChangeLayoutActivity change = Robolectric.buildActivity(ChangeLayoutActivity.class, started.intent).setup().get();
        assertEquals(PREDICT, change.predictBitmap.getPixel(0, 0));
        // The change-layout preview is 35% of screen height, for example 672 on a 1920-pixel
        // screen.
        assertEquals((int) (35 * m.heightPixels / 100.0f), change.presentImageView.getLayoutParams().height);

        // optionImage8 is the 900-pixel row layout, the last row of the cell table in
        // eachCompositionHasItsCanvasAndCells.
        change.optionImage8.performClick();
        change.downloadImageView.performClick();
        tap(latestDialog(), R.id.buttonDialogDownloadNo);
        Bitmap saved2 = saved("IMG1_");
        assertEquals(900, saved2.getWidth());
        assertEquals(900, saved2.getHeight());
        // Dad, prediction and mom sit in one row across the 900 canvas, at x 150, 450 and 750 on
        // the middle line y 450.
        assertEquals(DAD, saved2.getPixel(150, 450));
        assertEquals(PREDICT, saved2.getPixel(450, 450));
        assertEquals(MOM, saved2.getPixel(750, 450));
        assertEquals(Color.WHITE, saved2.getPixel(450, 100)); // the transparent rest is flattened onto white

        // home: OK returns isFinish=true and the result screen finishes
        change.homeMenuImage.performClick();
        tap(latestDialog(), R.id.buttonDialogBackShowResultOk);
        assertTrue(change.isFinishing());
        ShadowActivity sc = shadowOf(change);
        assertEquals(Activity.RESULT_OK, sc.getResultCode());
        assertTrue(sc.getResultIntent().getBooleanExtra("isFinish", false));
        // The change screen's result is fed back by hand, as the system would; isFinish true makes
        // the result screen finish too.
        shadowOf(result).receiveResult(started.intent, sc.getResultCode(), sc.getResultIntent());
        assertTrue(result.isFinishing());
    }

    @Test
    public void nonProGetsDialogsProSavesAndSharesDirectly() throws Exception {
        ShowResultActivity result = start(50, false);
        // With isMakeCoolBaby false, both the percent and the Cool labels are hidden.
        assertEquals(View.INVISIBLE, result.dadPercentTextView.getVisibility());
        assertEquals(View.INVISIBLE, result.coolTextView.getVisibility());
        // non-Pro: the download dialog's Ok opens the pro list, not a save
        result.downloadImageView.performClick();
        Dialog download = latestDialog();
        tap(download, R.id.buttonDialogDownloadOk);
        assertFalse(download.isShowing());
        assertNotNull(latestDialog().findViewById(R.id.buttonGoDialogListPro));
        // No toast means nothing was saved.
        assertNull(ShadowToast.getTextOfLatestToast());
        // non-Pro share: the dialog's No sends share.png through the file provider
        result.shareImageView.performClick();
        // The share tap only shows a dialog; no chooser starts until one of its buttons is
        // pressed.
        assertNull(shadowOf(result).peekNextStartedActivity());
        tap(latestDialog(), R.id.buttonDialogShareNo);
        assertShared(result);

        ChangeLayoutActivity change = changeLayout(false);
        change.shareImageView.performClick();
        Dialog share = latestDialog();
        assertNull(shadowOf(change).peekNextStartedActivity());
        // In change layout, the share dialog's Ok leads to the pro list and shares nothing.
        tap(share, R.id.buttonDialogShareOk);
        assertNotNull(latestDialog().findViewById(R.id.buttonGoDialogListPro));
        assertNull(shadowOf(change).peekNextStartedActivity());

        result.settingImageView.performClick();
        // For a non-Pro user, the settings dialog shows its Pro section.
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.linearLayoutProSettingParent).getVisibility());

        // Pro: no dialog, the tap saves or shares at once
        MainActivity.isPro = true;
        // Kept so the final check can prove the Pro taps opened no new dialog.
        Dialog before = latestDialog();
        result.downloadImageView.performClick();
        assertEquals(result.getString(R.string.text_Show1), ShadowToast.getTextOfLatestToast());
        result.shareImageView.performClick();
        assertShared(result);
        ShadowToast.reset();
        change.downloadImageView.performClick();
        assertEquals(change.getString(R.string.text_Show1), ShadowToast.getTextOfLatestToast());
        change.shareImageView.performClick();
        assertShared(change);
        assertSame(before, latestDialog());
    }

    static void assertShared(Activity a) throws Exception {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file provider authority follows the storage flag: the six authority when external
        // storage is mounted, the seven authority otherwise.
        assertEquals(MainActivity.externalStorageMounted ? "com.example.android.fileprovidersix" : "com.example.android.fileproviderseven", uri.getAuthority());
        Bitmap shared = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(uri));
        // The shared PNG must be as wide as the bitmap shown by the screen that shared it: the
        // prediction on the result screen, the current composition in change layout.
        assertEquals(bitmap(a instanceof ShowResultActivity ? ((ShowResultActivity) a).predictImageView
                : ((ChangeLayoutActivity) a).presentImageView).getWidth(), shared.getWidth());
    }

    @Test
    public void eachCompositionHasItsCanvasAndCells() {
        ChangeLayoutActivity change = changeLayout(false);
        // option: {size, predict centre x, y, dad cell centre x, y, mom cell centre x, y}
        ImageView[] options = {change.optionImage2, change.optionImage3, change.optionImage4, change.optionImage5,
                change.optionImage6, change.optionImage7, change.optionImage8};
        // Each row is the canvas size, then the centres of the prediction, dad and mom cells. For
        // example, option 2 is a 600 canvas with the prediction at (300,450), dad at (150,150) and
        // mom at (450,150).
        int[][] cells = {
                {600, 300, 450, 150, 150, 450, 150},
                {600, 300, 150, 150, 450, 450, 450},
                {600, 150, 300, 450, 150, 450, 450},
                {600, 450, 300, 150, 150, 150, 450},
                {800, 400, 400, 150, 650, 650, 150},
                {800, 400, 400, 150, 150, 650, 650},
                {900, 450, 450, 150, 450, 750, 450}};
        for (int i = 0; i < options.length; i++) {
            options[i].performClick();
            Bitmap b = bitmap(change.presentImageView);
            int[] c = cells[i];
            // Row i belongs to option i+2, so the messages name the option number.
            assertEquals("layout " + (i + 2), c[0], b.getWidth());
            assertEquals(c[0], b.getHeight());
            assertEquals("layout " + (i + 2), PREDICT, b.getPixel(c[1], c[2]));
            assertEquals("layout " + (i + 2), DAD, b.getPixel(c[3], c[4]));
            assertEquals("layout " + (i + 2), MOM, b.getPixel(c[5], c[6]));
        }
        // Option 1 shows the prediction bitmap itself, with no new canvas.
        change.optionImage1.performClick();
        assertSame(change.predictBitmap, bitmap(change.presentImageView));
    }

    @Test
    public void backResults() {
        // result screen: home and the back key ask first (Cancel stays, OK finishes); the back icon leaves at once
        ShowResultActivity result = start(50, false);
        result.homeImageView.performClick();
        // Cancel closes the home dialog and leaves the screen running.
        tap(latestDialog(), R.id.buttonDialogBackShowResultCancel);
        assertFalse(result.isFinishing());
        result.onBackPressed();
        tap(latestDialog(), R.id.buttonDialogBackShowResultOk);
        assertTrue(result.isFinishing());
        ShowResultActivity result2 = start(50, false);
        // The back icon finishes at once, with no dialog.
        result2.backImageView.performClick();
        assertTrue(result2.isFinishing());

        // a change-layout result that removed the watermark replaces the prediction and hides the ad
        ShowResultActivity result3 = start(50, false);
        Bitmap old = bitmap(result3.predictImageView);
        result3.changeLayoutImageView.performClick();
        Intent req = shadowOf(result3).getNextStartedActivityForResult().intent;
        // A reply with isRemovedWatermark true and isFinish false keeps the screen open and marks
        // it watermark-free. It then loads a new prediction bitmap from the named file and hides
        // the ad.
        shadowOf(result3).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("isFinish", false)
                .putExtra("isRemovedWatermark", true).putExtra("imagePredict", "bitmapPredict.png"));
        assertFalse(result3.isFinishing());
        assertTrue(result3.removedWatermark);
        assertNotSame(old, bitmap(result3.predictImageView));
        assertEquals(View.GONE, result3.adLayout.getVisibility());

        // change layout: back key reports isFinish=false and no new watermark removal, even if it came removed
        for (boolean removed : new boolean[]{false, true}) {
            ChangeLayoutActivity change = changeLayout(removed);
            // The back key always reports isFinish false and isRemovedWatermark false, even when
            // the screen was opened with the watermark already removed.
            change.onBackPressed();
            Intent back = shadowOf(change).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
            assertFalse(back.getBooleanExtra("isFinish", true));
            assertFalse(back.getBooleanExtra("isRemovedWatermark", true));
        }
        // the back icon finishes with no result
        ChangeLayoutActivity change = changeLayout(false);
        // The back icon finishes without setting a result, which leaves RESULT_CANCELED.
        change.backImageView.performClick();
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(change).getResultCode());
    }
}
