// Stand-in for the ML Kit face detector (face detection is served by no package): only the members this app calls.
package com.google.mlkit.vision.face.internal;

import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.concurrent.Executor;

public final class FaceDetectorImpl extends MobileVisionBase {
    public final FaceDetectorOptions options;

    public FaceDetectorImpl(FaceDetectionTask task, Executor executor, FaceDetectorOptions options) {
        super(task, executor);
        this.options = options;
    }
}
