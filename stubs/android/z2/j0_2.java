// Stand-in for the ads SDK's ad manager client (no served package holds it): only the members this app calls.
package z2;

import android.os.RemoteException;

public final class j0_2 {
    public s_2 fullScreenCallback;

    /** Sets the full-screen content callback. */
    public void Z2(s_2 callback) throws RemoteException {
        this.fullScreenCallback = callback;
    }
}
