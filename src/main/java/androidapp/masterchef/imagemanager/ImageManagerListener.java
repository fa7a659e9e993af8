package androidapp.masterchef.imagemanager;

import android.widget.ImageView;

/**
 * Told by ImageManager, on the main thread, once a queued picture is set on its view or could
 * not be fetched.
 */
public interface ImageManagerListener {

	void onImageDownloaded(ImageView imageView, String distant_uri, String local_uri, long width, long height);

	void onImageDownloadFailed(String distant_uri, String local_uri, String message);
}
