/*
 * Robolectric tests that take a parent photo from the gallery or the camera, through the crop
 * screen, to the server's align reply. They check the marks, texts, progress views and static
 * results MainActivity ends with. setUp grants the image and camera permissions, registers a
 * camera app, starts the StubServer and launches the activity. Each test then answers the intents
 * the activity started with receiveResult, as the system would. waitForMark polls until the
 * background work ends.
 */
package com.drabelor.predictbabyfacesix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.net.ssl.SSLContext;

import stubserver.StubServer;

/** A parent photo from the gallery or the camera, cropped, its face found and aligned by the server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobTest {
    private StubServer server;
    private MainActivity main;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        TestSupport.clearFileProviderCache();
        TestSupport.resetStatics();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so permission checks for image reading and the camera succeed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Robolectric's package manager knows no activity for image capture, so one is registered
        // to make the capture intent resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        server = StubServer.start();
        // Launched only after the server is up.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
    }

    @After
    public void tearDown() {
        // Null when a test has already stopped the server and dropped it itself.
        if (server != null)
            server.stop();
    }

    /** A w x h photo with a face drawn on it: skin oval, eyes, nose, mouth on a background. */
    private static Bitmap photo(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(Color.rgb(70, 110, 160));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The face scales with the shorter side. For 800 x 600, r = 150, giving a 300 x 390 skin
        // oval centred at 400, 300.
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 4f;
        p.setColor(Color.rgb(225, 185, 150));
        c.drawOval(cx - r, cy - 1.3f * r, cx + r, cy + 1.3f * r, p);
        p.setColor(Color.rgb(40, 30, 20));
        c.drawCircle(cx - 0.4f * r, cy - 0.3f * r, 0.12f * r, p);
        c.drawCircle(cx + 0.4f * r, cy - 0.3f * r, 0.12f * r, p);
        c.drawRect(cx - 0.05f * r, cy - 0.1f * r, cx + 0.05f * r, cy + 0.3f * r, p);
        p.setColor(Color.rgb(170, 60, 60));
        c.drawRect(cx - 0.35f * r, cy + 0.6f * r, cx + 0.35f * r, cy + 0.7f * r, p);
        return bm;
    }

    private static void write(Bitmap bm, OutputStream out) throws Exception {
        // try(out) closes the stream even when compress throws.
        try (out) {
            bm.compress(Bitmap.CompressFormat.JPEG, 92, out);
        }
    }

    /** The gallery's answer: a photo file in the app's cache dir. */
    private static Intent galleryAnswer(String name, int w, int h) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        write(photo(w, h), new FileOutputStream(f));
        // A file URI as the pick's result data; the photo is written before the intent is built.
        return new Intent().setData(Uri.fromFile(f));
    }

    /** Taps the parent image, then its folder button, and answers the gallery with a photo. */
    private void pickFromGallery(ImageView parent, ImageView folderButton, int request, Intent answer) {
        parent.performClick();
        // The folder button must be visible once the parent image has been tapped.
        assertEquals(View.VISIBLE, folderButton.getVisibility());
        folderButton.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(request, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick as if the user had chosen the given photo.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, answer);
    }

    /** The crop screen the app started, run as the system would (or cancelled by the user). */
    private void cropScreen(boolean cancel) {
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        if (cancel) {
            shadow.receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        } else {
            // Runs the real crop activity with the app's own intent and forwards whatever result
            // code and data it set.
            ShadowActivity screen = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
            shadow.receiveResult(crop.intent, screen.getResultCode(), screen.getResultIntent());
        }
    }

    private static void waitForMark(ImageView ok, ImageView x) {
        // Success and failure both end with one mark showing, so the wait stops either way.
        TestSupport.waitUntil("ok or x mark", () -> ok.getVisibility() == View.VISIBLE || x.getVisibility() == View.VISIBLE);
    }

    @Test
    public void galleryPhotoForDadAndCameraPhotoForMomAreAcceptedWithTheirLandmarks() throws Exception {
        pickFromGallery(main.dadImage, main.openFolderDadButton, 123, galleryAnswer("dad.jpg", 800, 600));
        cropScreen(false);
        // Right after the crop, the progress view shows while the align request is out.
        assertEquals(View.VISIBLE, main.dadProgress.getVisibility());
        waitForMark(main.okDad, main.xDad);
        assertEquals(View.VISIBLE, main.okDad.getVisibility());
        assertEquals(View.INVISIBLE, main.dadProgress.getVisibility());
        assertEquals(View.INVISIBLE, main.waitDadText.getVisibility());
        assertTrue(MainActivity.nameAlignDad, MainActivity.nameAlignDad.startsWith("align_d_"));
        // 68 landmark entries, each an x and y pair, as checked on the last one.
        assertEquals(68, MainActivity.dadLandmarks.length());
        assertEquals(2, MainActivity.dadLandmarks.getJSONArray(67).length());

        main.momImage.performClick();
        assertEquals(View.VISIBLE, main.openCameraMomButton.getVisibility());
        main.openCameraMomButton.performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(10, capture.requestCode);
        // The app chose where the camera writes. The test puts the photo there itself and returns
        // RESULT_OK with no data, so the app has to read its own output URI.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        write(photo(480, 640), main.getContentResolver().openOutputStream(output));
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropScreen(false);
        waitForMark(main.okMom, main.xMom);
        assertEquals(View.VISIBLE, main.okMom.getVisibility());
        assertEquals(View.INVISIBLE, main.momProgress.getVisibility());
        assertTrue(MainActivity.nameAlignMom, MainActivity.nameAlignMom.startsWith("align_m_"));
        assertEquals(68, MainActivity.momLandmarks.length());
        // Processing mom leaves dad's accepted result in place.
        assertEquals(View.VISIBLE, main.okDad.getVisibility());
        assertNotNull(MainActivity.nameAlignDad);
        // the face region, not the whole 480 x 640 photo, is shown
        assertTrue(TestSupport.bitmap(main.momImage).getHeight() < 640);
    }

    @Test
    public void alignErrorReplyAndStoppedServerShowXMarkAndMessageAndClearProcessing() throws Exception {
        server.stop();
        server = null;
        HttpsServer failing = HttpsServer.create(new InetSocketAddress("127.0.0.1", 5000), 0);
        failing.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        failing.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"error\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            pickFromGallery(main.dadImage, main.openFolderDadButton, 123, galleryAnswer("dad.jpg", 400, 400));
            // Set before the crop, so the test can see the failure path clear it.
            MainActivity.processing = true;
            cropScreen(false);
            waitForMark(main.okDad, main.xDad);
        } finally {
            // Stopped with no delay, so nothing listens during the second half.
            failing.stop(0);
        }
        assertEquals(View.VISIBLE, main.xDad.getVisibility());
        assertEquals(View.INVISIBLE, main.okDad.getVisibility());
        assertEquals(main.getString(R.string.text_Main4), main.waitDadText.getText().toString());
        assertEquals(View.VISIBLE, main.waitDadText.getVisibility());
        assertEquals(View.INVISIBLE, main.dadProgress.getVisibility());
        assertFalse(MainActivity.processing);
        assertNull(MainActivity.nameAlignDad);

        // nothing listens any more: a network error (CompositeHandler) instead of a reply
        pickFromGallery(main.momImage, main.openFolderMomButton, 456, galleryAnswer("mom.jpg", 400, 400));
        MainActivity.processing = true;
        cropScreen(false);
        waitForMark(main.okMom, main.xMom);
        assertEquals(View.VISIBLE, main.xMom.getVisibility());
        assertEquals(main.getString(R.string.text_Main6), main.waitMomText.getText().toString());
        assertEquals(View.VISIBLE, main.waitMomText.getVisibility());
        assertEquals(View.INVISIBLE, main.momProgress.getVisibility());
        assertFalse(MainActivity.processing);
        assertNull(MainActivity.nameAlignMom);
    }

    @Test
    public void cancelledCropAndTooSmallPhotoFallBackToTheWholePicture() throws Exception {
        // crop cancelled: the whole 400 x 300 photo is aligned
        pickFromGallery(main.dadImage, main.openFolderDadButton, 123, galleryAnswer("dad.jpg", 400, 300));
        cropScreen(true);
        waitForMark(main.okDad, main.xDad);
        assertEquals(View.VISIBLE, main.okDad.getVisibility());
        Bitmap dad = TestSupport.bitmap(main.dadImage);
        // Cross-multiplied to check that the shown picture keeps 4:3 exactly; a result 200 wide
        // must be 150 high.
        assertEquals(400 * dad.getHeight(), 300 * dad.getWidth());
        assertNotNull(MainActivity.dadLandmarks);

        // 30 x 20 is cropped to 20 x 20, under detection's 32 pixels: the failure path (ResultHandler mode 16)
        // aligns the whole cropped picture
        pickFromGallery(main.momImage, main.openFolderMomButton, 456, galleryAnswer("tiny.jpg", 30, 20));
        cropScreen(false);
        waitForMark(main.okMom, main.xMom);
        assertEquals(View.VISIBLE, main.okMom.getVisibility());
        assertEquals(20, TestSupport.bitmap(main.momImage).getWidth());
        assertEquals(20, TestSupport.bitmap(main.momImage).getHeight());
        assertNotNull(MainActivity.momLandmarks);
    }
}
