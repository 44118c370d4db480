// Stand-in for the ML Kit face detector (face detection is served by no package): only the members this app calls.
package com.google.mlkit.vision.face.internal;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Executor;

import t5.d_2;
import u5.f_2;

public final class FaceDetectorImpl extends MobileVisionBase {
    public final d_2 options;

    public FaceDetectorImpl(f_2 task, Executor executor, d_2 options) {
        super(task, executor);
        this.options = options;
    }
}
