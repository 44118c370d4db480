// Stand-in for the ML Kit exception (face detection is served by no package): only the members this app calls.
package com.google.mlkit.common;

public final class MlKitException extends Exception {
    public final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }
}
