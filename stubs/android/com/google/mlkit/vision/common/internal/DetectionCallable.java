// Stand-in for the ML Kit detection callable (face detection is served by no package): only the members this app calls.
package com.google.mlkit.vision.common.internal;

import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.Callable;

/** Kind 4: runs the detector's task on the image. */
public final class DetectionCallable implements Callable<Object> {
    public final int kind;
    public final MobileVisionBase detector;
    public final InputImage image;

    public DetectionCallable(int kind, MobileVisionBase detector, InputImage image) {
        this.kind = kind;
        this.detector = detector;
        this.image = image;
    }

    @Override
    public final Object call() throws Exception {
        return detector.task.detect(image);
    }
}
