package androidapp.masterchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's screens as the device does, and waits for their background work.
 */
class App {

	interface Condition {
		boolean holds();
	}

	/** Runs the main thread's queue until the condition holds, for at most 20 seconds. */
	static void waitFor(Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The next activity that the app started, waiting for it. */
	static Intent nextStarted() throws InterruptedException {
		final Intent[] next = new Intent[1];
		waitFor(new Condition() {
			public boolean holds() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Launches LoadingActivity, lets it load, and returns the intent for the screen it opens. */
	static Intent start() throws InterruptedException {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return main;
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		assertNotNull(intent);
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}
}
