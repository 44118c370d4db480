// Stand-in for the ML Kit detector base (face detection is served by no package): only the members this app calls.
package com.google.mlkit.vision.common.internal;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.mlkit.vision.face.internal.FaceDetectionTask;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class MobileVisionBase {
    /** Set once the detector is closed. */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    /** The detection task. */
    public final FaceDetectionTask task;
    public final CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    /** Executor the detections run on. */
    public final Executor executor;

    public MobileVisionBase(FaceDetectionTask task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }

    /** Marks the detector closed; the stand-in's task holds nothing else to release. */
    public synchronized void close() {
        // Pending detections are not cancelled here, unlike ML Kit's close, which cancels its
        // token source.
        closed.set(true);
    }
}
