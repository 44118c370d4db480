// Stand-in for the ads SDK's ad manager client (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class AdManagerClient {
    public FullScreenCallbackWrapper fullScreenCallback;

    /** Sets the full-screen content callback. */
    public void setFullScreenCallback(FullScreenCallbackWrapper callback) throws RemoteException {
        this.fullScreenCallback = callback;
    }
}
