/*
 * Drives the settings dialog under Robolectric and checks where each of its rows leads, then
 * checks the screens those rows open. checkSettingsRows is the shared walk: it opens the dialog
 * from a given icon, then taps Share, four screen rows, Pro and Back in a fixed order, and reads
 * each started Intent off the activity's queue right after its tap. The main, result and
 * change-layout activities all go through it. Other tests cover the cancel and tips back images,
 * the policy and terms pages with the local server up or down, and the privacy radio pair. reset
 * runs before every test because MainActivity's statics survive from one test to the next.
 */
package com.drabelor.predictbabyfacesix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The settings dialog's rows and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Before
    public void reset() {
        // Without this, a test that sets MainActivity.isPro to true would leave the Pro row's
        // parent invisible for the next test, and the VISIBLE check in checkSettingsRows would
        // fail.
        TestSupport.resetStatics();
    }

    /** Opens the settings dialog from the given icon, taps every row and checks what each starts. */
    private static void checkSettingsRows(Activity activity, int settingsIcon) {
        activity.findViewById(settingsIcon).performClick();
        // getLatestDialog returns the dialog shown most recently, so it is read right after the
        // click.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.linearLayoutProSettingParent).getVisibility());

        settings.findViewById(R.id.linearLayoutShareAppSetting).performClick();
        // getNextStartedActivity removes the Intent it returns from the shadow's queue, so each
        // tap's Intent must be taken before the next tap, or every later row would be matched
        // against the wrong screen.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share Intent travels inside the chooser as EXTRA_INTENT, so its type and text are
        // read from there rather than from the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.drabelor.predictbabyfacesix"));

        // rows and screens are parallel arrays, and rows[i] must start screens[i]; for example,
        // index 1 pairs the tips row with TipsActivity, so both arrays must keep the same order
        // and length.
        int[] rows = {R.id.linearLayoutCancelSubscriptionSetting, R.id.linearLayoutTipsSetting,
                R.id.linearLayoutPrivacyPolicySetting, R.id.linearLayoutTermsOfUseSetting};
        Class<?>[] screens = {CancelSubscription.class, TipsActivity.class, PrivacyPolicy.class, TermsOfUse.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        settings.findViewById(R.id.linearLayoutProSetting).performClick();
        Dialog proList = ShadowDialog.getLatestDialog();
        // If the Pro row showed nothing, getLatestDialog would still return the settings dialog,
        // so assertNotSame proves that a new dialog appeared.
        assertNotSame(settings, proList);
        assertNotNull(proList.findViewById(R.id.buttonGoDialogListPro));
        proList.dismiss();

        settings.findViewById(R.id.imageViewBackSetting).performClick();
        // The back image must close the settings dialog itself, not just the Pro list dismissed
        // above.
        assertFalse(settings.isShowing());
    }

    @Test
    public void mainSettingsRowsOpenTheirScreensWhichCloseByTheirBackImage() {
        // startMain returns only after the main screen's tiles exist, so the settings icon is
        // ready to click.
        MainActivity main = TestSupport.startMain();
        checkSettingsRows(main, R.id.menuSettingMain);

        // Robolectric does not run a started activity by itself, so CancelSubscription is built
        // directly, and setup() drives it through create, start and resume.
        CancelSubscription cancel = Robolectric.buildActivity(CancelSubscription.class,
                new Intent(main, CancelSubscription.class)).setup().get();
        TextView text = cancel.findViewById(R.id.textViewCancelSubscription);
        // The text must be a Spanned or the cast throws; links[0] is the first URLSpan across the
        // whole text, so the subscriptions link has to come first.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://play.google.com/store/account/subscriptions", links[0].getURL());
        // A movement method is what lets a TextView's links respond to taps; the test checks only
        // that one is set.
        assertNotNull(text.getMovementMethod());
        cancel.findViewById(R.id.imageViewBackCancelSubscription).performClick();
        assertTrue(cancel.isFinishing());

        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class,
                new Intent(main, TipsActivity.class)).setup().get();
        tips.findViewById(R.id.imageViewBackTips).performClick();
        assertTrue(tips.isFinishing());

        // A Pro user does not see the Pro row's parent.
        MainActivity.isPro = true;
        main.findViewById(R.id.menuSettingMain).performClick();
        // The expected value is INVISIBLE, not GONE, so the hidden row still keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE,
                ShadowDialog.getLatestDialog().findViewById(R.id.linearLayoutProSettingParent).getVisibility());
    }

    @Test
    public void resultAndChangeLayoutSettingsHaveTheSameWorkingRows() {
        // These activities are set up without waiting, because only the settings icon and dialog
        // are exercised; each one passes its own settings icon id.
        checkSettingsRows(Robolectric.buildActivity(ShowResultActivity.class).setup().get(),
                R.id.menuSettingShowResult);
        checkSettingsRows(Robolectric.buildActivity(ChangeLayoutActivity.class).setup().get(),
                R.id.menuSettingChangeLayout);
    }

    @Test
    public void policyAndTermsShowTheStandInsPage() throws Exception {
        // The server starts before the activities so that their page loads reach it. The finally
        // block stops it even when an assertion fails, which keeps it down for the server-down
        // test.
        StubServer server = StubServer.start();
        try {
            PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
            TermsOfUse terms = Robolectric.buildActivity(TermsOfUse.class).setup().get();
            // waitUntil idles the main looper so the loads can deliver their results. It returns
            // once both web views have received loadDataWithBaseURL, or fails after 20 s.
            TestSupport.waitUntil("pages", () -> shadowOf(policy.webView).getLastLoadDataWithBaseURL() != null
                    && shadowOf(terms.webViewTermsOfUse).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(policy.webView).getLastLoadDataWithBaseURL().data
                    .contains("placeholder text for a privacy policy page"));
            assertTrue(shadowOf(terms.webViewTermsOfUse).getLastLoadDataWithBaseURL().data
                    .contains("placeholder text for a terms of use page"));
            // The web view must be the first child of the activity's content frame, which means it
            // was set directly as the content view.
            assertEquals(policy.webView, ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void policyAndTermsToastAnErrorWhenTheServerIsDown() {
        // No server is started here, so both screens' loads fail.
        for (Class<? extends Activity> screen : List.of(PrivacyPolicy.class, TermsOfUse.class)) {
            // The toasts are reset for each screen, so the first screen's Error! toast cannot
            // satisfy the wait for the second.
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            // equals is called on the literal, so while no toast has been shown the check is
            // simply false.
            TestSupport.waitUntil(screen.getSimpleName() + " error toast",
                    () -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void privacySettingsOptionsActAsARadioPair() {
        PrivacySettingsActivity settings = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        ImageView first = settings.firstOptionView;
        ImageView second = settings.secondOptionView;
        // Tapping second and then first checks both directions, so the pair cannot pass on its
        // initial state alone.
        second.performClick();
        // getCreatedFromResId tells which drawable resource an image came from, which is how
        // checked and unchecked are told apart.
        assertEquals(R.drawable.ic_radio_button_unchecked, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_radio_button_checked, shadowOf(second.getDrawable()).getCreatedFromResId());
        first.performClick();
        assertEquals(R.drawable.ic_radio_button_checked, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_radio_button_unchecked, shadowOf(second.getDrawable()).getCreatedFromResId());
    }
}
