// Stand-in for the ML Kit exception (face detection is served by no package): only the members this app calls.
package l5;

public final class a_2 extends Exception {
    public final int code;

    public a_2(String message, int code) {
        super(message);
        this.code = code;
    }
}
