/*
 * Drives MainActivity's predict button end to end under Robolectric, against one StubServer that
 * every test in the class shares. Each test starts with reset statics and with camera and media
 * permissions granted. acceptPhotos first posts two solid bitmaps to the server's /align endpoint
 * and stores the returned names and landmarks in MainActivity's static fields, as though the
 * photos had been accepted. checkResult then pumps the main looper until the result screen's
 * intent appears and checks the blended face it shows. The other tests cover the early stops, the
 * permission request, server and network failures, and the UTF-8 form body.
 */
package com.drabelor.predictbabyfacesix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import app.ui.PredictUploadRequest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The generate button predicts the baby face and opens the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PredictJobTest {
    /**
     * Granted before every test; the error test denies CAMERA on top of this to force a permission
     * request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Static so one server outlives each test; the network-error test stops it and must assign a
     * fresh one, which stopServer later stops.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void reset() {
        // MainActivity keeps processing, launchCount-related state and the align names in static
        // fields, so they are cleared before each test.
        TestSupport.resetStatics();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void twoPredictionsOpenTheResultScreen() throws Exception {
        MainActivity activity = TestSupport.startMain();
        acceptPhotos(activity);
        activity.percent = 70;
        activity.predictButton.performClick();
        // processing is already true at the click, before any reply has come back, so the request
        // is still in flight here.
        assertTrue(MainActivity.processing);
        checkResult(activity, 70);
        // The first prediction leaves launchCount at 1; the second run below must raise it to 2.
        assertEquals(1, activity.launchCount);

        // The second prediction of a non-Pro user waits for the interstitial to be closed.
        TestSupport.waitUntil("interstitial loaded", () -> activity.appInstance.interstitialAd != null);
        activity.percent = 30;
        activity.predictButton.performClick();
        // With an ad loaded, the click leaves processing and adsEnabled false, yet the prediction
        // still ends on the result screen that checkResult drives the clock to.
        assertFalse(MainActivity.processing);
        assertFalse(activity.appInstance.adsEnabled);
        checkResult(activity, 30);
        assertEquals(2, activity.launchCount);
    }

    @Test
    public void missingPhotoAndLockedTileStopTheTap() throws Exception {
        MainActivity activity = TestSupport.startMain();
        activity.hintView.setVisibility(View.VISIBLE);
        activity.predictButton.performClick();
        // With neither name set, the tap shows text_Main2, shakes the dad photo and hides the hint
        // that was made visible just before.
        assertStatus(activity, R.string.text_Main2);
        assertSame(activity.shakeAnimation, activity.dadImage.getAnimation());
        assertEquals(View.INVISIBLE, activity.hintView.getVisibility());
        MainActivity.nameAlignDad = "dad.png";
        // Once only the dad name is set, the missing mom photo gives text_Main3 and shakes that
        // image instead.
        activity.predictButton.performClick();
        assertStatus(activity, R.string.text_Main3);
        assertSame(activity.shakeAnimation, activity.momImage.getAnimation());

        MainActivity.nameAlignMom = "mom.png";
        // With both names set, tapping the tile at index 4 of genderAgeViews makes the next tap
        // open the pro dialog; no prediction starts and the status text stays hidden.
        activity.genderAgeViews.get(4).performClick();
        activity.predictButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOkDialogAddProVersion));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(MainActivity.processing);
        assertEquals(View.INVISIBLE, activity.statusText.getVisibility());
    }

    @Test
    public void serverErrorAndNetworkErrorClearProcessing() throws Exception {
        // Denying CAMERA makes the click ask for permission with request code 415 instead of
        // predicting.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity activity = TestSupport.startMain();
        acceptPhotos(activity);
        // Overrides the aligned mom name, so the server's reply to this prediction leads to the
        // text_Main4 status checked below.
        MainActivity.nameAlignMom = "unknown.png";
        activity.predictButton.performClick();
        assertEquals(415, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(MainActivity.processing);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Delivering the grant by hand resumes the prediction at once, so processing is true when
        // this call returns.
        activity.onRequestPermissionsResult(415, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(MainActivity.processing);
        // The status is only checked after the background upload has finished and processing has
        // cleared.
        TestSupport.waitUntil("server error", () -> !MainActivity.processing);
        assertStatus(activity, R.string.text_Main4);
        assertEquals(View.INVISIBLE, activity.waitPredictProgress.getVisibility());

        // No ad loaded: the ad helper's refresh() goes on to the prediction, which finds no server.
        activity.launchCount = 1;
        activity.appInstance.interstitialAd = null;
        // Clears earlier started activities, so the null check below only sees what this click
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        // With the server stopped the connection fails, which must clear processing, show
        // text_Main6 and start no screen.
        server.stop();
        try {
            activity.predictButton.performClick();
            assertTrue(MainActivity.processing);
            TestSupport.waitUntil("network error", () -> !MainActivity.processing);
            assertStatus(activity, R.string.text_Main6);
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Restarted in finally, so even a failed assertion leaves a running server for later
            // tests and for stopServer.
            server = StubServer.start();
        }
    }

    @Test
    public void formValuesAreSentAsUtf8() throws Exception {
        MainActivity activity = TestSupport.startMain();
        MainActivity.nameAlignDad = "p\u00e8re_\u7236.png";
        // Only the body is built here; nothing is sent to predictServerUrl.
        byte[] body = new PredictUploadRequest(activity, activity.predictServerUrl, null, null).getBody();
        // The name must appear byte for byte as UTF-8 inside its form part, after the blank line
        // that ends the part header and before the CRLF ahead of the next boundary. Any other
        // encoding turns è and 父 into different bytes and the match fails.
        assertTrue(new String(body, StandardCharsets.UTF_8).contains("name=\"namealigndad\"\r\n\r\np\u00e8re_\u7236.png\r\n"));
    }

    /**
     * Shared check for a tap that stopped early: the status text is visible with the given string,
     * and processing is false.
     */
    private static void assertStatus(MainActivity activity, int text) {
        assertEquals(activity.getString(text), activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
        assertFalse(MainActivity.processing);
    }

    /** As the align reply listener does: the stand-in's /align names and landmarks, the photos shown. */
    private static void acceptPhotos(MainActivity activity) throws Exception {
        // The sizes and colours differ, so checkResult can tell the dad width of 200 from the mom
        // width and measure the blend per channel.
        Bitmap dad = TestSupport.solid(200, 240, Color.rgb(200, 100, 40));
        Bitmap mom = TestSupport.solid(180, 220, Color.rgb(40, 100, 200));
        JSONObject dadReply = align(dad, "d");
        JSONObject momReply = align(mom, "m");
        MainActivity.nameAlignDad = dadReply.getString("imgname");
        MainActivity.dadLandmarks = dadReply.getJSONArray("landmarks");
        MainActivity.nameAlignMom = momReply.getString("imgname");
        MainActivity.momLandmarks = momReply.getJSONArray("landmarks");
        activity.dadImage.setImageBitmap(dad);
        activity.momImage.setImageBitmap(mom);
    }

    private static JSONObject align(Bitmap bitmap, String type) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection connection = (HttpURLConnection) new URL("https://127.0.0.1:5000/align").openConnection();
        connection.setDoOutput(true);
        // The boundary XyZ must match the delimiters written below; the body closes the form with
        // --XyZ--.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + type
                    + "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream sends the request and throws an IOException on an error status, so a
        // failed align fails the test here.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Advances the clock through the landmark animation until the result screen starts; checks what it shows. */
    private static void checkResult(MainActivity activity, int percent) throws Exception {
        // A one-element array lets the lambda hand the started intent back out.
        Intent[] started = new Intent[1];
        runClock("result screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(ShowResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(percent, intent.getIntExtra("percent", -1));
        assertFalse(MainActivity.processing);
        ShowResultActivity result = Robolectric.buildActivity(ShowResultActivity.class, intent).setup().get();
        Bitmap face = TestSupport.bitmap(result.predictImageView);
        // The face keeps the dad photo's width of 200, and (100,120) is the centre of that 200 by
        // 240 photo.
        assertEquals(200, face.getWidth());
        int pixel = face.getPixel(100, 120);
        // Red is the percent-weighted mix of dad 200 and mom 40: at 70 it is (200*70+40*30)/100 =
        // 152. Blue mirrors it at (40*70+200*30)/100 = 88, and green is 100 in both photos.
        assertNear((200 * percent + 40 * (100 - percent)) / 100, Color.red(pixel));
        assertNear(100, Color.green(pixel));
        assertNear((40 * percent + 200 * (100 - percent)) / 100, Color.blue(pixel));
        assertEquals(percent + "%", result.dadPercentTextView.getText().toString());
    }

    private static void assertNear(int expected, int actual) {
        // Allows a difference of up to 6 per channel, absorbing rounding in the blend.
        assertTrue("expected " + expected + " got " + actual, Math.abs(expected - actual) <= 6);
    }

    /**
     * Each round advances Robolectric's main looper by 200 ms of virtual time so delayed animation
     * steps run, then sleeps 10 ms of real time so background threads can post their results. It
     * gives up after 30 s of real time.
     */
    private static void runClock(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }
}
