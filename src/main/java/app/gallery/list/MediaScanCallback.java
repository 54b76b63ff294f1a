/*
 * Receives media scanner events for the scan requested after a delete; it does nothing on connect
 * and logs each completed path.
 */
package app.gallery.list;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScanCallback(RecyclerView.Adapter<?> adapter) {
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        Log.d("path: ", str);
    }
}
