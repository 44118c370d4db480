// Stand-in for the Google API client's connection-failed listener (no served package holds it): only the members this app calls.
package gmsclient;

import gms.ConnectionOutcome;

public interface ConnectionRelay {
    void onConnectionFailed(ConnectionOutcome connectionResult);
}
