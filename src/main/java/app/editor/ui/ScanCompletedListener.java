/*
 * Receives the media scanner's completion notice and ignores both the scanned path and its content
 * URI.
 */
package app.editor.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompletedListener(NextActivity.SaveImageTask owner) {}

    public void onScanCompleted(String path, Uri uri) {
    }
}
