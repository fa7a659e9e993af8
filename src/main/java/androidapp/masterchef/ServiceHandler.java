package androidapp.masterchef;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL for the JSON feed and the vote counts.
 */
public class ServiceHandler {

	/** The only method the callers use. */
	public final static int GET = 1;

	/**
	 * Returns the response body as UTF-8 text, or null when the method is not GET or the call
	 * fails (no connection, or a status other than 2xx).
	 */
	public String makeServiceCall(String url, int method) {
		if (method != GET) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() / 100 != 2) {
					return null;
				}
				InputStream is = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				int length;
				while ((length = is.read(b)) != -1) {
					body.write(b, 0, length);
				}
				is.close();
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e("ServiceHandler", "Couldn't fetch " + url, e);
			return null;
		}
	}
}
