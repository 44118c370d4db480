// Stand-in for a Google API client callback interface (no served package holds it): only the members this app calls.
package events;

import gms.ConnectionOutcome;

public interface EventCallback {
    void onConnectionFailed(ConnectionOutcome connectionResult);
}
