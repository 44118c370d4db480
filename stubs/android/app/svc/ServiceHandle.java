// Stand-in for a remote status object (no served package holds it): only the members this app calls.
package app.svc;

import android.os.RemoteException;

public interface ServiceHandle {
    String getDescription() throws RemoteException;
}
