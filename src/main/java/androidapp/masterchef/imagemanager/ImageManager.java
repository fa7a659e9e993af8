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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads queued pictures one at a time on a background thread and keeps each one as a file in
 * the "Files" folder of external storage and in memory, so a URL fetched once is served from there
 * without a new request. A picture in memory is set on its view at once; either way it is set
 * through the main thread's queue too, after addToDownloadList has returned, so a caller that
 * resets the view right after queuing still ends up with the picture.
 */
public class ImageManager {

	private static ImageManager instance;

	private static final String CACHE_DIR = "Files";

	private final Map<String, Bitmap> memory = Collections.synchronizedMap(new HashMap<String, Bitmap>());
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
		final String name = CACHE_DIR + "/" + encode(url);
		final File local = new File(Environment.getExternalStorageDirectory(), name);
		Bitmap cached = memory.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			deliver(url, local.getPath(), view, cached, null, listener);
			return;
		}
		downloader.execute(new Runnable() {
			public void run() {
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
					} else {
						memory.put(url, bitmap);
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
