/*
 * Starts the app through LoadingActivity against a StubServer serving the sample feed and update.
 * It then checks the home screen's title, the picture download, the next episode, and both links.
 * It also checks that every screen's drawer has six rows and that each row starts the matching
 * screen.
 */
package androidapp.masterchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Jobs 3 and 4: the home screen and the drawer on every screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Shared by both tests; started once before them and stopped after.
	 */
	static StubServer stub;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new StubServer("stubs/feed.json", "stubs/update.json");
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.stop();
	}

	@Test
	public void homeShowsTheFrontPageRecipeAndTheNextShow() throws Exception {
		final MainActivity home = App.open(App.start());

		assertEquals("Lamb Tagine", ((TextView) home.findViewById(R.id.recipe_title)).getText().toString());
		// Lamb Tagine's picture is not bundled: it comes from the picture server
		App.waitFor(() -> ((ImageView) home.findViewById(R.id.foodpic)).getDrawable() != null);
		assertTrue(stub.count("/img/Lamb%20Tagine.jpg/420/300") > 0);
		// episodes 1 to 4 have aired; episode 5 (id 505) is next
		String next = ((TextView) home.findViewById(R.id.nextshowdate)).getText().toString();
		assertTrue(next, next.matches("(?s)Next show: 2030-06-07 21:00\n\\d+ days \\d+ hours \\d+ minutes \\d+ seconds"));
		assertEquals(505, PreferenceManager.getDefaultSharedPreferences(home).getInt("episodeid", 0));

		home.findViewById(R.id.foodpic).performClick();
		// Tapping the picture starts RecipeActivity with id 4, the front-page recipe, and the six
		// recipe ids of the sample feed.
		Intent recipe = App.nextStarted();
		assertEquals(RecipeActivity.class.getName(), recipe.getComponent().getClassName());
		assertEquals(4, recipe.getIntExtra("id", 0));
		assertEquals(6, recipe.getIntegerArrayListExtra("all").size());

		home.findViewById(R.id.watchTheClips).performClick();
		assertEquals(ShowActivity.class.getName(), App.nextStarted().getComponent().getClassName());
	}

	@Test
	public void everyScreensDrawerOpensEachScreen() throws Exception {
		App.start();
		Intent recipe = new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class);
		recipe.putExtra("id", 1);
		recipe.putIntegerArrayListExtra("all", new java.util.ArrayList<Integer>(java.util.Arrays.asList(1, 2)));
		Intent contestant = new Intent(RuntimeEnvironment.getApplication(), ContestantActivity.class);
		contestant.putExtra("contestantid", "101");
		Intent[] screens = { new Intent(RuntimeEnvironment.getApplication(), MainActivity.class),
				new Intent(RuntimeEnvironment.getApplication(), RecipesActivity.class), recipe,
				new Intent(RuntimeEnvironment.getApplication(), CookbookActivity.class),
				new Intent(RuntimeEnvironment.getApplication(), ShoppingActivity.class),
				new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class),
				new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class),
				new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class), contestant };
		// In the order of the drawer's rows: row i must start rows[i].
		Class<?>[] rows = { MainActivity.class, ShowActivity.class, VoteActivity.class, RecipesActivity.class,
				CookbookActivity.class, ShoppingActivity.class };

		for (Intent screen : screens) {
			Activity activity = App.open(screen);
			final ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
			assertEquals(rows.length, drawer.getCount());
			// the action bar's home icon opens the drawer too
			assertTrue(screen.getComponent().getShortClassName(), activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
			final DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
			// Advances the main looper 100 ms at a time and lets the layout scroll, so the
			// drawer's opening animation runs until isDrawerOpen is true.
			App.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); layout.computeScroll(); return layout.isDrawerOpen(drawer); });
			for (int row = 0; row < rows.length; row++) {
				// Calls the listener directly with a freshly built row view, since the listener
				// reads the label from that view's text.
				drawer.getOnItemClickListener().onItemClick(drawer, drawer.getAdapter().getView(row, null, drawer), row, row);
				Intent opened = App.nextStarted();
				assertEquals(screen.getComponent().getShortClassName() + " row " + row, rows[row].getName(),
						opened.getComponent().getClassName());
			}
		}
	}
}
