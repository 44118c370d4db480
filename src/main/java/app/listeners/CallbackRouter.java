/*
 * Routes a dozen unrelated callback interfaces through one object: `kind` picks the role, and
 * `target` holds the object each callback acts on, cast to whatever type that method expects. The
 * largest path is billing. `onProductDetailsResponse` turns the first product's first offer into
 * flow parameters and checks them. It then fills a `Bundle` of buy-intent extras, submits a task
 * to `BillingClientCore` with a 5000 ms limit, and either starts `ProxyBillingActivity` or logs a
 * failure and calls `notifyPurchases`. `onResult` with `kind` 6 handles purchase updates: it
 * grants the Pro state on `MainActivity`, saves it and acknowledges unacknowledged purchases. The
 * other methods forward menu, media, connection, font, Volley delivery, app set ID and webview
 * callbacks to `target`, so the constructor must receive the object that the invoked callback
 * expects.
 */
package app.listeners;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.i_2;
import androidx.activity.result.j_2;
import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.q_2;

import adsinit.InitStatusSource;

import adstatus.ReadyStatus;

import api.ApiError;

import app.dralevo.ui.ResultHandler;
import app.ui.AcknowledgeCallback;
import app.ui.BillingConnector;
import app.ui.ResultListener;
import app.ui.SaveResultTimer;

import appset.AppSetIdProvider;

import billing.BillingClientCore;
import billing.BillingCodes;
import billing.BuyIntentTask;
import billing.ExtendedBuyIntentTask;
import billing.FlowParams;
import billing.ProductParams;
import billing.PurchaseReceiver;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;
import com.drabelor.predictbabyfacesix.TermsOfUse;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.internal.ads.r11;
import com.google.android.gms.internal.play_billing.BillingLogger;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.y1_2;
import com.yalantis.ucrop.UCropActivity;

import common.AdLog;

import events.EventCallback;

import fontdata.FontEntry;

import fontdata.FontStyleReader;

import futures.ResultCallback;

import gms.ConnectionOutcome;

import gmsclient.ConnectionRelay;

import internal.BuilderTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import listeners.StatusListener;

import media.MediaAdapter;

import menu.DeliveryRunnable;
import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Callback;

import net.HandlerExecutor;

import runtime.AdRuntime;

import signals.SdkWebView;
import signals.SignalGenerator;

import support.ValueHolder;

import tasks.TaskContinuation;
import tasks.TaskHandle;
import tasks.TaskState;

import util.LogEvents;
import util.TaskFactory;

/**
 * Most methods cast `target` to one fixed type without checking `kind`; only `onResult` and
 * `onSuccess(Object)` branch on it. A mismatched pairing of constructor argument and callback
 * therefore fails with a `ClassCastException` at the first cast.
 */
public final class CallbackRouter implements MenuCallback, StatusListener, ResultListener, MediaViewListener, InitStatusSource, TaskContinuation, FontStyleReader, EventCallback, q_2, ProductDetailsResponseListener, Response.ErrorListener, r11, ResultCallback, Callback {
    // Selects which callback role this instance serves.
    public final int kind;
    /**
     * The one piece of shared state. It is not final because `onSuccess(Object)` with `kind` 7
     * replaces it with the delivered result.
     */
    public Object target;

    /**
     * `kind` 6 and `kind` 7 both leave `target` null, 6 explicitly and 7 through the field
     * default. Every other `kind` starts with an empty `HashMap`.
     */
    public CallbackRouter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.target = null;
                break;
            case 7:
                break;
            default:
                this.target = new HashMap<>();
                break;
        }
    }

    /**
     * The usual constructor. The caller pairs a `kind` with the object that the chosen callback
     * will cast `target` to.
     */
    public CallbackRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes `kind` at 5 and wraps the handler in a `HandlerExecutor`, which `postResponse` later
     * casts back to `Executor`.
     */
    public CallbackRouter(Handler handler) {
        this.kind = 5;
        this.target = new HandlerExecutor(handler);
    }

    /**
     * `kind` 6 treats the update as a purchase for `MainActivity`. Every other `kind` just
     * forwards the result to the `BillingConnector`'s listener.
     */
    @Override
    public void onResult(BillingResult billingResult, List purchases) {
        switch (this.kind) {
            case 6:
                // In the Play Billing response codes, 0 is OK and 1 is user-cancelled, which is
                // why those two cases below get different toasts.
                int responseCode = billingResult.responseCode;
                Log.d("AAA", "onPurchasesUpdated: " + responseCode);
                MainActivity mainActivity = (MainActivity) this.target;
                if (responseCode == 0 && purchases != null) {
                    // Only the first purchase is examined, and an empty non-null list would throw
                    // `IndexOutOfBoundsException` here. The state check grants Pro for any
                    // `purchaseState` except 4, with 1 as the default when the key is missing.
                    Purchase purchase = (Purchase) purchases.get(0);
                    if (purchase.json.optInt("purchaseState", 1) != 4) {
                        // The flag is set both in the static field and in preferences. `commit`
                        // writes synchronously, so the saved value exists before the UI changes
                        // below.
                        MainActivity.isPro = true;
                        SharedPreferences.Editor edit = mainActivity.proStatusPrefs.edit();
                        edit.putBoolean("isPro", true);
                        edit.commit();
                        // `lockedItems` is replaced by a new list holding sixteen `TRUE` values:
                        // one added through `unlockedItems` and fifteen through the field.
                        ArrayList<Boolean> unlockedItems = new ArrayList<>();
                        mainActivity.lockedItems = unlockedItems;
                        unlockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        mainActivity.lockedItems.add(Boolean.TRUE);
                        // Hides the Pro badge and the ad layout, reloads the list and shows a
                        // confirmation toast before any acknowledgement is attempted. A failed
                        // acknowledgement therefore does not undo the granted state.
                        mainActivity.proBadge.setVisibility(View.INVISIBLE);
                        mainActivity.reloadGenderAgeList();
                        mainActivity.adLayout.setVisibility(View.GONE);
                        Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.text_Show3), Toast.LENGTH_LONG).show();
                        AcknowledgeCallback ackCallback = new AcknowledgeCallback(7, this);
                        // `acknowledged` defaults to true when the key is absent, so
                        // acknowledgement runs only when the JSON explicitly says false.
                        if (!purchase.json.optBoolean("acknowledged", true)) {
                            String purchaseToken = purchase.getPurchaseToken();
                            // The acknowledge call needs a token. Without one the method throws
                            // `IllegalArgumentException`, after Pro has already been granted and
                            // stored.
                            if (purchaseToken != null) {
                                AcknowledgePurchaseParams ackParams = new AcknowledgePurchaseParams();
                                ackParams.purchaseToken = purchaseToken;
                                mainActivity.purchaseHelper.billingClient.acknowledge(ackParams, ackCallback);
                                return;
                            }
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                    }
                } else if (responseCode == 1) {
                    // A user cancel gets its own message.
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.text_Show6), Toast.LENGTH_LONG).show();
                } else {
                    // Any other code, including OK with a null purchase list, gets the generic
                    // failure message. An OK result with state 4 gets no toast at all.
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.text_Show2), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // `target` must be a `BillingConnector`. When its listener is null the result is
                // dropped silently.
                ResultListener resultListener = ((BillingConnector) this.target).listener;
                if (resultListener != null) {
                    resultListener.onResult(billingResult, purchases);
                    return;
                }
                return;
        }
    }

    /**
     * Closing a submenu also closes its root menu (argument false), so the whole chain closes
     * before the event is forwarded.
     */
    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            menu.getRoot().close(false);
        }
        // Forwards to the `MenuCallback` held in the `m_2` target's field `t`, skipping the call
        // when that is null.
        MenuCallback menuCallback = ((m_2) this.target).t;
        if (menuCallback != null) {
            menuCallback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    /**
     * Ignores `kind` and `target`: every call builds a fresh one-entry map that reports the Mobile
     * Ads class as ready.
     */
    @Override
    public Map getStatusMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("com.google.android.gms.ads.MobileAds", new ReadyStatus());
        return hashMap;
    }

    /**
     * Returns false without forwarding when the opened menu is the one held in the target's `r`
     * field.
     */
    @Override
    public boolean onSubMenuOpened(MenuModel menu) {
        MenuModel rootMenu = ((m_2) this.target).r;
        // A menu other than that one must be a `SubMenuModel`, or the cast below throws
        // `ClassCastException`.
        if (menu == rootMenu) {
            return false;
        }
        // The two `getClass()` calls only throw `NullPointerException` when the submenu's `item`
        // or the target is null; their results are discarded.
        m_2 presenter = (m_2) this.target;
        ((SubMenuModel) menu).item.getClass();
        presenter.getClass();
        MenuCallback menuCallback = ((m_2) this.target).t;
        if (menuCallback != null) {
            return menuCallback.onSubMenuOpened(menu);
        }
        return false;
    }

    // Builds the purchase flow for the first offer of the first product and launches it.
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, ArrayList products) {
        // Any result other than 0 (OK) is ignored without logging. `target` must be a
        // `BillingConnector` whose context is an `Activity`, and an empty product or offer list
        // throws here.
        if (billingResult.responseCode == 0) {
            String offerToken = ((SubscriptionOfferDetails) ((ProductDetails) products.get(0)).offers.get(0)).offerToken;
            ArrayList paramsList = new ArrayList();
            ValueHolder paramsBuilder = new ValueHolder((BuilderTag) null);
            ProductDetails product = (ProductDetails) products.get(0);
            paramsBuilder.first = product;
            if (product.getPurchaseOffer() != null) {
                product.getPurchaseOffer().getClass();
                paramsBuilder.second = product.getPurchaseOffer().offerToken;
            }
            // This overwrites any purchase-offer token set just above, so the token of the first
            // subscription offer is always the one used.
            paramsBuilder.second = offerToken;
            if (((ProductDetails) paramsBuilder.first) == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            // The builder only throws if the first offer's token is null; the product itself was
            // already taken from the list.
            if (offerToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            paramsList.add(new ProductParams(paramsBuilder));
            // `allParams` always holds exactly the one product added above. The same-type and
            // same-package loops below therefore check only that entry against itself and pass.
            ArrayList allParams = new ArrayList(paramsList);
            boolean hasParams = !allParams.isEmpty();
            if (!hasParams) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            ProductParams firstParams = (ProductParams) allParams.get(0);
            for (int index = 0; index < allParams.size(); index++) {
                ProductParams params = (ProductParams) allParams.get(index);
                if (params == null) {
                    throw new IllegalArgumentException("ProductParams cannot be null.".replace("ProductParams", "ProductDetailsParams"));
                }
                if (index != 0) {
                    ProductDetails info = params.product;
                    // From the second entry on, products must share the first product's type
                    // unless the entry is `"play_pass_subs"`.
                    if (!info.productType.equals(firstParams.product.productType) && !info.productType.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }
            // `optString` yields an empty string when the JSON has no `packageName`, and that
            // empty value is then used as the comparison key.
            String packageName = firstParams.product.json.optString("packageName");
            for (ProductParams params : (ArrayList<ProductParams>) allParams) {
                if (!firstParams.product.productType.equals("play_pass_subs") && !params.product.productType.equals("play_pass_subs") && !packageName.equals(params.product.json.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            // The flow carries no account or profile ID, no replacement data, no extra items and
            // no personalized flag. `hasPackageName` is the only option that can be true.
            FlowParams flowParams = new FlowParams(0);
            flowParams.hasPackageName = hasParams && !((ProductParams) allParams.get(0)).product.json.optString("packageName").isEmpty();
            flowParams.accountId = null;
            flowParams.profileId = null;
            // `TextUtils.isEmpty(null)` returns true, so both flags are false here and the
            // conflicting-replacement exception cannot fire in this flow.
            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasExternalId = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // All four fields of the `j_2` object are left zero or null. The `prorationMode`,
            // `oldSkuPurchaseToken` and `originalExternalTransactionId` checks further down
            // therefore add nothing.
            j_2 updateParams = new j_2(null);
            updateParams.r = null;
            updateParams.p_2 = 0;
            updateParams.q = 0;
            updateParams.s = null;
            flowParams.updateParams = updateParams;
            flowParams.extraItems = new ArrayList();
            flowParams.personalized = false;
            flowParams.products = e_2.n(allParams);
            BillingConnector billingConnector = (BillingConnector) this.target;
            BillingClientCore billingClient = billingConnector.billingClient;
            Activity activity = (Activity) billingConnector.context;
            // The launch needs a receiver holder with a non-null listener. Otherwise the client
            // logs event 12 with `NOT_CONNECTED` and the method returns without notifying anyone.
            if (billingClient.receiverHolder != null && ((PurchaseReceiver) billingClient.receiverHolder.receiver).listener != null) {
                ValueHolder logger;
                BillingResult result;
                y1_2 logEvent;
                // Every failure branch inside this block sets `logger`, `result` and `logEvent`
                // and then leaves the block. The shared tail after it logs the event and passes
                // `result` to `notifyPurchases`. Successful launches and task errors return from
                // inside the block instead.
                resolve:
                {
                    // A client that is not ready reports `SERVICE_UNAVAILABLE` with event 2 before
                    // any parameters are inspected.
                    if (!billingClient.isReady()) {
                        logger = billingClient.logger;
                        result = BillingCodes.SERVICE_UNAVAILABLE;
                        logEvent = LogEvents.billingFailure(2, 2, result);
                    } else {
                        ArrayList extraItems = new ArrayList();
                        extraItems.addAll((ArrayList) flowParams.extraItems);
                        e_2 productList = (e_2) flowParams.products;
                        Iterator extraIterator = extraItems.iterator();
                        i_2.y(extraIterator.hasNext() ? extraIterator.next() : null);
                        Iterator productIterator = productList.iterator();
                        // The product list is never empty at this point, so `firstProduct` is
                        // non-null. Its ID and type are what the buy-intent task receives.
                        ProductParams firstProduct = (ProductParams) (productIterator.hasNext() ? productIterator.next() : null);
                        ProductDetails firstInfo = firstProduct.product;
                        String productId = firstInfo.productId;
                        String productType = firstInfo.productType;
                        // Subscription products need `supportsSubscriptions`; without it the flow
                        // fails with event 9.
                        if (productType.equals("subs") && !billingClient.supportsSubscriptions) {
                            BillingLogger.warn("BillingClient", "Current client doesn't support subscriptions.");
                            logger = billingClient.logger;
                            result = BillingCodes.SUBSCRIPTIONS_UNSUPPORTED;
                            logEvent = LogEvents.billingFailure(9, 2, result);
                        } else {
                            j_2 update;
                            boolean hasExtraParams;
                            // `hasExtraParams` is false only when every optional field keeps its
                            // default. Example: product JSON with `packageName` "x" makes
                            // `hasPackageName` true, so `hasExtraParams` is true and the launch
                            // needs `supportsExtraParams` or fails with code 18.
                            if (flowParams.accountId == null && flowParams.profileId == null
                                    && (update = (j_2) flowParams.updateParams).s == null && update.p_2 == 0
                                    && update.q == 0 && !flowParams.hasPackageName && !flowParams.personalized) {
                                hasExtraParams = false;
                            } else {
                                hasExtraParams = true;
                            }
                            int errorCode;
                            // The multi-item check that follows compares `extraItems`, which is
                            // copied from the empty list assigned to `flowParams.extraItems`
                            // above. Its size therefore never exceeds 1 in this flow.
                            if (hasExtraParams && !billingClient.supportsExtraParams) {
                                BillingLogger.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                                logger = billingClient.logger;
                                result = BillingCodes.EXTRA_PARAMS_UNSUPPORTED;
                                errorCode = 18;
                            } else if (extraItems.size() > 1 && !billingClient.supportsMultiItem) {
                                BillingLogger.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                                logger = billingClient.logger;
                                result = BillingCodes.MULTI_ITEM_UNSUPPORTED;
                                errorCode = 19;
                            } else {
                                // With a non-empty product list, only clients that set
                                // `supportsProductDetails` get past this test; the rest fail with
                                // code 20 and `PRODUCT_DETAILS_UNSUPPORTED`.
                                if (productList.isEmpty() || billingClient.supportsProductDetails) {
                                    Future future;
                                    int failureCode;
                                    // Clients with extra-param support get the extended task and a
                                    // filled `Bundle`; others get the plain `BuyIntentTask`.
                                    // `failureCode` (78 or 80) is logged when the task yields no
                                    // bundle.
                                    if (billingClient.supportsExtraParams) {
                                        boolean pendingEnabled = billingClient.pendingEnabled;
                                        boolean alternativeBilling = billingClient.alternativeBilling;
                                        String libraryVersion = billingClient.libraryVersion;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                                        j_2 prorationParams = (j_2) flowParams.updateParams;
                                        // A non-zero `q` takes precedence over `p_2` for
                                        // `prorationMode`. Both are zero in this flow, so the key
                                        // is omitted.
                                        if (prorationParams.q != 0) {
                                            bundle.putInt("prorationMode", prorationParams.q);
                                        } else if (prorationParams.p_2 != 0) {
                                            bundle.putInt("prorationMode", prorationParams.p_2);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.accountId)) {
                                            bundle.putString("accountId", flowParams.accountId);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.profileId)) {
                                            bundle.putString("obfuscatedProfileId", flowParams.profileId);
                                        }
                                        if (flowParams.personalized) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        // These guards test a literal null, which
                                        // `TextUtils.isEmpty` treats as empty. `skusToReplace`,
                                        // `oldSkuPurchaseId` and `paymentsPurchaseParams` are
                                        // therefore never written.
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty((String) ((j_2) flowParams.updateParams).r)) {
                                            bundle.putString("oldSkuPurchaseToken", (String) ((j_2) flowParams.updateParams).r);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty((String) ((j_2) flowParams.updateParams).s)) {
                                            bundle.putString("originalExternalTransactionId", (String) ((j_2) flowParams.updateParams).s);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        if (pendingEnabled) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (alternativeBilling) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        // `extraItems` is empty in this flow, so control takes the
                                        // `else` branch, which builds the lists from the product
                                        // list.
                                        if (!extraItems.isEmpty()) {
                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            Iterator extraItemIterator = extraItems.iterator();
                                            if (extraItemIterator.hasNext()) {
                                                i_2.y(extraItemIterator.next());
                                                throw null;
                                            }
                                            if (!detailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                            }
                                            if (extraItems.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(extraItems.size() - 1);
                                                ArrayList<String> additionalTypes = new ArrayList<>(extraItems.size() - 1);
                                                if (1 < extraItems.size()) {
                                                    i_2.y(extraItems.get(1));
                                                    throw null;
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalTypes);
                                            }
                                        } else {
                                            // For each product, the details token is added when
                                            // non-empty, the offer token always, and the
                                            // serialized doc ID when present. Products after the
                                            // first go to `additionalSkus` and
                                            // `additionalSkuTypes`. Example: a single product
                                            // yields a one-token `SKU_OFFER_ID_TOKEN_LIST` and
                                            // empty additional lists, which are then not written.
                                            ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                            ArrayList<String> additionalTypes = new ArrayList<>(productList.size() - 1);
                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                            ArrayList<String> offerTokens = new ArrayList<>();
                                            ArrayList<String> docIds = new ArrayList<>();
                                            for (int index = 0; index < productList.size(); index++) {
                                                ProductParams params = (ProductParams) productList.get(index);
                                                ProductDetails info = params.product;
                                                if (!info.detailsToken.isEmpty()) {
                                                    detailsTokens.add(info.detailsToken);
                                                }
                                                offerTokens.add(params.offerToken);
                                                if (!TextUtils.isEmpty(info.serializedDocId)) {
                                                    docIds.add(info.serializedDocId);
                                                }
                                                if (index > 0) {
                                                    additionalSkus.add(((ProductParams) productList.get(index)).product.productId);
                                                    additionalTypes.add(((ProductParams) productList.get(index)).product.productType);
                                                }
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                            if (!detailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                            }
                                            if (!docIds.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalTypes);
                                            }
                                        }
                                        // Offer tokens need `supportsOfferTokens`. A client
                                        // without it fails with event 21 and jumps to the shared
                                        // failure tail.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.supportsOfferTokens) {
                                            logger = billingClient.logger;
                                            result = BillingCodes.OFFER_TOKENS_UNSUPPORTED;
                                            logEvent = LogEvents.billingFailure(21, 2, result);
                                            break resolve;
                                        }
                                        boolean hasSkuPackage;
                                        // `skuPackageName` is written only for a non-empty
                                        // `packageName`. `hasSkuPackage` then only matters for the
                                        // request version chosen below.
                                        if (!TextUtils.isEmpty(firstProduct.product.json.optString("packageName"))) {
                                            bundle.putString("skuPackageName", firstProduct.product.json.optString("packageName"));
                                            hasSkuPackage = true;
                                        } else {
                                            hasSkuPackage = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        // When the launching activity's intent carries
                                        // `PROXY_PACKAGE`, that package and its installed version
                                        // name are forwarded. An uninstalled package is reported
                                        // as "package not found".
                                        Intent intent = activity.getIntent();
                                        if (intent == null) {
                                            BillingLogger.warn("BillingClient", "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", stringExtra);
                                            try {
                                                bundle.putString("proxyPackageVersion", billingClient.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException unused) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // Reaching this line requires a non-empty product list and
                                        // `supportsProductDetails`, so the version is always 17
                                        // here. The 15, 9 and 6 alternatives apply only to other
                                        // combinations of those flags.
                                        int requestVersion = billingClient.supportsProductDetails && !productList.isEmpty() ? 17 : billingClient.supportsPackageName && hasSkuPackage ? 15 : billingClient.pendingEnabled ? 9 : 6;
                                        // The task is submitted with a 5000 ms limit and the
                                        // client's handler. The result is awaited below with the
                                        // same limit.
                                        future = billingClient.submit(new ExtendedBuyIntentTask(billingClient, requestVersion, productId, productType, flowParams, bundle), 5000L, null, billingClient.handler);
                                        failureCode = 78;
                                    } else {
                                        future = billingClient.submit(new BuyIntentTask(billingClient, productId, productType, 0), 5000L, null, billingClient.handler);
                                        failureCode = 80;
                                    }
                                    // Leaving this labelled block normally means the buy activity
                                    // was started. Every error path inside it logs and notifies,
                                    // then returns.
                                    launch:
                                    {
                                        ValueHolder failureLogger;
                                        BillingResult failure;
                                        int exceptionCode;
                                        try {
                                            ValueHolder responseLogger;
                                            BillingResult response;
                                            y1_2 responseEvent;
                                            // A null future counts as `SERVICE_UNAVAILABLE` with
                                            // event 25.
                                            if (future == null) {
                                                responseLogger = billingClient.logger;
                                                response = BillingCodes.SERVICE_UNAVAILABLE;
                                                responseEvent = LogEvents.billingFailure(25, 2, response);
                                            } else {
                                                // Blocks the calling thread for up to 5000 ms.
                                                // Running out of time throws `TimeoutException`,
                                                // which is caught below.
                                                Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int buyResponseCode = BillingLogger.responseCode(buyBundle, "BillingClient");
                                                String debugMessage = BillingLogger.debugMessage(buyBundle, "BillingClient");
                                                // Response code 0 starts `ProxyBillingActivity` with
                                                // the returned `BUY_INTENT` `PendingIntent` and
                                                // skips the failure logging.
                                                if (buyResponseCode == 0) {
                                                    Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                                    activity.startActivity(buyIntent);
                                                    break launch;
                                                }
                                                BillingLogger.warn("BillingClient", "Unable to buy item, Error response code: " + buyResponseCode);
                                                response = BillingCodes.of(buyResponseCode, debugMessage);
                                                responseLogger = billingClient.logger;
                                                // A service error with a bundle logs event 23.
                                                // Without a bundle, the code chosen earlier for the
                                                // task type (78 or 80) is logged.
                                                responseEvent = LogEvents.billingFailure(buyBundle != null ? 23 : failureCode, 2, response);
                                            }
                                            responseLogger.log(responseEvent);
                                            billingClient.notifyPurchases(response);
                                            return;
                                        } catch (TimeoutException | CancellationException e) {
                                            // A timeout or cancellation reports `TIMEOUT` with
                                            // event 4.
                                            BillingLogger.warn("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                            failureLogger = billingClient.logger;
                                            failure = BillingCodes.TIMEOUT;
                                            exceptionCode = 4;
                                        } catch (Exception e) {
                                            // Any other exception, including interruption, reports
                                            // `SERVICE_UNAVAILABLE` with event 5. Both catch paths
                                            // log and then notify the purchase listener.
                                            BillingLogger.warn("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                            failureLogger = billingClient.logger;
                                            failure = BillingCodes.SERVICE_UNAVAILABLE;
                                            exceptionCode = 5;
                                        }
                                        failureLogger.log(LogEvents.billingFailure(exceptionCode, 2, failure));
                                        billingClient.notifyPurchases(failure);
                                        return;
                                    }
                                    // Reached only after the buy activity was started. No
                                    // `notifyPurchases` call happens on this path.
                                    BillingResult okResult = BillingCodes.OK;
                                    return;
                                }
                                BillingLogger.warn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                logger = billingClient.logger;
                                result = BillingCodes.PRODUCT_DETAILS_UNSUPPORTED;
                                errorCode = 20;
                            }
                            logEvent = LogEvents.billingFailure(errorCode, 2, result);
                        }
                    }
                }
                // Shared tail for every capability or readiness failure: log the chosen event,
                // then deliver the result to the purchase listener.
                logger.log(logEvent);
                billingClient.notifyPurchases(result);
            } else {
                // A missing receiver or listener is only logged. Nothing is delivered because
                // there is no listener to receive it.
                billingClient.logger.log(LogEvents.billingFailure(12, 2, BillingCodes.NOT_CONNECTED));
            }
        }
    }

    /**
     * `target` must be a `ConnectionRelay`; the failure is passed on unchanged.
     */
    @Override
    public void onConnectionFailed(ConnectionOutcome connectionResult) {
        ((ConnectionRelay) this.target).onConnectionFailed(connectionResult);
    }

    /**
     * Example: an angle of 12.345f becomes "12.3°", with the decimal separator of the default
     * locale. Nothing happens when the activity's `Z` text view is null.
     */
    public void setRotationText(float angle) {
        TextView textView = ((UCropActivity) this.target).Z;
        if (textView != null) {
            textView.setText(String.format(Locale.getDefault(), "%.1f°", Float.valueOf(angle)));
        }
    }

    /**
     * The scale is multiplied by 100 and truncated toward zero. Example: 1.257f gives 125.7, shown
     * as "125%". A null `a0` text view skips the update.
     */
    public void setScaleText(float scale) {
        TextView textView = ((UCropActivity) this.target).a0;
        if (textView != null) {
            textView.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf((int) (scale * 100.0f))));
        }
    }

    /**
     * Only logs the code; no state changes.
     */
    @Override
    public void onServiceConnected(int code) {
        Log.d("AAA", "onServiceConnected: " + code);
    }

    /**
     * `target` must be a `TermsOfUse` activity. A duration of 0 is `Toast.LENGTH_SHORT`.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText((TermsOfUse) this.target, "Error!", 0).show();
    }

    /**
     * `kind` 7 keeps the delivered value as the new `target`, replacing whatever was stored. Every
     * other `kind` expects an `SdkWebView` and only logs success.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 7:
                this.target = result;
                return;
            default:
                SdkWebView webView = (SdkWebView) result;
                AdLog.info("Initialized webview successfully for SDKCore.");
                return;
        }
    }

    /**
     * `target` must be a `ResultHandler` whose `extra` is a `MainActivity`. The three progress
     * views are hidden before the save timer starts.
     */
    @Override
    public void onSuccess() {
        try {
            ((MainActivity) ((ResultHandler) this.target).extra).statusText.setVisibility(View.INVISIBLE);
            ((MainActivity) ((ResultHandler) this.target).extra).waitPredictProgress.setVisibility(View.INVISIBLE);
            ((MainActivity) ((ResultHandler) this.target).extra).waitText.setVisibility(View.INVISIBLE);
            // The timer receives this router. If starting it or hiding the views throws, the
            // `catch` block below shows the error state instead.
            new SaveResultTimer(this).start();
        } catch (Exception e) {
            // Shows the `text_Main4` message and hides the progress views. This is the same state
            // that `onError` sets.
            e.printStackTrace();
            ((MainActivity) ((ResultHandler) this.target).extra).statusText.setText(((MainActivity) ((ResultHandler) this.target).extra).getResources().getString(R.string.text_Main4));
            ((MainActivity) ((ResultHandler) this.target).extra).statusText.setVisibility(View.VISIBLE);
            ((MainActivity) ((ResultHandler) this.target).extra).waitPredictProgress.setVisibility(View.INVISIBLE);
            ((MainActivity) ((ResultHandler) this.target).extra).waitText.setVisibility(View.INVISIBLE);
            // Clearing the static flag happens only on failure here. The success path leaves
            // `MainActivity.processing` untouched.
            MainActivity.processing = false;
        }
    }

    /**
     * Shows the `text_Main4` error, hides the progress indicators and clears the static processing
     * flag, as the exception path of `onSuccess()` does.
     */
    @Override
    public void onError() {
        ((MainActivity) ((ResultHandler) this.target).extra).statusText.setText(((MainActivity) ((ResultHandler) this.target).extra).getResources().getString(R.string.text_Main4));
        ((MainActivity) ((ResultHandler) this.target).extra).statusText.setVisibility(View.VISIBLE);
        ((MainActivity) ((ResultHandler) this.target).extra).waitPredictProgress.setVisibility(View.INVISIBLE);
        ((MainActivity) ((ResultHandler) this.target).extra).waitText.setVisibility(View.INVISIBLE);
        MainActivity.processing = false;
    }

    /**
     * The request is marked delivered and tagged "post-response" on the calling thread before
     * delivery is queued. `target` must be an `Executor`, such as the one the `Handler`
     * constructor creates.
     */
    public void postResponse(Request baseRequest, Response response, Runnable action) {
        baseRequest.markDelivered();
        baseRequest.addMarker("post-response");
        ((Executor) this.target).execute(new DeliveryRunnable(this, baseRequest, response, action, 4));
    }

    /**
     * Forwards completion to the `MediaAdapter`'s video listener when one is set. The other
     * `MediaView` events below are ignored.
     */
    @Override // com.facebook.ads.MediaViewListener
    public void onComplete(MediaView mediaView) {
        Object adapter = this.target;
        if (((MediaAdapter) adapter).videoListener != null) {
            ((MediaAdapter) adapter).videoListener.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {
    }

    /**
     * The argument must be a `FontEntry`; its stored weight is returned unchanged.
     */
    @Override
    public int getWeight(Object font) {
        return ((FontEntry) font).weight;
    }

    /**
     * Reads the stored italic flag of the `FontEntry` argument.
     */
    @Override
    public boolean isItalic(Object font) {
        return ((FontEntry) font).italic;
    }

    /**
     * `target` must be an `AppSetIdProvider`. Successful or cancelled tasks pass through
     * unchanged, and so do failures that are not `ApiError`s.
     */
    @Override
    public Object then(TaskHandle task) {
        TaskHandle outcome;
        AppSetIdProvider appSetIdProvider = (AppSetIdProvider) this.target;
        if (task.isSuccessful() || ((TaskState) task).canceled) {
            outcome = task;
        } else {
            Exception error = task.getError();
            if (!(error instanceof ApiError)) {
                outcome = task;
            } else {
                int statusCode = ((ApiError) error).status.code;
                // Status codes 43001, 43002, 43003 and 17 switch to the provider's fallback
                // source. Example: an `ApiError` with code 17 returns the task from
                // `fallback.fetch()`. Code 43000 and code 15 become failed tasks with fixed
                // messages, and any other code returns the original task.
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                    outcome = appSetIdProvider.fallback.fetch();
                } else if (statusCode == 43000) {
                    outcome = TaskFactory.failed(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                } else if (statusCode != 15) {
                    outcome = task;
                } else {
                    outcome = TaskFactory.failed(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
        }
        return outcome;
    }

    /**
     * Reports the error under a fixed tag to the runtime error reporter. It then records an "sgf"
     * event whose reason is the throwable's message, which may be null, and logs the error.
     * `target` must be a `SignalGenerator`.
     */
    @Override
    public void onFailure(Throwable error) {
        AdRuntime.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SignalGenerator signalGenerator = (SignalGenerator) this.target;
        LogEvents.report(signalGenerator.reportSink, signalGenerator.reportMeta, "sgf", new Pair("sgf_reason", error.getMessage()));
        AdLog.error("Failed to initialize webview for loading SDKCore. ", error);
    }
}
