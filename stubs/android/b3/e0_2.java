// Stand-in for the ML Kit detection callable (face detection is served by no package): only the members this app calls.
package b3;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

import r5.a_2;

/** Kind 4: runs the detector's task on the image. */
public final class e0_2 implements Callable<Object> {
    public final int a;
    public final Object b;
    public final Object c;

    public e0_2(int kind, Object detector, Object image) {
        this.a = kind;
        this.b = detector;
        this.c = image;
    }

    @Override
    public final Object call() throws Exception {
        return ((MobileVisionBase) b).q.a((a_2) c);
    }
}
