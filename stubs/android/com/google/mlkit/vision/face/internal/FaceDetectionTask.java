// Stand-in for the ML Kit face detection task (face detection is served by no package): it reports one face whose
// bounding box is the centre half of the image.
package com.google.mlkit.vision.face.internal;

import android.graphics.Rect;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class FaceDetectionTask {
    public final FaceDetectorOptions options;

    public FaceDetectionTask(FaceDetectorOptions options) {
        this.options = options;
    }

    /** Runs the callable on the executor and returns the task that completes with its result or exception. */
    public final Task run(Executor executor, final Callable<?> callable, final CancellationToken token) {
        final Task task = new Task();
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
    public final List<Face> detect(InputImage image) {
        int width = image.width;
        int height = image.height;
        List<Face> faces = new ArrayList<>();
        // For a 400x300 image this gives Rect(100, 75, 300, 225) whatever the picture shows, where
        // ML Kit reports only faces it finds, possibly none.
        faces.add(new Face(new Rect(width / 4, height / 4, width / 4 + width / 2, height / 4 + height / 2)));
        return faces;
    }
}
