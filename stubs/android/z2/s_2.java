// Stand-in for the ads SDK's full-screen content callback wrapper (no served package holds it): only the members this app calls.
package z2;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class s_2 {
    public final FullScreenContentCallback callback;

    public s_2(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
