/*
 * Adapts a single wrapped object to many callback interfaces. Each constructor stores a delegate
 * in wrapped plus a kind code, and each interface method casts wrapped to the type it needs, so a
 * mismatched delegate makes that cast throw ClassCastException. Only onErrorResponse and toString
 * branch on kind. The popup methods depend on call order: j posts a delayed task tokened by the
 * menu, and e removes tasks carrying that same token. The static loadBannerAd needs no instance
 * and picks between a background query and a direct fallback.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.w1_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.ObjectsCompat;

import accessibility.ViewCommand;

import adapi.AdKind;
import adapi.AdRequestData;

import app.ui.ImageUploader;

import androidx.appcompat.app.AppCompatActivity;
import base.ConfigBuilder;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.squareup.picasso.LruCache;

import client.ClientConfig;

import clock.Clock;

import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.jo;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.tf;
import com.google.android.gms.internal.ads.ue;
import com.google.android.gms.internal.ads.xu0;
import com.google.android.material.behavior.SwipeDismissBehavior;

import common.ValueHolder;

import dependency.InstanceSource;

import inject.Factory;

import layout.ChildLayoutParams;

import menu.MenuModel;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.TimeoutError;

import query.InfoCallback;

import scheduler.Condition;
import scheduler.PriorityRule;
import scheduler.SchedulerSettings;

import session.SessionInfo;

import state.SharedState;

import tasks.InfoQueryTask;

import tracking.Reporter;

import transport.Urgency;

import viewcompat.ContentInfoHolder;
import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;
import viewcompat.ViewDirectionHelper;
import viewcompat.ViewFitsHelper;
import viewcompat.ViewHelper;
import viewcompat.WindowInsetsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class CompositeHandler implements w1_2, InsetsListener, ContentInfoHolder, ErrorListener, ProductDetailsResponseListener, Factory, xu0, ViewCommand {
    /**
     * Selects the branch in onErrorResponse (6 means a MainActivity delegate, any other value an
     * ImageUploader) and in toString (2 prints the ContentInfo); the fixed constructors set 3, 5,
     * 14 or 2.
     */
    public int kind;
    /**
     * The single delegate behind every instance method; its runtime type must match the method
     * being called.
     */
    public final Object wrapped;

    /**
     * Kind 3 with a fresh, empty HashMap as delegate.
     */
    public CompositeHandler() {
        this.kind = 3;
        wrapped = new HashMap<>();
    }

    /**
     * Kind 5 wrapping the session's owner; a null sessionInfo throws NullPointerException on the
     * field read.
     */
    public CompositeHandler(final SessionInfo sessionInfo) {
        this.kind = 5;
        wrapped = sessionInfo.owner;
    }

    /**
     * Lets the caller pair any kind with any delegate, e.g. 6 with a MainActivity so network
     * errors update that screen.
     */
    public CompositeHandler(final int kind, Object wrapped) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    /**
     * Kind 14 backed by a Picasso LruCache holding up to cacheSize units, which the Context
     * constructor computes in bytes.
     */
    public CompositeHandler(final int cacheSize) {
        this.kind = 14;
        wrapped = new LruCache(cacheSize);
    }

    public CompositeHandler(final ContentInfo contentInfo) {
        this.kind = 2;
        // getClass() throws NullPointerException on null, so a null ContentInfo is rejected before
        // it is stored.
        contentInfo.getClass();
        this.wrapped = (ContentInfo)contentInfo;
    }

    // Sizes the cache to a seventh of the app's memory class, in bytes.
    public CompositeHandler(final Context context) {
        // Flag 0x100000 is FLAG_LARGE_HEAP, which switches to the large memory class. Example:
        // memory class 192 gives 192 * 1048576 / 7 = 28760941 bytes. The 1048576L keeps the
        // product in long, since 2048 MB in bytes would overflow int.
        this((int) ((((context.getApplicationInfo().flags & 0x100000) != 0 ? 1 : 0) != 0
                ? ((ActivityManager) context.getSystemService("activity")).getLargeMemoryClass()
                : ((ActivityManager) context.getSystemService("activity")).getMemoryClass()) * 1048576L / 7L));
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo)this.wrapped).getClip();
    }

    @Override
    public final WindowInsetsData onApplyWindowInsets(final View view, final WindowInsetsData insets) {
        // Valid only when the delegate is a CoordinatorLayout.
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.wrapped;
        // Work happens only for insets that differ from the stored C, so repeating the same insets
        // does not trigger another layout pass.
        if (!ObjectsCompat.equals(coordinatorLayout.C, insets)) {
            coordinatorLayout.C = insets;
            // D records whether there is a positive top inset; drawing is switched off only when
            // there is no top inset and no background either.
            final boolean b = insets.getTopInset() > 0;
            coordinatorLayout.D = b;
            coordinatorLayout.setWillNotDraw(!b && coordinatorLayout.getBackground() == null);
            final InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                for (int childCount = coordinatorLayout.getChildCount(), i = 0; i < childCount; ++i) {
                    final View child = coordinatorLayout.getChildAt(i);
                    final WeakHashMap viewMap = ViewHelper.viewMap;
                    if (ViewFitsHelper.getFitsSystemWindows(child) && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            // Requests a new layout so the children are measured again with the changed insets.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public final boolean perform(final View view) {
        // When r(view) accepts the view, it is shifted a full width sideways and made fully
        // transparent, and true reports the command as handled.
        final SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior)this.wrapped;
        if (swipeDismissBehavior.r(view)) {
            final WeakHashMap viewMap = ViewHelper.viewMap;
            int i;
            // Layout direction 1 is right-to-left.
            if (ViewDirectionHelper.getLayoutDirection(view) == 1) {
                i = 1;
            }
            else {
                i = 0;
            }
            final int c = swipeDismissBehavior.c;
            boolean b;
            // Moves left when c is 0 in a right-to-left layout or c is 1 in a left-to-right one.
            // Example: width 300, c = 0, RTL gives offset -300; c = 0 in LTR gives +300.
            if ((c == 0 && i != 0) || (c == 1 && i == 0)) {
                b = true;
            }
            else {
                b = false;
            }
            final int width = view.getWidth();
            int offset;
            if (b) {
                offset = -width;
            }
            else {
                offset = width;
            }
            ViewHelper.offsetLeftAndRight(view, offset);
            view.setAlpha(0.0f);
            swipeDismissBehavior.getClass();
            return true;
        }
        return false;
    }

    @Override
    public final void d(final int p, final long n) {
        ((Reporter)this.wrapped).listener.d(p, System.currentTimeMillis() - n);
    }

    @Override
    public final void e(final MenuModel menu, final MenuItem item) {
        ((PopupController)this.wrapped).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final void onProductDetailsResponse(final BillingResult result, final ArrayList list) {
        // Response code 0 is the billing OK code; on any other code the static prices are left
        // unchanged.
        if (result.responseCode == 0) {
            for (final ProductDetails product : (ArrayList<ProductDetails>) list) {
                final String c = product.productId;
                // Takes the formatted price of the first pricing phase of the first offer, so each
                // product must carry at least one offer with one phase.
                final String a = ((PricingPhase)((SubscriptionOfferDetails)product.offers.get(0)).pricing.phases.get(0)).formattedPrice;
                if ("pro_monthly".equals(c)) {
                    MainActivity.monthlyPrice = a;
                }
                else if ("pro_3months".equals(c)) {
                    MainActivity.threeMonthsPrice = a;
                }
                else {
                    // Product ids other than the three known plans are skipped without changing
                    // any price.
                    if (!"pro_yearly".equals(c)) {
                        continue;
                    }
                    MainActivity.yearlyPrice = a;
                }
            }
        }
    }

    @Override
    public final void g(final int n, final long n2, final String s) {
        Reporter reporter = (Reporter)this.wrapped;
        // Like d, reports elapsed milliseconds but through listener.e, with two null arguments and
        // the message s.
        reporter.listener.e(n, System.currentTimeMillis() - n2, null, null, s);
    }

    // Builds scheduler settings with a delay rule for every urgency level.
    @Override
    public final Object get() {
        // Produces scheduler settings from the clock the source supplies: DEFAULT waits 30000 ms
        // (30 s), HIGHEST 1000 ms, and VERY_LOW 86400000 ms (24 h), each with a 24 h maximum
        // delay.
        final Clock clock = (Clock)((InstanceSource)this.wrapped).get();
        final ValueHolder builder = new ValueHolder(26);
        final Urgency defaultUrgency = Urgency.DEFAULT;
        final ConfigBuilder defaultConfig = new ConfigBuilder(12);
        final Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultConfig.flags = defaultFlags;
        defaultConfig.delay = 30000L;
        defaultConfig.maxDelay = 86400000L;
        final PriorityRule defaultRule = defaultConfig.build();
        ((Map)builder.second).put(defaultUrgency, defaultRule);
        final Urgency highestUrgency = Urgency.HIGHEST;
        final ConfigBuilder highestConfig = new ConfigBuilder(12);
        final Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestConfig.flags = highestFlags;
        highestConfig.delay = 1000L;
        highestConfig.maxDelay = 86400000L;
        final PriorityRule highestRule = highestConfig.build();
        ((Map)builder.second).put(highestUrgency, highestRule);
        final Urgency lowUrgency = Urgency.VERY_LOW;
        final ConfigBuilder lowConfig = new ConfigBuilder(12);
        final Set lowFlags = Collections.emptySet();
        if (lowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        lowConfig.flags = lowFlags;
        lowConfig.delay = 86400000L;
        lowConfig.maxDelay = 86400000L;
        // VERY_LOW replaces its empty flags with a set holding only DEVICE_IDLE, so that rule also
        // requires the device to be idle.
        final Condition[] conditions = {Condition.DEVICE_IDLE};
        final Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(conditions)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        lowConfig.flags = idleFlags;
        final PriorityRule lowRule = lowConfig.build();
        ((Map)builder.second).put(lowUrgency, lowRule);
        // The clock is stored before it is checked; a null one throws with the message below.
        builder.first = clock;
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Every Urgency constant needs a rule, so any constant beyond the three added here makes
        // this throw IllegalStateException.
        if (((Map)builder.second).keySet().size() < Urgency.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        final Map rules = (Map)builder.second;
        // Hands the filled map to the settings and gives the builder a new, empty map, so later
        // use of the builder cannot alter these rules.
        builder.second = new HashMap<>();
        final Clock builtClock = (Clock)builder.first;
        return new SchedulerSettings(builtClock, rules);
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo)this.wrapped).getFlags();
    }

    @Override
    public final ContentInfo unwrap() {
        return (ContentInfo)this.wrapped;
    }

    @Override
    public final void j(final MenuModel menu, final MenuEntry item) {
        final PopupController popup = (PopupController)this.wrapped;
        final Handler handler = popup.handler;
        // A null token removes every pending callback and message on this handler, not only those
        // for this menu.
        handler.removeCallbacksAndMessages(null);
        final int size = popup.entries.size();
        int n = 0;
        while (true) {
            if (n >= size) {
                n = -1;
                break;
            }
            // Matches entries by reference, not equals(); a menu absent from entries leaves n at
            // -1 and the method returns without posting.
            if (menu == ((QueueEntry)popup.entries.get(n)).token) {
                break;
            }
            ++n;
        }
        if (n == -1) {
            return;
        }
        final int n3 = n + 1;
        // The entry after the match, or null when the match is last. Example: three entries with
        // the menu at index 2 gives n3 = 3, so next is null.
        final QueueEntry next = n3 < popup.entries.size() ? (QueueEntry)popup.entries.get(n3) : null;
        final HoverTask task = new HoverTask(this, next, item, menu, 0);
        // Runs 200 ms from now on the uptime clock, tokened by the menu so e can cancel it first.
        final long n4 = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(task, menu, n4);
    }

    @Override
    public final int getSource() {
        return ((ContentInfo)this.wrapped).getSource();
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        final int kind = this.kind;
        final Object wrapped = this.wrapped;
        // Kind 6 routes the error to a MainActivity delegate; every other kind treats the delegate
        // as an ImageUploader.
        switch (kind) {
            default: {
                Log.d("AAA", error.toString());
                // networkResponse can be null, for example when no response arrived, so the status
                // code is logged only when present.
                final NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.d("CVC", String.valueOf(response.statusCode));
                }
                final ImageUploader uploader = (ImageUploader)wrapped;
                final AppCompatActivity activity = uploader.activity;
                // Starts with text_Main4. That text stays for NetworkError, AuthFailureError,
                // ParseError and any unmatched error type.
                String text = activity.getResources().getString(R.string.text_Main4);
                // NoConnectionError is tested before NetworkError because Volley's
                // NoConnectionError is a subclass of NetworkError and would otherwise get the
                // generic text.
                if (error instanceof NoConnectionError) {
                    text = activity.getResources().getString(R.string.text_Main6);
                }
                else if (error instanceof NetworkError) {
                    text = activity.getResources().getString(R.string.text_Main4);
                }
                else if (error instanceof TimeoutError) {
                    text = activity.getResources().getString(R.string.text_Main5);
                }
                else if (error instanceof AuthFailureError || error instanceof ParseError) {
                    text = activity.getResources().getString(R.string.text_Main4);
                }
                else if (error instanceof ServerError) {
                    text = activity.getResources().getString(R.string.text_Main10);
                }
                // Shows the error text and the X mark, hides the progress and status views, and
                // clears the shared static processing flag.
                uploader.photoWaitText.setText(text);
                uploader.predictProgress.setVisibility(View.INVISIBLE);
                uploader.photoProgress.setVisibility(View.INVISIBLE);
                uploader.photoWaitText.setVisibility(View.VISIBLE);
                uploader.waitText.setVisibility(View.INVISIBLE);
                uploader.statusText.setVisibility(View.INVISIBLE);
                MainActivity.processing = false;
                uploader.okMark.setVisibility(View.INVISIBLE);
                uploader.xMark.setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                Log.d("AAA", error.toString());
                final NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.d("CVC", String.valueOf(response.statusCode));
                }
                final MainActivity mainActivity = (MainActivity)wrapped;
                // Same error-to-text mapping as the default branch: no connection gives
                // text_Main6, timeout text_Main5, server error text_Main10, and anything else
                // text_Main4.
                String text2 = mainActivity.getResources().getString(R.string.text_Main4);
                if (error instanceof NoConnectionError) {
                    text2 = mainActivity.getResources().getString(R.string.text_Main6);
                }
                else if (error instanceof NetworkError) {
                    text2 = mainActivity.getResources().getString(R.string.text_Main4);
                }
                else if (error instanceof TimeoutError) {
                    text2 = mainActivity.getResources().getString(R.string.text_Main5);
                }
                else if (error instanceof AuthFailureError || error instanceof ParseError) {
                    text2 = mainActivity.getResources().getString(R.string.text_Main4);
                }
                else if (error instanceof ServerError) {
                    text2 = mainActivity.getResources().getString(R.string.text_Main10);
                }
                // Shows the message in the status line, hides the progress views, and clears the
                // shared static processing flag.
                mainActivity.statusText.setText(text2);
                mainActivity.statusText.setVisibility(View.VISIBLE);
                mainActivity.waitPredictProgress.setVisibility(View.INVISIBLE);
                mainActivity.waitText.setVisibility(View.INVISIBLE);
                MainActivity.processing = false;
            }
        }
    }

    // Waits until no other thread holds the shared state's monitor.
    public final void lock() {
        synchronized ((SharedState)this.wrapped) {}
    }

    @Override
    public final String toString() {
        // Only kind 2 prints the wrapped ContentInfo; every other kind uses Object's default text.
        switch (kind) {
            default: {
                return super.toString();
            }
            case 2: {
                return "ContentInfoCompat{" + (ContentInfo)this.wrapped + "}";
            }
        }
    }

    // Runs the banner query on a background executor when the flag allows it.
    public static void loadBannerAd(final Context context, final AdRequestData request, final InfoCallback callback) {
        final AdKind adKind = AdKind.BANNER;
        // Called before the flags below are read.
        ue.a(context);
        if ((Boolean)tf.j.m()) {
            final qe q9 = ue.q9;
            final ClientConfig config = ClientConfig.instance;
            if ((Boolean)config.flags.a(q9)) {
                // Both flags must be true for the query to run on the background executor; the
                // method returns right after submitting it.
                is.b.execute(new InfoQueryTask(context, request, callback));
                return;
            }
        }
        // When either flag is false, the request goes through this path with the BANNER kind and
        // the request's internalRequest.
        new jo(context, adKind, request.internalRequest, null, 0).M(callback);
    }
}
