// Stand-in for the ML Kit face detection task (face detection is served by no package): it reports one face whose
// bounding box is the centre half of the image.
package u5;

import android.graphics.Rect;

import com.google.mlkit.vision.face.Face;

import h4.i_2;
import h4.p;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import r5.a_2;
import t5.d_2;

public final class f_2 {
    public final d_2 options;

    public f_2(d_2 options) {
        this.options = options;
    }

    /** Runs the callable on the executor and returns the task that completes with its result or exception. */
    public final p c(Executor executor, final Callable<?> callable, final i_2 token) {
        final p task = new p();
        executor.execute(() -> {
            if (token.cancellationRequested) {
                task.setException(new CancellationException("Detection cancelled"));
                return;
            }
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** Detects the faces of the image. */
    public final List<Face> a(a_2 image) {
        int width = image.c;
        int height = image.d;
        List<Face> faces = new ArrayList<>();
        faces.add(new Face(new Rect(width / 4, height / 4, width / 4 + width / 2, height / 4 + height / 2)));
        return faces;
    }
}
