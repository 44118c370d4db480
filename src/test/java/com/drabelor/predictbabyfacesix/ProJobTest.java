/*
 * Checks the Pro purchase flow on the main, result and change-layout screens while the billing
 * client stays unconnected. Each test clears the price statics and the proStatus preferences. It
 * then either taps through the pro list dialog or calls the purchases-updated listener that a
 * screen's BillingConnector registered, passing Purchase objects built from JSON. The assertions
 * follow where the Pro state ends up: the static isPro, the stored isPro flag that the next
 * MainActivity reads, pendingProUpgrade carried back to a stopped main screen, and the badges,
 * ads, locked items and toasts each screen shows.
 */
package com.drabelor.predictbabyfacesix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.listeners.CallbackRouter;
import app.ui.BillingConnector;
import app.ui.SubscriptionLauncher;

import billing.BillingCodes;
import billing.PurchaseReceiver;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pro list, the purchase (refused by the billing stand-in), purchase results and restore. */
@RunWith(RobolectricTestRunner.class)
public class ProJobTest {

    /**
     * The proStatus preferences file; cleared before each test and read afterwards to see what was
     * persisted.
     */
    private SharedPreferences proStatus;

    @Before
    public void reset() {
        TestSupport.resetStatics();
        // With every price null, the pro list shows "unknown" in its option fields, as the tests
        // assert.
        MainActivity.monthlyPrice = null;
        MainActivity.threeMonthsPrice = null;
        MainActivity.yearlyPrice = null;
        proStatus = RuntimeEnvironment.getApplication().getSharedPreferences("proStatus", Context.MODE_PRIVATE);
        // commit rather than apply, so the file is already empty when the screen under test reads
        // it.
        proStatus.edit().clear().commit();
    }

    /** What the store would hand to the purchases listener; only these tests make one. */
    private static List<Purchase> purchase(String productId) throws Exception {
        // The JSON carries the product id plus fixed state and token fields; only productId
        // changes between tests.
        return Collections.singletonList(new Purchase("{\"productId\":\"" + productId
                + "\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}", "sig"));
    }

    /** The purchases-updated listener the connector handed to the billing client. */
    private static app.ui.ResultListener storeListener(BillingConnector helper) {
        // Reaches into the billing client's receiver holder for the listener the connector
        // registered, so tests can call it directly as the store would.
        return ((PurchaseReceiver) helper.billingClient.receiverHolder.receiver).listener;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void goIsRefusedByTheStandInAndOnlyAHandedInPurchaseMakesTheMainScreenPro() throws Exception {
        MainActivity main = TestSupport.startMain();
        // The billing client never connects here, so the helper stays not ready for the whole
        // test.
        assertFalse(main.purchaseHelper.ready);
        ShadowToast.reset();

        main.proBadge.performClick();
        Dialog proList = ShadowDialog.getLatestDialog();
        assertEquals("unknown", ((TextView) proList.findViewById(R.id.textViewOption1DialogListPro)).getText().toString());
        assertEquals("unknown", ((TextView) proList.findViewById(R.id.textViewOption3DialogListPro)).getText().toString());
        // Tapping the third line moves the dialog to page 2 before Go is pressed.
        proList.findViewById(R.id.line3IntroducePro).performClick();
        assertEquals(2, main.dialogPage);
        proList.findViewById(R.id.buttonGoDialogListPro).performClick();
        // The toast and the dialog dismissal are posted, so the looper is idled before they are
        // checked.
        TestSupport.idle();
        assertFalse(proList.isShowing());
        // text_Show2 is the toast for a purchase that could not start; Pro stays off, the badge
        // stays visible and item 15 stays false.
        assertEquals(text(R.string.text_Show2), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isPro);
        assertFalse(proStatus.getBoolean("isPro", false));
        assertEquals(View.VISIBLE, main.proBadge.getVisibility());
        assertFalse(main.lockedItems.get(15));

        // Product details handed to CallbackRouter's purchase launch: the client is not connected, so the
        // launch reports "service unavailable" to the purchases listener.
        ProductDetails details = new ProductDetails();
        details.productId = "pro_yearly";
        details.productType = "subs";
        details.json = new JSONObject("{\"productId\":\"pro_yearly\",\"type\":\"subs\"}");
        details.detailsToken = "";
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails();
        offer.offerToken = "o";
        details.offers = Collections.singletonList(offer);
        ShadowToast.reset();
        // Feeds the details to CallbackRouter as a product-details reply with code OK; the 7 is
        // passed as it stands.
        new CallbackRouter(7, main.purchaseHelper).onProductDetailsResponse(BillingCodes.OK, new ArrayList<>(Collections.singletonList(details)));
        TestSupport.idle();
        assertEquals(text(R.string.text_Show2), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isPro);

        // Code 1 gives the text_Show6 toast and SERVICE_UNAVAILABLE gives text_Show2; neither
        // makes the user Pro.
        storeListener(main.purchaseHelper).onResult(BillingCodes.of(1, "cancelled"), null);
        assertEquals(text(R.string.text_Show6), ShadowToast.getTextOfLatestToast());
        storeListener(main.purchaseHelper).onResult(BillingCodes.SERVICE_UNAVAILABLE, null);
        assertEquals(text(R.string.text_Show2), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isPro);

        // Only a purchase passed with OK turns Pro on. Both the static and stored flags are set,
        // all 16 lockedItems become true, the badge hides, the ad layout goes and text_Show3 is
        // toasted.
        storeListener(main.purchaseHelper).onResult(BillingCodes.OK, purchase("pro_3months"));
        assertTrue(MainActivity.isPro);
        assertTrue(proStatus.getBoolean("isPro", false));
        assertEquals(16, main.lockedItems.size());
        assertFalse(main.lockedItems.contains(Boolean.FALSE));
        assertEquals(View.INVISIBLE, main.proBadge.getVisibility());
        assertEquals(View.GONE, main.adLayout.getVisibility());
        assertEquals(text(R.string.text_Show3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreWritesIsProFromOwnedSubscriptionsForTheNextStartAndKeepsItOnAFailedQuery() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A SubscriptionLauncher reply listing an owned pro_yearly writes the stored flag but
        // leaves the static isPro false for the running screen.
        SubscriptionLauncher restore = new SubscriptionLauncher(first.purchaseHelper, 0);
        restore.onQueryPurchasesResponse(BillingCodes.OK, purchase("pro_yearly"));
        assertTrue(proStatus.getBoolean("isPro", false));
        assertFalse(MainActivity.isPro);

        // A new MainActivity reads the stored flag on creation, so only now is isPro true, the
        // badge hidden and item 15 true.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainActivity.isPro);
        assertEquals(View.INVISIBLE, next.proBadge.getVisibility());
        assertTrue(next.lockedItems.get(15));

        // The stand-in's own answer (not connected) leaves the stored flag alone; an owned list
        // without a Pro subscription clears it.
        restore.run();
        // run() against the unconnected client gets no owned list, so the stored flag is kept and
        // no price is filled in.
        assertTrue(proStatus.getBoolean("isPro", false));
        assertNull(MainActivity.monthlyPrice);
        // An OK reply with an empty owned list clears the flag, because no Pro subscription is
        // owned.
        restore.onQueryPurchasesResponse(BillingCodes.OK, Collections.emptyList());
        assertFalse(proStatus.getBoolean("isPro", false));
    }

    @Test
    public void aPurchaseOnTheResultScreensIsConfirmedAndReachesTheMainScreen() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The main screen is created and then paused and stopped, so it sits in the background
        // while the result screen buys Pro.
        mainController.pause().stop();

        ShowResultActivity result = Robolectric.buildActivity(ShowResultActivity.class, new Intent()).setup().get();
        ShadowToast.reset();
        result.downloadImageView.performClick();
        // For a non-Pro user, the download dialog's Ok opens the pro list instead of saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDialogDownloadOk).performClick();
        Dialog proList = ShadowDialog.getLatestDialog();
        assertEquals("unknown", ((TextView) proList.findViewById(R.id.textViewOption2DialogListPro)).getText().toString());
        proList.findViewById(R.id.buttonGoDialogListPro).performClick();
        assertEquals(text(R.string.text_Show2), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isPro);

        // A purchase on the result screen sets isPro, stores it, sets pendingProUpgrade for the
        // main screen, hides this screen's ad and shows text_Show3 in an alert.
        storeListener(result.purchaseHelper).onResult(BillingCodes.OK, purchase("pro_monthly"));
        assertTrue(MainActivity.isPro);
        assertTrue(MainActivity.pendingProUpgrade);
        assertTrue(proStatus.getBoolean("isPro", false));
        assertEquals(View.GONE, result.adLayout.getVisibility());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.text_Show3), shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Confirming the alert finishes the result screen.
        assertTrue(result.isFinishing());

        // Bringing the stopped main screen back applies the pending upgrade and clears the flag,
        // so the upgrade is applied only once.
        mainController.restart().start().resume();
        assertFalse(MainActivity.pendingProUpgrade);
        assertEquals(View.INVISIBLE, main.proBadge.getVisibility());
        assertEquals(View.GONE, main.adLayout.getVisibility());
        assertTrue(main.lockedItems.get(15));

        ChangeLayoutActivity layout = Robolectric.buildActivity(ChangeLayoutActivity.class, new Intent()).setup().get();
        // The change-layout screen's listener gives the same toast for a cancel.
        storeListener(layout.purchaseHelper).onResult(BillingCodes.of(1, "cancelled"), null);
        assertEquals(text(R.string.text_Show6), ShadowToast.getTextOfLatestToast());
        storeListener(layout.purchaseHelper).onResult(BillingCodes.OK, purchase("pro_yearly"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(layout.isFinishing());
        // After a purchase there, OK finishes that screen with isFinish true, the extra that makes
        // a result screen finish as well.
        assertTrue(shadowOf(layout).getResultIntent().getBooleanExtra("isFinish", false));
    }
}
