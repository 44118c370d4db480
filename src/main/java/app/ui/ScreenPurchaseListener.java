/*
 * Handles a finished purchase on the change-layout or result screen. On success it marks the user
 * Pro in memory and in the proStatus preferences, hides the screen's ad layout and shows a
 * non-cancelable confirmation. If the purchase is not yet acknowledged, it acknowledges it through
 * the screen's billing connector. Cancelled and failed purchases only show a toast, and the
 * dialog's OK comes back to onClick.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dralevo.ui.ResultHandler;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;
import com.drabelor.predictbabyfacesix.ShowResultActivity;

import java.util.List;

/**
 * Purchase result listener of the change-layout screen (kind 3) and the result screen (kind 5),
 * the counterpart of CallbackRouter kind 6 on the main screen. A completed purchase is stored,
 * flagged for MainActivity.onResume, and confirmed with a dialog whose OK leaves the screen.
 */
public final class ScreenPurchaseListener implements ResultListener, DialogInterface.OnClickListener {
    /**
     * The switch and the OK handler test only for 3; every other value is handled as the result
     * screen.
     */
    public final int kind;
    // The screen: ChangeLayoutActivity for kind 3, ShowResultActivity for kind 5.
    public final Object screen;

    public ScreenPurchaseListener(int kind, Object screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onResult(BillingResult billingResult, List purchases) {
        // In the billing library, code 0 is OK and 1 is user cancelled.
        int responseCode = billingResult.responseCode;
        Log.d("AAA", "onPurchasesUpdated: " + responseCode);
        Activity activity = (Activity) this.screen;
        // Only the first purchase is read. A successful code with a null list falls through to the
        // generic error toast.
        if (responseCode == 0 && purchases != null) {
            Purchase purchase = (Purchase) purchases.get(0);
            // A pending purchase (state 4) changes nothing yet.
            if (purchase.json.optInt("purchaseState", 1) != 4) {
                MainActivity.isPro = true;
                // Both statics are set first, so the Pro state holds even if a later step throws.
                MainActivity.pendingProUpgrade = true;
                SharedPreferences.Editor edit = activity.getSharedPreferences("proStatus", Context.MODE_PRIVATE).edit();
                edit.putBoolean("isPro", true);
                // commit writes synchronously, so the flag is stored before the dialog appears.
                edit.commit();
                BillingConnector purchaseHelper;
                switch (this.kind) {
                    case 3:
                        ((ChangeLayoutActivity) activity).adLayout.setVisibility(View.GONE);
                        purchaseHelper = ((ChangeLayoutActivity) activity).purchaseHelper;
                        break;
                    default:
                        ((ShowResultActivity) activity).adLayout.setVisibility(View.GONE);
                        purchaseHelper = ((ShowResultActivity) activity).purchaseHelper;
                        break;
                }
                String message = activity.getResources().getString(R.string.text_Show3);
                // Not cancelable, so the dialog closes only through OK, which always reaches
                // onClick.
                new AlertDialog.Builder(activity).setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, this).show();
                // A missing acknowledged field counts as acknowledged, so no acknowledgement is
                // sent then.
                if (!purchase.json.optBoolean("acknowledged", true)) {
                    String purchaseToken = purchase.getPurchaseToken();
                    if (purchaseToken != null) {
                        AcknowledgePurchaseParams ackParams = new AcknowledgePurchaseParams();
                        ackParams.purchaseToken = purchaseToken;
                        // The acknowledgement's outcome reaches only AcknowledgeCallback; Pro is
                        // already granted whether it succeeds or not.
                        purchaseHelper.billingClient.acknowledge(ackParams, new AcknowledgeCallback(this.kind, this));
                        return;
                    }
                    // Reached only with a null token; the exception leaves onResult after Pro is
                    // stored and the dialog is shown.
                    throw new IllegalArgumentException("Purchase token must be set");
                }
            }
        } else if (responseCode == 1) {
            Toast.makeText(activity, activity.getResources().getString(R.string.text_Show6), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.text_Show2), Toast.LENGTH_LONG).show();
        }
    }

    // OK of the purchase-done dialog: ResultHandler mode 14 closes the change-layout screen and asks
    // the result screen to close too; any other mode closes the result screen.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ResultHandler(this, dialog, this.kind == 3 ? 14 : 0).onClick();
    }
}
