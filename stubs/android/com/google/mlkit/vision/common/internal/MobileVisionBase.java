// Stand-in for the ML Kit detector base (face detection is served by no package): only the members this app calls.
package com.google.mlkit.vision.common.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import h4.j_2;
import u5.f_2;

public class MobileVisionBase {
    /** Set once the detector is closed. */
    public final AtomicBoolean p = new AtomicBoolean(false);
    /** The detection task. */
    public final f_2 q;
    public final j_2 r = new j_2();
    /** Executor the detections run on. */
    public final Executor s;

    public MobileVisionBase(f_2 task, Executor executor) {
        this.q = task;
        this.s = executor;
    }

    /** Marks the detector closed; the stand-in's task holds nothing else to release. */
    public synchronized void close() {
        p.set(true);
    }
}
