// Stand-in for the ML Kit detected face (face detection is served by no package): only the members this app calls.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public final class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public final Rect getBoundingBox() {
        return boundingBox;
    }
}
