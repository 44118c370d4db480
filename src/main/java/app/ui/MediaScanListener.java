/*
 * Callback for MediaScannerConnection.scanFile. When scanning finishes, it logs the path, the kind
 * and the Uri the scanner assigned under the ExternalStorage tag.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Scan-completed callback for images saved straight into the public Pictures dir. It only logs;
 * kind 0 is ChangeLayoutActivity and 1 is ShowResultActivity.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;

    public MediaScanListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("ExternalStorage", "Scanned " + path + " (" + kind + "):");
        // The Uri is null when the scan failed.
        Log.d("ExternalStorage", "-> uri=" + uri);
    }
}
