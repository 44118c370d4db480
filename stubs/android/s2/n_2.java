// Stand-in for the ads SDK's load error (no served package holds it): only the members this app calls.
package s2;

public final class n_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final int code;
    public final String message;

    public n_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
