// Stand-in for the ads SDK's client-side flag configuration (no served package holds it): only the members this app calls.
package client;

import com.google.android.gms.internal.ads.qe;

public class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final Flags flags = new Flags();

    public static class Flags {
        /** The flag's value; no flag is overridden here, so it is the flag's default. */
        public Object a(qe flag) {
            return flag.defaultValue;
        }
    }
}
