/*
 * Acts as one reusable callback object whose behavior depends on the int mode set by its
 * constructors, with the untyped fields data and extra holding whatever that mode needs. The modes
 * back unrelated jobs: parsing a prediction server reply and loading the result image into
 * MainActivity, handling purchase lists and billing dialogs, registering the billing broadcast
 * receiver, logging billing records, binding SQL arguments, resolving transport backend classes
 * from manifest metadata, and pushing state into a held r_2 and Presenter. Each method casts data
 * and extra to the types its mode's constructor stored, so calling a method on an instance built
 * for another mode fails with ClassCastException. Several methods also branch on mode to pick
 * between two variants.
 */
package app.dralevo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.r_2;

import app.ui.BillingConnector;
import app.ui.ImageLoader;
import app.ui.ScreenPurchaseListener;

import app.util.Callback;
import app.util.Logger;

import app.tasks.Bindable;
import app.cleanup.Disposable;
import app.inject.Provider;
import app.supply.Supplier;

import app.billing.BillingBroadcastManager;
import app.billing.DialogClickListener;
import app.billing.PurchaseListener;

import app.factory.BillingFactory;
import app.factory.BillingSettings;

import app.compat.ReceiverCompat;

import app.events.PostRunnable;
import app.events.ResultEvent;

import app.data.Session;

import app.registry.TaskRegistry;

import app.state.Failure;
import app.state.StateHolder;
import app.state.Success;

import app.work.Job;
import app.work.ResultState;

import app.mvp.Presenter;

import app.svc.ServiceHandle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.volley.NetworkResponse;
import app.net.ResponseCallback;

import com.android.volley.RequestQueue;
import app.queue.RequestQueueProvider;

import com.android.volley.Response;

import app.ads.AdConfig;

import app.db.StatementBinder;

import app.base.EventLogger;

import app.listeners.CallbackRouter;
import app.listeners.RouterListener;

import app.picasso.Bitmaps;
import app.picasso.CacheEntry;
import app.picasso.CacheStats;
import app.picasso.ImageAction;
import app.picasso.ImageEngine;
import app.picasso.ImageRequest;
import app.picasso.ImageSource;
import app.picasso.ImageUtils;
import app.picasso.LoadRequest;
import app.picasso.RequestData;

import com.android.billingclient.api.Purchase;
import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;
import com.drabelor.predictbabyfacesix.ShowResultActivity;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.ads.b6_2;
import com.google.android.gms.internal.ads.d6_2;
import com.google.android.gms.internal.play_billing.BillingLogger;
import com.google.android.gms.internal.play_billing.b2_2;
import com.google.android.gms.internal.play_billing.d0_2;
import com.google.android.gms.internal.play_billing.i2_2;
import com.google.android.gms.internal.play_billing.m2_2;
import com.google.android.gms.internal.play_billing.y1_2;
import com.google.android.gms.tasks.OnFailureListener;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements many unrelated listener interfaces so one class can be handed to each API; only the
 * methods matching the constructor's mode are meaningful for a given instance.
 */
public final class ResultHandler implements Response.Listener, Supplier, StateHolder, PurchaseListener, ResponseCallback, Bindable, DialogClickListener, Disposable, b6_2, OnFailureListener {
    /**
     * Primary payload, typed by mode: for example a String URL for mode 29, a Context for modes 13
     * and 23, an int[] of values for mode 3, or an r_2 for the default modes.
     */
    public Object data;
    /**
     * Secondary payload, also typed by mode: a Callback for mode 29, the lazily built backend map
     * for mode 23, a float[] of positions for mode 3, a Presenter for the default modes, or the
     * Object[] of arguments read by bindTo.
     */
    public Object extra;
    // Selects which of the shared callbacks this instance serves.
    public int mode;

    /**
     * Modes 20, 21 and 22 leave both fields null; 25 starts with an empty String and an empty
     * list; 26 with an empty HashMap; every other mode builds an r_2 and a Presenter and at once
     * pushes INITIAL_STATE through updateState, which needs both fields set before that call.
     */
    public ResultHandler(int mode) {
        this.mode = mode;
        switch (mode) {
            case 20:
                return;
            case 21:
                return;
            case 22:
                return;
            case 25:
                this.data = "";
                this.extra = new ArrayList();
                return;
            case 26:
                this.extra = new HashMap();
                return;
            default:
                this.data = new r_2();
                this.extra = new Presenter();
                updateState(StateHolder.INITIAL_STATE);
                return;
        }
    }

    @Override
    public final String a() {
        return (String) this.data;
    }

    @Override
    public final void b(d6_2 error) {
        String errorText = error.toString();
        Logger.warn("Failed to load URL: " + ((String) this.data) + "\n" + errorText);
        ((Callback) this.extra).complete(null);
    }

    /**
     * Mode 27 fetches the handle's description once at construction; if the remote call throws,
     * the error is logged and data stays null, which toString then returns.
     */
    public ResultHandler(ServiceHandle serviceHandle) {
        String str = null;
        this.mode = 27;
        this.extra = serviceHandle;
        try {
            str = serviceHandle.getDescription();
        } catch (RemoteException e) {
            Logger.error("", e);
        }
        this.data = str;
    }

    /**
     * Finds a CctBackendFactory by backend name using a name-to-class map built on first use from
     * the TransportBackendDiscovery service metadata and cached in extra; building the map needs
     * data to be a Context, as set by the mode 23 constructor.
     */
    public final CctBackendFactory loadBackendFactory(String name) {
        String message;
        ReflectiveOperationException e;
        // extra is null only before the first call; afterwards the cached map, possibly empty, is
        // reused, so the package metadata is read at most once per instance.
        if (((Map) this.extra) == null) {
            Context context = (Context) this.data;
            Bundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, (Class<?>) TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            Map backends;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                // Maps each backend name to the class named by its "backend:" metadata key.
                HashMap hashMap = new HashMap();
                // Only String values under keys starting with "backend:" count, and each value is
                // a comma-separated list of names; for key "backend:com.x.Factory" with value
                // "cct, legacy", both cct and legacy map to com.x.Factory, the key minus its
                // 8-character prefix. A name listed under two keys keeps whichever key the loop
                // visits last.
                for (String key : bundle.keySet()) {
                    Object obj = bundle.get(key);
                    if ((obj instanceof String) && key.startsWith("backend:")) {
                        // The -1 limit keeps trailing empty pieces, and the isEmpty check below
                        // drops them along with blank ones, so "a,,b," yields only a and b.
                        for (String part : ((String) obj).split(",", -1)) {
                            String trim = part.trim();
                            if (!trim.isEmpty()) {
                                hashMap.put(trim, key.substring(8));
                            }
                        }
                    }
                }
                backends = hashMap;
            }
            this.extra = backends;
        }
        // An unknown name returns null without any reflection.
        String className = (String) ((Map) this.extra).get(name);
        if (className == null) {
            return null;
        }
        try {
            // Needs a no-argument constructor; asSubclass rejects a class that does not extend
            // CctBackendFactory with ClassCastException, which none of the catch blocks below
            // handle, so it reaches the caller.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException notFound) {
            e = notFound;
            message = String.format("Class %s is not found.", className);
        } catch (IllegalAccessException illegalAccess) {
            e = illegalAccess;
            message = String.format("Could not instantiate %s.", className);
        } catch (InstantiationException instantiation) {
            e = instantiation;
            message = String.format("Could not instantiate %s.", className);
        } catch (NoSuchMethodException noSuchMethod) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), noSuchMethod);
            return null;
        } catch (InvocationTargetException invocationTarget) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), invocationTarget);
            return null;
        }
        // The three exceptions that set message share this one log call; the other two log and
        // return inside their own catch blocks, and every reflective failure ends as a null
        // result, the same as an unknown name.
        Log.w("BackendRegistry", message, e);
        return null;
    }

    /**
     * Mode 3 pairs the ints in data with positions in extra at matching indexes; two values get
     * positions 0 and 1.
     */
    public ResultHandler(int first, int second) {
        this.mode = 3;
        this.data = new int[]{first, second};
        this.extra = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values are placed at 0, 0.5 and 1, so the middle one sits halfway.
     */
    public ResultHandler(int first, int second, int third) {
        this.mode = 3;
        this.data = new int[]{first, second, third};
        this.extra = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * The lists are copied element by element into primitive arrays; positions must have at least
     * as many entries as colors or get(i) throws IndexOutOfBoundsException, and a null element
     * throws on unboxing.
     */
    public ResultHandler(ArrayList<Integer> colors, ArrayList<Float> positions) {
        this.mode = 3;
        int size = colors.size();
        this.data = new int[size];
        this.extra = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.data)[i] = colors.get(i).intValue();
            ((float[]) this.extra)[i] = positions.get(i).floatValue();
        }
    }

    /**
     * Mode 0 keeps the listener in data and a newly created request queue in extra.
     */
    public ResultHandler(RouterListener routerListener) {
        this.mode = 0;
        RequestQueue requestQueue = RequestQueueProvider.create();
        this.data = routerListener;
        this.extra = requestQueue;
    }

    /**
     * Mode 11 backs logBillingEvent and logBillingRequest: clientInfo is added to every logged
     * record and the EventLogger built from context receives them.
     */
    public ResultHandler(Context context, i2_2 clientInfo) {
        this.mode = 11;
        this.extra = new EventLogger(context);
        this.data = clientInfo;
    }

    /**
     * Mode 13 passes itself into the BillingBroadcastManager it builds; registerBillingReceiver
     * and unregisterBillingReceiver later lock on that manager and read its registered flag.
     */
    public ResultHandler(Context context, CallbackRouter callbackRouter, ResultHandler handler) {
        this.mode = 13;
        this.data = context;
        this.extra = new BillingBroadcastManager(this, callbackRouter, handler);
    }

    /**
     * Mode 23 starts with extra null, which loadBackendFactory takes as the cue to build the
     * backend map on first use.
     */
    public ResultHandler(Context context) {
        this.mode = 23;
        this.extra = null;
        this.data = context;
    }

    /**
     * Mode 1 leaves extra null, so getTextClassifier falls back to the system classifier for this
     * view's context unless extra is assigned later.
     */
    public ResultHandler(TextView textView) {
        this.mode = 1;
        this.data = textView;
    }

    public ResultHandler(AdConfig adConfig) {
        this.mode = 10;
    }

    @Override
    public final void bindTo(StatementBinder binder) {
        Object[] args = (Object[]) this.extra;
        if (args != null) {
            int length = args.length;
            int i = 0;
            while (i < length) {
                Object obj = args[i];
                int index = i + 1;
                // Null elements bind SQL NULL, and byte[] is checked before the boxed number
                // types.
                if (obj == null) {
                    binder.bindNull(index);
                } else if (obj instanceof byte[]) {
                    binder.bindBlob(index, (byte[]) obj);
                } else {
                    // Float and Double both go through bindDouble, while Long, Integer, Short and
                    // Byte go through bindLong, each widened without loss.
                    if (obj instanceof Float) {
                        binder.bindDouble(index, ((Float) obj).floatValue());
                    } else if (obj instanceof Double) {
                        binder.bindDouble(index, ((Double) obj).doubleValue());
                    } else {
                        if (obj instanceof Long) {
                            binder.bindLong(index, ((Long) obj).longValue());
                        } else if (obj instanceof Integer) {
                            binder.bindLong(index, ((Integer) obj).intValue());
                        } else if (obj instanceof Short) {
                            binder.bindLong(index, ((Short) obj).shortValue());
                        } else if (obj instanceof Byte) {
                            binder.bindLong(index, ((Byte) obj).byteValue());
                        } else if (obj instanceof String) {
                            binder.bindString(index, (String) obj);
                        } else if (obj instanceof Boolean) {
                            // Booleans become 1 or 0 through bindLong; for example {true, "x"}
                            // binds 1 at index 1 and "x" at index 2.
                            binder.bindLong(index, ((Boolean) obj).booleanValue() ? 1L : 0L);
                        } else {
                            // Any other type, such as a Date, stops binding with
                            // IllegalArgumentException, and the indexes before it stay bound.
                            throw new IllegalArgumentException("Cannot bind " + obj + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                        }
                    }
                    i = index;
                }
                // index is always i + 1, so this advances the loop after every branch, including
                // the null and byte[] ones.
                i = index;
            }
        }
    }

    /**
     * Stores the three values as given with no checks; callers must pass the types that the chosen
     * mode's methods cast to.
     */
    public ResultHandler(int mode, Object data, Object extra) {
        this.mode = mode;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Same stored state as the previous constructor, with extra taken first in the argument list.
     */
    public ResultHandler(Object extra, Object data, int mode) {
        this.mode = mode;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final void onResponse(Object obj) {
        NetworkResponse networkResponse = (NetworkResponse) obj;
        Log.d("ressssssoo", new String(networkResponse.data));
        ((RequestQueue) this.data).stop();
        try {
            JSONObject reply = new JSONObject(new String(networkResponse.data));
            // reply.get throws JSONException when status is missing, which lands in the catch
            // below; a status other than ok or error changes nothing on screen and leaves
            // processing as it was.
            if (reply.get("status").equals("ok")) {
                String imageName = reply.getString("imgname");
                // The image URL is the server-provided imgname appended to
                // MainActivity.predictImageUrl, so a base ending in a slash plus abc.jpg gives the
                // full path to load.
                String imageUrl = MainActivity.predictImageUrl + imageName;
                // The old result bitmap is detached from the view before it is recycled, so the
                // view never holds a recycled bitmap.
                if (((MainActivity) this.extra).resultImageView.getDrawable() != null) {
                    Bitmap bitmap = ((BitmapDrawable) ((MainActivity) this.extra).resultImageView.getDrawable()).getBitmap();
                    ((MainActivity) this.extra).resultImageView.setImageBitmap(null);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                ImageEngine imageEngine = ImageLoader.get((MainActivity) this.extra);
                LoadRequest loadRequest;
                if (imageUrl == null) {
                    loadRequest = new LoadRequest(imageEngine, null);
                } else {
                    // A blank URL throws here and is reported through the catch like any other
                    // error.
                    if (imageUrl.trim().length() == 0) {
                        throw new IllegalArgumentException("Path must not be empty.");
                    }
                    Uri parsedUri = Uri.parse(imageUrl);
                    loadRequest = new LoadRequest(imageEngine, parsedUri);
                }
                // Both values are stored as flags on the request; below, only bit 1 of
                // memoryPolicyFlags is tested, and both flag sets travel with the ImageAction.
                loadRequest.memoryPolicy(2);
                loadRequest.networkPolicy(2);
                ImageView imageView = ((MainActivity) this.extra).resultImageView;
                // The router wraps this handler and is told of success on a cache hit below; on a
                // miss it travels with the submitted action.
                CallbackRouter callbackRouter = new CallbackRouter(3, this);
                // The start time is taken before the checks and later stored as the request's
                // startNanos.
                long nanoTime = System.nanoTime();
                StringBuilder keyBuilder = ImageUtils.KEY_BUILDER;
                // Loading must start on the main thread because it touches the ImageView directly;
                // a call from another thread throws, which the outer catch turns into the error
                // message.
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    throw new IllegalStateException("Method call should happen from the main thread.");
                }
                if (imageView == null) {
                    throw new IllegalArgumentException("Target must not be null.");
                }
                RequestData requestData = loadRequest.data;
                // A request with neither a URI nor a resource id only cancels any pending load for
                // the view and clears it.
                if (requestData.uri == null && requestData.resourceId == 0) {
                    loadRequest.engine.cancelRequest(imageView);
                    Paint debugPaint = Bitmaps.DEBUG_PAINT;
                    imageView.setImageDrawable(null);
                    if (imageView.getDrawable() instanceof Animatable) {
                        ((Animatable) imageView.getDrawable()).start();
                    }
                } else {
                    // Each request takes a unique id from a shared atomic counter, which appears
                    // in its log lines.
                    int requestId = LoadRequest.NEXT_ID.getAndIncrement();
                    RequestData builtData = loadRequest.data;
                    // A priority left at 0 is replaced by 2 before the request is built.
                    if (builtData.priority == 0) {
                        builtData.priority = 2;
                    }
                    Uri uri = builtData.uri;
                    int resourceId = builtData.resourceId;
                    ImageRequest imageRequest = new ImageRequest(uri, resourceId, 0, 0, builtData.config, builtData.priority);
                    imageRequest.id = requestId;
                    imageRequest.startNanos = nanoTime;
                    if (loadRequest.engine.loggingEnabled) {
                        ImageUtils.log("Main", "created", imageRequest.logId(), imageRequest.toString());
                    }
                    // Builds the memory cache key for the request.
                    StringBuilder builder = ImageUtils.KEY_BUILDER;
                    // The key is the URI string, or the resource id when there is no URI, followed
                    // by a newline, so a URI u gives the key "u\n" when no resize line is added.
                    if (uri != null) {
                        String uriString = uri.toString();
                        builder.ensureCapacity(uriString.length() + 50);
                        builder.append(uriString);
                    } else {
                        builder.ensureCapacity(50);
                        builder.append(resourceId);
                    }
                    builder.append('\n');
                    if (imageRequest.hasSize()) {
                        builder.append("resize:");
                        builder.append(0);
                        builder.append('x');
                        builder.append(0);
                        builder.append('\n');
                    }
                    String key = builder.toString();
                    // KEY_BUILDER is a shared static builder, so it is emptied right after the key
                    // is copied out.
                    builder.setLength(0);
                    // When bit 1 of memoryPolicyFlags is clear the memory cache is read; the stats
                    // handler gets message 0 on a hit and 1 on a miss.
                    if ((loadRequest.memoryPolicyFlags & 1) == 0) {
                        ImageEngine engine = loadRequest.engine;
                        CacheEntry cacheEntry = (CacheEntry) ((LruCache) engine.memoryCache.map).get(key);
                        Bitmap cachedBitmap;
                        if (cacheEntry != null) {
                            cachedBitmap = cacheEntry.bitmap;
                        } else {
                            cachedBitmap = null;
                        }
                        CacheStats stats = engine.stats;
                        if (cachedBitmap != null) {
                            stats.handler.sendEmptyMessage(0);
                        } else {
                            stats.handler.sendEmptyMessage(1);
                        }
                        // On a hit the cached bitmap is shown at once with source MEMORY, the
                        // router's success fires, and the method returns without queuing any load.
                        if (cachedBitmap != null) {
                            loadRequest.engine.cancelRequest(imageView);
                            ImageEngine displayEngine = loadRequest.engine;
                            Context engineContext = displayEngine.context;
                            ImageSource source = ImageSource.MEMORY;
                            Bitmaps.setBitmap(imageView, engineContext, cachedBitmap, source, false, displayEngine.indicatorsEnabled);
                            if (loadRequest.engine.loggingEnabled) {
                                ImageUtils.log("Main", "completed", imageRequest.logId(), "from " + source);
                            }
                            callbackRouter.onSuccess();
                            return;
                        }
                    }
                    // On a miss the view is cleared before the action is submitted, so nothing
                    // stale shows while the new image loads.
                    Paint debugPaint = Bitmaps.DEBUG_PAINT;
                    imageView.setImageDrawable(null);
                    if (imageView.getDrawable() instanceof Animatable) {
                        ((Animatable) imageView.getDrawable()).start();
                    }
                    // The action carries the same cache key that was just looked up, plus both
                    // policy flag sets and the router.
                    ImageAction imageAction = new ImageAction(loadRequest.engine, imageView, imageRequest, loadRequest.memoryPolicyFlags, loadRequest.networkPolicyFlags, key, callbackRouter);
                    loadRequest.engine.submit(imageAction);
                }
            } else if (reply.get("status").equals("error")) {
                ((MainActivity) this.extra).statusText.setText(((MainActivity) this.extra).getResources().getString(R.string.text_Main4));
                ((MainActivity) this.extra).statusText.setVisibility(View.VISIBLE);
                ((MainActivity) this.extra).waitPredictProgress.setVisibility(View.INVISIBLE);
                ((MainActivity) this.extra).waitText.setVisibility(View.INVISIBLE);
                // Only the failure paths clear processing here; the ok path leaves it set.
                MainActivity.processing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) this.extra).statusText.setText(((MainActivity) this.extra).getResources().getString(R.string.text_Main4));
            ((MainActivity) this.extra).statusText.setVisibility(View.VISIBLE);
            ((MainActivity) this.extra).waitPredictProgress.setVisibility(View.INVISIBLE);
            ((MainActivity) this.extra).waitText.setVisibility(View.INVISIBLE);
            MainActivity.processing = false;
        }
    }

    @Override
    public final void onClick() {
        switch (this.mode) {
            case 14: {
                Intent intent = new Intent();
                intent.putExtra("isFinish", true);
                ((ChangeLayoutActivity) ((ScreenPurchaseListener) this.extra).screen).setResult(Activity.RESULT_OK, intent);
                ((Dialog) this.data).dismiss();
                ((ChangeLayoutActivity) ((ScreenPurchaseListener) this.extra).screen).finish();
                return;
            }
            default:
                ((Dialog) this.data).dismiss();
                ((ShowResultActivity) ((ScreenPurchaseListener) this.extra).screen).finish();
                return;
        }
    }

    /**
     * Returns the classifier stored in extra when set; otherwise asks the TextView's context for
     * TextClassificationManager and uses its classifier, or TextClassifier.NO_OP when that service
     * is unavailable.
     */
    public final TextClassifier getTextClassifier() {
        TextClassifier textClassifier = (TextClassifier) this.extra;
        if (textClassifier == null) {
            TextClassificationManager textClassificationManager = (TextClassificationManager) ((TextView) this.data).getContext().getSystemService(TextClassificationManager.class);
            if (textClassificationManager != null) {
                return textClassificationManager.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        }
        return textClassifier;
    }

    @Override
    public final Object get() {
        return new BillingFactory((Context) ((Provider) this.data).get(), (BillingSettings) ((Provider) this.extra).get());
    }

    /**
     * Mode 17 recomputes isPro in the SharedPreferences held in data: true if any purchase's first
     * product id is one of the three pro ids, else false. Other modes acknowledge each
     * unacknowledged purchase through the BillingConnector in extra, reporting to the
     * PurchaseListener in data. A non-zero response code or a null list changes nothing in either
     * mode.
     */
    public final void handlePurchases(BillingResult billingResult, List<Purchase> list) {
        boolean hasPro;
        switch (this.mode) {
            case 17:
                if (billingResult.responseCode == 0 && list != null) {
                    Iterator<Purchase> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            hasPro = false;
                            break;
                        }
                        Purchase purchase = it.next();
                        ArrayList productIds = new ArrayList();
                        // The purchase JSON may carry a productIds array or a single productId;
                        // either is read into one list, and only its first entry is compared.
                        JSONObject purchaseJson = purchase.json;
                        if (purchaseJson.has("productIds")) {
                            JSONArray idArray = purchaseJson.optJSONArray("productIds");
                            if (idArray != null) {
                                for (int i = 0; i < idArray.length(); i++) {
                                    productIds.add(idArray.optString(i));
                                }
                            }
                        } else if (purchaseJson.has("productId")) {
                            productIds.add(purchaseJson.optString("productId"));
                        }
                        String productId = (String) productIds.get(0);
                        // For purchases with first ids basic and then pro_yearly, the loop stops
                        // at the second with hasPro true; an empty list ends the loop with hasPro
                        // false, which writes false.
                        if ("pro_monthly".equals(productId) || "pro_3months".equals(productId) || "pro_yearly".equals(productId)) {
                            hasPro = true;
                            break;
                        }
                    }
                    if (hasPro) {
                        SharedPreferences.Editor edit = ((SharedPreferences) this.data).edit();
                        edit.putBoolean("isPro", true);
                        // commit writes synchronously, so the flag is stored before the method
                        // returns.
                        edit.commit();
                        return;
                    }
                    SharedPreferences.Editor edit = ((SharedPreferences) this.data).edit();
                    edit.putBoolean("isPro", false);
                    edit.commit();
                    return;
                }
                return;
            default:
                if (billingResult.responseCode == 0 && list != null) {
                    for (Purchase purchase : list) {
                        // A purchase with no acknowledged field counts as acknowledged through the
                        // true default, so only an explicit false leads to an acknowledge call.
                        if (!purchase.json.optBoolean("acknowledged", true)) {
                            String token = purchase.getPurchaseToken();
                            if (token != null) {
                                AcknowledgePurchaseParams ackParams = new AcknowledgePurchaseParams();
                                ackParams.purchaseToken = token;
                                ((BillingConnector) this.extra).billingClient.acknowledgePurchase(ackParams, (PurchaseListener) this.data);
                            } else {
                                // A missing token throws IllegalArgumentException, and the
                                // remaining purchases in the list are not processed.
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void execute() {
        ((Job) this.data).run();
    }

    /**
     * Builds one record from m2_2.m(): client info from data when present, then the event, and
     * hands the built record to the EventLogger in extra. A null event is ignored, and any
     * Throwable from building or logging is caught and only warned about, so callers never see a
     * logging failure.
     */
    public final void logBillingEvent(y1_2 event) {
        if (event == null) {
            return;
        }
        try {
            d0_2 builder = m2_2.m();
            i2_2 clientInfo = (i2_2) this.data;
            if (clientInfo != null) {
                builder.c();
                m2_2.p((m2_2) builder.q, clientInfo);
            }
            builder.c();
            m2_2.q((m2_2) builder.q, event);
            ((EventLogger) this.extra).log((m2_2) builder.a());
        } catch (Throwable unused) {
            BillingLogger.warn("BillingLogger", "Unable to log.");
        }
    }

    /**
     * Same record flow as logBillingEvent, but stores the request in place of an event; client
     * info, when set, is added first in both.
     */
    public final void logBillingRequest(b2_2 request) {
        if (request == null) {
            return;
        }
        try {
            d0_2 builder = m2_2.m();
            i2_2 clientInfo = (i2_2) this.data;
            if (clientInfo != null) {
                builder.c();
                m2_2.p((m2_2) builder.q, clientInfo);
            }
            builder.c();
            m2_2.l((m2_2) builder.q, request);
            ((EventLogger) this.extra).log((m2_2) builder.a());
        } catch (Throwable unused) {
            BillingLogger.warn("BillingLogger", "Unable to log.");
        }
    }

    /**
     * Locks on the manager so the flag and the receiver call change together with
     * registerBillingReceiver; a call while not registered only logs a warning instead of reaching
     * unregisterReceiver, which throws for a receiver that is not registered.
     */
    public final void unregisterBillingReceiver() {
        BillingBroadcastManager billingBroadcastManager = (BillingBroadcastManager) this.extra;
        Context context = (Context) this.data;
        synchronized (billingBroadcastManager) {
            if (billingBroadcastManager.registered) {
                context.unregisterReceiver((BillingBroadcastManager) billingBroadcastManager.owner.extra);
                billingBroadcastManager.registered = false;
            } else {
                BillingLogger.warn("BillingBroadcastManager", "Receiver is not registered.");
            }
        }
    }

    /**
     * Listens for the purchases-updated and alternative billing actions; the registered flag makes
     * repeat calls no-ops, so the receiver is registered at most once until
     * unregisterBillingReceiver clears the flag.
     */
    public final void registerBillingReceiver(boolean z) {
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        ((Context) this.data).getApplicationContext().getPackageName();
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        BillingBroadcastManager billingBroadcastManager = (BillingBroadcastManager) this.extra;
        Context context = (Context) this.data;
        synchronized (billingBroadcastManager) {
            if (!billingBroadcastManager.registered) {
                // From API 33 registration goes through ReceiverCompat; lower levels use the plain
                // Context call below.
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverCompat.registerReceiver(context, (BillingBroadcastManager) billingBroadcastManager.owner.extra, intentFilter);
                } else {
                    ((Context) billingBroadcastManager.owner.data).getApplicationContext().getPackageName();
                    context.registerReceiver((BillingBroadcastManager) billingBroadcastManager.owner.extra, intentFilter);
                }
                billingBroadcastManager.registered = true;
            }
        }
    }

    /**
     * Mode 7 stores the string in data and leaves extra null.
     */
    public ResultHandler(String str) {
        this(7, str, null);
    }

    /**
     * Mode 29 pairs the URL string read by a() and logged by b() with the Callback that b()
     * completes.
     */
    public ResultHandler(String str, Callback callback) {
        this.mode = 29;
        this.data = str;
        this.extra = callback;
    }

    @Override
    public final void onFailure(Exception exc) {
        try {
            if (((Bitmap) this.data) == null) {
                throw new Exception("bitmap null");
            }
            // A pendingSource other than folder or camera does nothing, both here and in the
            // catch.
            if (((MainActivity) this.extra).pendingSource.equals("folder")) {
                ((MainActivity) this.extra).alignFaceForPhoto((Bitmap) this.data, ((MainActivity) this.extra).pendingTarget, null);
            } else if (((MainActivity) this.extra).pendingSource.equals("camera")) {
                ((MainActivity) this.extra).alignFaceForGender((Bitmap) this.data, ((MainActivity) this.extra).pendingTarget, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The -1 ints, the false flag and the -1.0f floats are passed in place of measured
            // values, together with the saved pendingIntent and pendingTarget.
            if (((MainActivity) this.extra).pendingSource.equals("folder")) {
                MainActivity mainActivity = (MainActivity) this.extra;
                mainActivity.handleFolderResult(mainActivity.pendingIntent, mainActivity.pendingTarget, null, -1, -1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
            } else if (((MainActivity) this.extra).pendingSource.equals("camera")) {
                MainActivity mainActivity = (MainActivity) this.extra;
                mainActivity.handleCameraResult(mainActivity.pendingIntent, mainActivity.pendingTarget, null, -1, -1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 27:
                return (String) this.data;
            default:
                return super.toString();
        }
    }

    /**
     * Forwards a ResultEvent to the Handler in extra along with the Session in data: status 0
     * posts a PostRunnable carrying the result, any other status posts a runnable built with the
     * status code instead. Both run later on the handler's thread, not inside this call.
     */
    public final void postResult(ResultEvent resultEvent) {
        int status = resultEvent.status;
        if (status == 0) {
            Session session = (Session) this.data;
            ((Handler) this.extra).post(new PostRunnable(this, session, resultEvent.result, 0));
        } else {
            Session session = (Session) this.data;
            ((Handler) this.extra).post(new androidx.activity.c_2(this, session, status, 4, 0));
        }
    }

    /**
     * Stores the new state in the r_2 held in data while holding the lock on its field a, and
     * posts its runnable j through TaskRegistry only when the previous value was r_2.k_3. Success
     * and Failure are then passed to the Presenter in extra; other states only replace the stored
     * value.
     */
    public final void updateState(ResultState resultState) {
        boolean shouldPost;
        r_2 liveData = (r_2) this.data;
        synchronized (liveData.a) {
            shouldPost = liveData.f == r_2.k_3;
            liveData.f = resultState;
        }
        if (shouldPost) {
            // The post happens after the synchronized block ends, so the lock is not held while
            // work is handed to TaskRegistry.
            TaskRegistry.getInstance().postToMainThread(liveData.j);
        }
        // Runs on the caller's thread after the store, whether or not a post was made.
        if (resultState instanceof Success) {
            ((Presenter) this.extra).setSuccess((Success) resultState);
        } else if (resultState instanceof Failure) {
            ((Presenter) this.extra).setFailure(((Failure) resultState).error);
        }
    }
}
