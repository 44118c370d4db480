// Stand-in for the ML Kit face detection component (face detection is served by no package): only the members this app calls.
package com.google.mlkit.vision.face.internal;

import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FaceDetectorComponent {
    /** One detection task per options object, created on first use. */
    public static final class TaskMap {
        private final Map<FaceDetectorOptions, FaceDetectionTask> tasks = new HashMap<>();

        public final synchronized FaceDetectionTask get(FaceDetectorOptions options) {
            FaceDetectionTask task = tasks.get(options);
            if (task == null) {
                task = new FaceDetectionTask(options);
                tasks.put(options, task);
            }
            return task;
        }
    }

    public final TaskMap tasks = new TaskMap();

    /** Background worker the detections run on. */
    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "face-detection");
        thread.setDaemon(true);
        return thread;
    });
}
