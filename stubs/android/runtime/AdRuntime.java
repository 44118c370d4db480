// Stand-in for the ads SDK's runtime singleton and its error reporter (no served package holds it): only the members this app calls.
package runtime;

import android.util.Log;

public class AdRuntime {
    public static AdRuntime instance = new AdRuntime();
    public ErrorReporter errorReporter = new ErrorReporter();

    public static class ErrorReporter {
        public void report(String where, Throwable error) {
            Log.e("Ads", where, error);
        }
    }
}
