package androidapp.masterchef.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidapp.masterchef.sqlite.helper.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads queued pictures one at a time on a background thread and keeps each one as a file in
 * the "Files" folder of external storage, so a URL fetched once is served from there without a
 * new request. Either way the picture is set on its view through the main thread's queue, after
 * addToDownloadList has returned.
 */
public class ImageManager {

	private static ImageManager instance;

	private static final String CACHE_DIR = "Files";

	private final ExecutorService downloader = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageManager() {
		new File(Environment.getExternalStorageDirectory(), CACHE_DIR).mkdirs();
	}

	public static synchronized ImageManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	/**
	 * Queues url for view; the listener, which may be null, is told the outcome.
	 */
	public void addToDownloadList(final String url, final ImageView view, final ImageManagerListener listener) throws NotInCacheException {
		downloader.execute(new Runnable() {
			public void run() {
				String name = CACHE_DIR + "/" + encode(url);
				File local = new File(Environment.getExternalStorageDirectory(), name);
				String message = null;
				Bitmap bitmap = null;
				try {
					if (!local.exists()) {
						DatabaseHelper.saveImage(url, name, null);
					}
					bitmap = BitmapFactory.decodeFile(local.getPath());
					if (bitmap == null) {
						local.delete();
						message = "Not a picture: " + url;
					}
				} catch (IOException e) {
					local.delete();
					message = e.toString();
				}
				deliver(url, local.getPath(), view, bitmap, message, listener);
			}
		});
	}

	private void deliver(final String url, final String localPath, final ImageView view, final Bitmap bitmap,
			final String message, final ImageManagerListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
					if (listener != null) {
						listener.onImageDownloaded(view, url, localPath, bitmap.getWidth(), bitmap.getHeight());
					}
				} else if (listener != null) {
					listener.onImageDownloadFailed(url, localPath, message);
				}
			}
		});
	}

	private static String encode(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
