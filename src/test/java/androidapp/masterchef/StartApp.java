package androidapp.masterchef;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The README's start: the host's part only. Launches LoadingActivity, lets it load from the show's
 * servers (reached through this JVM's proxy and truststore settings), starts the screen that it asks
 * for and saves a PNG of it as target/<screen>.png. With -Dapp.daysLater=N the device is then
 * started again N days later.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent next = App.start();
		int daysLater = Integer.getInteger("app.daysLater", 0);
		if (daysLater > 0) {
			Date before = new Date(System.currentTimeMillis() - daysLater * 86400000L);
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("dbload", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(before)).commit();
			next = App.start();
		}
		Activity screen = App.open(next);
		Thread.sleep(1000); // pictures from the servers
		App.waitFor(() -> true);
		View view = screen.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap png = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(png));
		String file = "target/" + screen.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
