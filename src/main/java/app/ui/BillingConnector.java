/*
 * Opens a Play Billing connection during construction and closes it later. The constructor builds
 * a client with a CallbackRouter for purchase updates. If the client is already ready, connecting
 * or closed, it reports to the SetupCallback at once; otherwise it binds to the Play Store billing
 * service, and the BillingServiceConnection reports later. Every failed lookup or bind reports
 * BILLING_UNAVAILABLE. endConnection tears the client down and drops it, and runWhenReady runs a
 * TaskRouter only when ready is true.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;
import android.widget.Toast;

import app.listeners.CallbackRouter;
import app.tasks.TaskRouter;

import billing.BillingClientCore;
import billing.BillingCodes;
import billing.BillingLogEvents;
import billing.BillingServiceConnection;

import com.drabelor.predictbabyfacesix.R;
import com.google.android.gms.internal.play_billing.BillingLogger;

import java.util.List;

public final class BillingConnector {
    public final ResultListener listener;
    public final Context context;
    /**
     * Set in the constructor and set to null by endConnection once a close has run, so any later
     * reader must handle null.
     */
    public BillingClientCore billingClient;
    public int counter;
    /**
     * Starts false and is only read in this class, by runWhenReady; nothing shown here sets it to
     * true.
     */
    public boolean ready = false;

    public BillingConnector(Context context, ResultListener listener, boolean showToast) {
        this.context = context;
        // Built before the context check, so with a null context the constructor throws before any
        // billing client exists.
        CallbackRouter purchasesUpdatedListener = new CallbackRouter(7, this);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.billingClient = new BillingClientCore(context, purchasesUpdatedListener);
            this.listener = listener;
            // Apart from a successful bind, every branch below ends in exactly one
            // onBillingSetupFinished call on this SetupCallback.
            SubscriptionLauncher action = new SubscriptionLauncher(this, 0);
            SetupCallback billingClientStateListener = new SetupCallback(this, action, showToast);
            // If isReady() already reports a connection, setup is reported at once and no second bind is
            // attempted.
            if (this.billingClient.isReady()) {
                BillingLogger.debug("BillingClient", "Service connection is valid. No need to re-initialize.");
                this.billingClient.logger.log(BillingLogEvents.success(6));
                billingClientStateListener.onBillingSetupFinished(BillingCodes.OK);
            } else {
                int clientState = this.billingClient.clientState;
                // As the log texts show, state 1 means connecting and state 3 means closed; both
                // branches return without changing the client's state.
                if (clientState == 1) {
                    BillingLogger.warn("BillingClient", "Client is already in the process of connecting to billing service.");
                    this.billingClient.logger.log(BillingLogEvents.failure(37, 6, BillingCodes.CLIENT_CONNECTING));
                    billingClientStateListener.onBillingSetupFinished(BillingCodes.CLIENT_CONNECTING);
                    return;
                }
                if (clientState == 3) {
                    BillingLogger.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    this.billingClient.logger.log(BillingLogEvents.failure(38, 6, BillingCodes.CLIENT_CLOSED));
                    billingClientStateListener.onBillingSetupFinished(BillingCodes.CLIENT_CLOSED);
                    return;
                }

                // Set to 1 before the lookup and bind; after a successful bind the value stays 1
                // when the constructor returns.
                this.billingClient.clientState = 1;
                BillingLogger.debug("BillingClient", "Starting in-app billing setup.");
                this.billingClient.serviceConnection = new BillingServiceConnection(this.billingClient, billingClientStateListener);
                // Setting an explicit package keeps the lookup limited to the Play Store app's
                // billing service.
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved entry is used; a null or empty list records failure code
                // 41.
                List<ResolveInfo> resolveInfos = this.billingClient.context.getPackageManager().queryIntentServices(intent, 0);
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        // The resolved service must belong to com.android.vending and carry a
                        // class name; otherwise failure code 40 is recorded.
                        if (!"com.android.vending".equals(packageName) || className == null) {
                            BillingLogger.warn("BillingClient", "The device doesn't have valid Play Store.");
                            // From here on clientState holds the code passed to
                            // BillingLogEvents.failure, not a client state value.
                            clientState = 40;
                        } else {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent service = new Intent(intent);
                            service.setComponent(component);
                            // The bind intent copies the lookup intent, adds the explicit
                            // component and carries the client's libraryVersion as an extra.
                            service.putExtra("playBillingLibraryVersion", this.billingClient.libraryVersion);

                            // On success the setup callback is not called here; it was handed to the
                            // BillingServiceConnection above.
                            if (this.billingClient.context.bindService(service, this.billingClient.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                BillingLogger.debug("BillingClient", "Service was bonded successfully.");
                                return;
                            }

                            BillingLogger.warn("BillingClient", "Connection to Billing service is blocked.");
                            // bindService returned false, so failure code 39 is logged.
                            clientState = 39;
                        }
                    } else {
                        // A resolved entry without serviceInfo records 1 as its failure code.
                        clientState = 1;
                    }
                } else {
                    clientState = 41;
                }

                // Every failure path ends here: the field goes back to 0 and the setup callback
                // receives BillingCodes.BILLING_UNAVAILABLE.
                this.billingClient.clientState = 0;
                BillingLogger.debug("BillingClient", "Billing service unavailable on device.");
                // The code logged here is 41, 40, 39 or 1, depending on which check failed.
                this.billingClient.logger.log(BillingLogEvents.failure(clientState, 6, BillingCodes.BILLING_UNAVAILABLE));
                billingClientStateListener.onBillingSetupFinished(BillingCodes.BILLING_UNAVAILABLE);
            }

        }
    }

    /**
     * Works in a fixed order: unregister the receiver, detach the connection's listener, unbind,
     * then shut down the executor. The finally block sets state 3 even if a step throws, which is
     * the closed state the constructor rejects.
     */
    public final void endConnection() {
        // Does nothing unless a client exists and isReady() is true. A second call after a finished
        // close does nothing because billingClient is then null.
        if (this.billingClient != null && this.billingClient.isReady()) {
            Log.d("RYH", "call endConnection");
            this.billingClient.logger.log(BillingLogEvents.success(12));

            try {
                if (this.billingClient.receiverHolder != null) {
                    this.billingClient.receiverHolder.unregister();
                }

                if (this.billingClient.serviceConnection != null) {
                    BillingServiceConnection serviceConnection = this.billingClient.serviceConnection;
                    // Both fields change under serviceConnection.lock.
                    synchronized(serviceConnection.lock) {
                        // Both fields are set before unbinding, so they already show the detach
                        // when unbindService runs.
                        serviceConnection.listener = null;
                        serviceConnection.disconnected = true;
                    }
                }

                // The client unbinds only if it obtained a service; when it did not,
                // serviceConnection stays set, but the whole client is dropped below anyway.
                if (this.billingClient.serviceConnection != null && this.billingClient.service != null) {
                    BillingLogger.debug("BillingClient", "Unbinding from service.");
                    this.billingClient.context.unbindService(this.billingClient.serviceConnection);
                    this.billingClient.serviceConnection = null;
                }

                this.billingClient.service = null;
                if (this.billingClient.executor != null) {
                    this.billingClient.executor.shutdownNow();
                    this.billingClient.executor = null;
                }
            } catch(Exception e) {
                BillingLogger.warn("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                this.billingClient.clientState = 3;
            }

            // This runs after the caught exception too, so any started close leaves billingClient
            // null.
            this.billingClient = null;
        }

    }

    /**
     * The task is built with code 2 and the key before the check; when ready is false it is
     * discarded and a long toast showing text_Show2 appears instead.
     */
    public final void runWhenReady(String key) {
        TaskRouter action = new TaskRouter(2, this, key);
        if (this.ready) {
            action.run();
        } else {
            Context context = this.context;
            Toast.makeText(context, context.getResources().getString(R.string.text_Show2), Toast.LENGTH_LONG).show();
        }
    }

}
