// Stand-in for the ML Kit face detector options (face detection is served by no package): default options only.
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
}
