/*
 * Drives the recipe screens under Robolectric against a local server process, checking search, the
 * recipe grid, the recipe page, the cookbook, the shopping list and the picture cache. The server
 * process is started once for the class, and App.start runs before every test. Tests open screens
 * with App.open and read the intent a click launches with App.nextStarted. Small helpers turn
 * views, drawables and taps into values the assertions can compare. State passes through the
 * default SharedPreferences, whose favourites and shopping strings tests write before opening a
 * screen and read after clicks, and through the app database, which two tests change directly.
 */
package androidapp.masterchef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.ImageManager;
import androidapp.masterchef.sqlite.helper.DatabaseHelper;
import androidapp.masterchef.imagemanager.ImageManagerListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 5 to 9 and 13: search, recipes, the recipe page, cookbook, shopping list, pictures. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
	/**
	 * Shared by every test in the class: it is created in startStub before the first test and
	 * stopped in stopStub after the last, so its request log gathers requests from all tests.
	 */
	static StubServer stub;
	Context app;
	SharedPreferences preferences;

	@BeforeClass
	public static void startStub() throws Exception {
		// Building the server also sets this JVM's http and https proxy and truststore properties
		// to point at it, so the app's own URLs reach this process for the whole class.
		stub = new StubServer("stubs/feed.json", "stubs/update.json");
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.stop();
	}

	@Before
	public void firstStart() throws Exception {
		// Runs before each test and before the context and preferences are fetched, so every test
		// starts from the same start-up.
		App.start();
		app = RuntimeEnvironment.getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * Casts to TextView, so a view id that finds some other kind of view fails the test with a
	 * ClassCastException.
	 */
	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Returns the resource id that Robolectric's shadow recorded when the drawable was made, so a
	 * picture can be compared with an R.drawable id; only drawables made from a resource can
	 * match.
	 */
	static int resource(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Opens RecipeActivity on recipe id, with all as the ids it can swipe through; recipe(1, 1, 4,
	 * 5) shows recipe 1 with 4 after it and 5 before it, as the swipe test checks.
	 */
	RecipeActivity recipe(int id, Integer... all) throws Exception {
		Intent intent = new Intent(app, RecipeActivity.class);
		intent.putExtra("id", id);
		intent.putIntegerArrayListExtra("all", new ArrayList<Integer>(Arrays.asList(all)));
		return App.open(intent);
	}

	/** Taps row of a grid or list as the user does, and returns the screen it opens. */
	static Intent tap(android.widget.AdapterView<?> list, int row) throws InterruptedException {
		// Builds the row from the adapter rather than from laid-out children, so rows off screen
		// can be tapped too; row also serves as the item id given to the listener.
		View view = list.getAdapter().getView(row, null, (ViewGroup) list);
		list.getOnItemClickListener().onItemClick(list, view, row, row);
		return App.nextStarted();
	}

	@Test
	public void searchListsTheMatchingRecipesAndOpensOne() throws Exception {
		// every screen's SearchView sends its query to SearchActivity
		assertEquals(".SearchActivity", app.getPackageManager().getApplicationInfo(app.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable"));
		// An implicit ACTION_SEARCH intent limited to this package must resolve to SearchActivity,
		// so the manifest routes searches there as well as naming it default_searchable.
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName());
		assertEquals(SearchActivity.class.getName(), app.getPackageManager().resolveActivity(search, 0).activityInfo.name);

		// setClass and putExtra change search itself, so the same intent, now with class and
		// query, is reused further down.
		SearchActivity results = App.open(search.setClass(app, SearchActivity.class).putExtra(SearchManager.QUERY, "Chicken"));
		ListView list = (ListView) results.findViewById(R.id.list);
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Chicken Curry", text(row.findViewById(R.id.txtTitle)));
		assertEquals(R.drawable.x403chickencurry, resource(((ImageView) row.findViewById(R.id.imgIcon)).getDrawable()));
		Intent opened = tap(list, 0);
		// Chicken Curry is recipe 3, the only match for the query.
		assertEquals(3, opened.getIntExtra("id", 0));
		// a second tap hands on every recipe once, as the first did
		assertEquals(6, tap(list, 0).getIntegerArrayListExtra("all").size());

		// a recipe whose picture has no name is listed by its title alone
		new DatabaseHelper(app).getWritableDatabase().execSQL("UPDATE image SET name = '' WHERE id = (SELECT image_id FROM banner WHERE page_id = 3)");
		// Reopens with the same query, so the list is rebuilt from the database just changed.
		list = (ListView) App.open(search).findViewById(R.id.list);
		assertEquals("Chicken Curry", text(list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitle)));
	}

	@Test
	public void aSearchWithNoMatchSaysSo() throws Exception {
		// The query becomes part of the message that replaces the list, as "Xyz gave no results".
		Intent search = new Intent(app, SearchActivity.class).setAction(Intent.ACTION_SEARCH);
		SearchActivity results = App.open(search.putExtra(SearchManager.QUERY, "Xyz"));

		LinearLayout parent = (LinearLayout) results.findViewById(R.id.parentlayout);
		// No match leaves parentlayout with the message as its only child.
		assertEquals(1, parent.getChildCount());
		assertEquals("Xyz gave no results", text(parent.getChildAt(0)));
	}

	@Test
	public void recipesGridShowsEveryRecipeAndOpensOne() throws Exception {
		// The stored favourites string holds the single id 4 with no separator. The grid must
		// still mark that recipe, which is row 3 in title order.
		preferences.edit().putString("favourites", "4").commit();
		GridView grid = (GridView) App.open(RecipesActivity.class).findViewById(R.id.gridview);

		assertEquals(6, grid.getCount());
		// Rows follow title order, not id order: the ids handed on below read 3, 6, 5, 4, 1, 2 for
		// these titles.
		String[] titles = { "Chicken Curry", "Date Cake", "Hummus", "Lamb Tagine", "Sashimi", "Tomato Soup" };
		for (int row = 0; row < titles.length; row++) {
			final View view = grid.getAdapter().getView(row, null, grid);
			assertEquals(titles[row], text(view.findViewById(R.id.text)));
			// Date Cake and Lamb Tagine are not bundled: their pictures come from the server
			App.waitFor(() -> ((ImageView) view.findViewById(R.id.picture)).getDrawable() != null);
			// Only the favourite row, index 3, shows the full heart; every other row shows the
			// corner badge.
			assertEquals(row == 3 ? R.drawable.heartfull : R.drawable.corner,
					resource(((ImageView) view.findViewById(R.id.calendar)).getDrawable()));
		}
		Intent opened = tap(grid, 3);
		assertEquals(RecipeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(4, opened.getIntExtra("id", 0));
		// The opened page gets every id in grid order, so swiping on it follows the grid.
		assertEquals(Arrays.asList(3, 6, 5, 4, 1, 2), opened.getIntegerArrayListExtra("all"));

		// a recipe deleted since the last visit leaves the grid
		new DatabaseHelper(app).deleteRecipe(5);
		// A fresh grid reads the database again. With id 5, Hummus, gone, Tomato Soup moves from
		// row 5 to row 4.
		grid = (GridView) App.open(RecipesActivity.class).findViewById(R.id.gridview);
		assertEquals(5, grid.getCount());
		assertEquals("Tomato Soup", text(grid.getAdapter().getView(4, null, grid).findViewById(R.id.text)));
	}

	@Test
	public void recipePageShowsTheRecipeAndOpensAndClosesItsPanels() throws Exception {
		// Recipe 1 is Sashimi; the other ids only matter for swiping.
		RecipeActivity page = recipe(1, 1, 4, 5);

		assertEquals("Sashimi", text(page.findViewById(R.id.recipe_title)));
		assertEquals("by Rami Aoun", text(page.findViewById(R.id.author)));
		assertEquals("3 people", text(page.findViewById(R.id.servesText)));
		assertEquals("25 minutes", text(page.findViewById(R.id.prepText)));
		assertEquals(R.drawable.x403sashimi, resource(((ImageView) page.findViewById(R.id.foodpic)).getDrawable()));

		// Both buttons share layoutBottom: each fills it on one click and empties it on the next.
		// The ingredients button also fills and empties addBasket.
		LinearLayout panel = (LinearLayout) page.findViewById(R.id.layoutBottom);
		ViewGroup basket = (ViewGroup) page.findViewById(R.id.addBasket);
		page.findViewById(R.id.ingredients_button).performClick();
		assertEquals(4, panel.getChildCount()); // a row and a line per ingredient
		assertEquals("Salmon  ", text(((ViewGroup) panel.getChildAt(0)).getChildAt(0)));
		basket.getChildAt(0).performClick();
		// With no shopping key yet, adding the recipe stores ",1", leading comma included. This is
		// the format the shopping list test writes as ",1,4".
		assertEquals(",1", preferences.getString("shopping", null));
		assertEquals("Added to shopping list", text(basket.getChildAt(0)));
		page.findViewById(R.id.ingredients_button).performClick();
		assertEquals(0, panel.getChildCount());
		assertEquals(0, basket.getChildCount());

		// After the ingredients panel is closed, the method panel fills the same layout with one
		// child whose text begins with the method.
		page.findViewById(R.id.method_button).performClick();
		assertEquals(1, panel.getChildCount());
		assertTrue(text(((ViewGroup) panel.getChildAt(0)).getChildAt(0)).startsWith("Prepare the sashimi."));
		page.findViewById(R.id.method_button).performClick();
		assertEquals(0, panel.getChildCount());
	}

	@Test
	public void likeUnlikeShareAndTheSearchBar() throws Exception {
		RecipeActivity page = recipe(1, 1, 4, 5);
		ImageView heart = (ImageView) page.findViewById(R.id.cookbooksave);

		// Liking swaps the heart drawable, appends ",1" to favourites and shows a toast. Liking
		// again restores the heart and removes the id, leaving an empty string rather than no key.
		page.findViewById(R.id.like_button).performClick();
		assertEquals(R.drawable.hearton, resource(heart.getDrawable()));
		assertTrue(preferences.getString("favourites", "").endsWith(",1"));
		assertNotNull(ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.like_button).performClick();
		assertEquals(R.drawable.heart, resource(heart.getDrawable()));
		assertEquals("", preferences.getString("favourites", null));
		// a lone stored favourite shows as liked
		preferences.edit().putString("favourites", "4").commit();
		// A new page for recipe 4 reads favourites when it is created, so the heart shows whether
		// "4" alone counts as liked.
		assertEquals(R.drawable.hearton, resource(((ImageView) recipe(4, 4).findViewById(R.id.cookbooksave)).getDrawable()));

		page.findViewById(R.id.shareicon).performClick();
		// The share icon starts a chooser. The ACTION_SEND intent sits in its EXTRA_INTENT, and
		// its text is the recipe's web address ending in the id, 1.
		Intent share = App.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://www.cookingshow.example/recipes/1", share.getStringExtra(Intent.EXTRA_TEXT));

		// the custom bar: the search icon opens the search field, the cross closes it
		page.getActionBar().getCustomView().findViewById(R.id.searchicon).performClick();
		assertNotNull(page.getActionBar().getCustomView().findViewById(R.id.searchfield));
		page.getActionBar().getCustomView().findViewById(R.id.crossicon).performClick();
		assertNull(page.getActionBar().getCustomView().findViewById(R.id.searchfield));
	}

	/**
	 * Sends a down, a move to the midpoint and an up at height 300 over 100 ms of event time. A
	 * from greater than to is a leftward swipe.
	 */
	static void swipe(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 300, 0));
	}

	@Test
	public void aSwipeOpensTheNextOrPreviousRecipeWrappingAround() throws Exception {
		// Swiping left from recipe 1 in 1, 4, 5 opens the next id, 4. Swiping right opens the
		// previous one, which wraps from the first to the last, 5.
		swipe(recipe(1, 1, 4, 5).findViewById(R.id.container), 400, 50);
		assertEquals(4, App.nextStarted().getIntExtra("id", 0));
		swipe(recipe(1, 1, 4, 5).findViewById(R.id.container), 50, 400);
		assertEquals(5, App.nextStarted().getIntExtra("id", 0));
	}

	@Test
	public void aRecipePictureThatIsNotBundledIsDownloaded() throws Exception {
		// Recipe 6, Date Cake, has no bundled picture, so the page downloads it at 420 by 300.
		final RecipeActivity page = recipe(6, 4, 6);

		App.waitFor(() -> ((ImageView) page.findViewById(R.id.foodpic)).getDrawable() != null);
		// The server logs the path with the space in the name encoded as %20.
		assertTrue(stub.count("/img/Date%20Cake.jpg/420/300") > 0);
	}

	@Test
	public void cookbookShowsTheLikedRecipesOrSaysItIsEmpty() throws Exception {
		{
			preferences.edit().putString("favourites", ",").commit(); // separators alone hold no recipe
			ViewGroup frame = (ViewGroup) App.open(CookbookActivity.class).findViewById(R.id.mainframe);
			assertEquals(1, frame.getChildCount());
			assertEquals("Add recipes to your cookbook", text(frame.getChildAt(0)));
		}
		// Likes are made through recipe pages, not written to preferences, so the cookbook reads
		// what the pages stored.
		recipe(4, 4).findViewById(R.id.like_button).performClick();
		recipe(2, 2).findViewById(R.id.like_button).performClick();

		GridView grid = (GridView) App.open(CookbookActivity.class).findViewById(R.id.gridview);
		assertEquals(2, grid.getCount());
		final View lamb = grid.getAdapter().getView(0, null, grid);
		assertEquals("Lamb Tagine", text(lamb.findViewById(R.id.text)));
		// Lamb Tagine's picture is not bundled, so the test waits until the download sets it.
		App.waitFor(() -> ((ImageView) lamb.findViewById(R.id.picture)).getDrawable() != null);
		assertEquals("Tomato Soup", text(grid.getAdapter().getView(1, null, grid).findViewById(R.id.text)));
		Intent opened = tap(grid, 1);
		assertEquals(2, opened.getIntExtra("id", 0));
		// Only the liked ids, 4 then 2, go to the page, so swiping stays within the cookbook.
		assertEquals(Arrays.asList(4, 2), opened.getIntegerArrayListExtra("all"));

		// a recipe unliked in the same session leaves the cookbook, with no blank cell
		recipe(4, 4).findViewById(R.id.like_button).performClick();
		grid = (GridView) App.open(CookbookActivity.class).findViewById(R.id.gridview);
		App.waitFor(() -> true);
		assertEquals(1, grid.getCount());
		assertEquals("Tomato Soup", text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.text)));
		assertEquals(2, tap(grid, 0).getIntExtra("id", 0));
	}

	/**
	 * Recipe cards have the view id 313 plus their card number, so card 1 is 314 and card 2 is
	 * 315. In a card, child 0 holds the cross, and ingredient rows are every other child from 1,
	 * each with its text at child 1.
	 */
	static TextView ingredient(ShoppingActivity list, int card, int row) {
		LinearLayout recipe = (LinearLayout) list.findViewById(313 + card);
		return (TextView) ((ViewGroup) recipe.getChildAt(1 + 2 * row)).getChildAt(1);
	}

	static boolean struck(TextView view) {
		// A checked ingredient is told by the strike-through bit in its paint flags.
		return (view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
	}

	@Test
	public void shoppingListStrikesIngredientsKeepsThemAndRemovesRecipes() throws Exception {
		ViewGroup empty = (ViewGroup) App.open(ShoppingActivity.class).findViewById(R.id.mainlinear);
		// With no shopping key at all, the screen shows a single message child.
		assertEquals("Your shopping list is empty", text(empty.getChildAt(0)));

		// Splitting ",1,4" on commas gives an empty entry and then 1 and 4. So Sashimi, id 1, is
		// card 1, and Lamb Tagine, id 4, is card 2.
		preferences.edit().putString("shopping", ",1,4").commit();
		ShoppingActivity list = App.open(ShoppingActivity.class);
		assertEquals(2, ((ViewGroup) list.findViewById(R.id.shoppingLinear)).getChildCount());
		TextView salmon = ingredient(list, 1, 0);
		assertEquals("Salmon  ", salmon.getText().toString());
		salmon.performClick();
		assertTrue(struck(salmon));
		// A strike keeps a value for the ingredient under the recipe's id, "1", as its preference
		// key.
		assertEquals("601", preferences.getString("1", null));

		// a later visit keeps what was struck
		list = App.open(ShoppingActivity.class);
		// A freshly opened list strikes again what that key holds. Unstriking its only entry then
		// removes the key instead of leaving it empty.
		assertTrue(struck(ingredient(list, 1, 0)));
		assertTrue(!struck(ingredient(list, 1, 1)));
		ingredient(list, 1, 0).performClick();
		assertTrue(!struck(ingredient(list, 1, 0)));
		assertNull(preferences.getString("1", null));

		// each tap follows the stored list: check both, then uncheck one and the other
		TextView rice = ingredient(list, 1, 1);
		ingredient(list, 1, 0).performClick();
		rice.performClick();
		// Values are joined with commas in the order struck. Removing the first leaves "602" with
		// no stray comma, and removing the last removes the key.
		assertEquals("601,602", preferences.getString("1", null));
		ingredient(list, 1, 0).performClick();
		assertTrue(!struck(ingredient(list, 1, 0)));
		assertEquals("602", preferences.getString("1", null));
		rice.performClick();
		assertTrue(!struck(rice));
		assertNull(preferences.getString("1", null));

		// the cross removes Sashimi (position 1 of ",1,4")
		((ViewGroup) ((ViewGroup) list.findViewById(314)).getChildAt(0)).getChildAt(0).performClick();
		// The removed card is hidden, not detached, so Lamb Tagine is still found at 315 after the
		// shopping string drops ",1".
		assertEquals(View.INVISIBLE, list.findViewById(314).getVisibility());
		assertEquals(",4", preferences.getString("shopping", null));
		// and then the cross of Lamb Tagine, on the same screen
		((ViewGroup) ((ViewGroup) list.findViewById(315)).getChildAt(0)).getChildAt(0).performClick();
		// Removing the last recipe leaves an empty string, not a missing key.
		assertEquals("", preferences.getString("shopping", null));
	}

	@Test
	public void aPictureIsFetchedOnceThenServedFromTheCacheAndAFailureIsReported() throws Exception {
		// nanoTime makes a path this server process has not served before, so the first call must
		// fetch it and count can expect exactly one request.
		final String url = "http://images.example/img/cache-" + System.nanoTime() + ".jpg/40/30";
		// A one-slot array lets the anonymous listener report back, and waitFor polls it.
		final String[] told = new String[1];
		ImageManagerListener listener = new ImageManagerListener() {
			public void onImageDownloaded(ImageView imageView, String distant_uri, String local_uri, long width, long height) {
				// The size reported is 40 by 30, the last two path segments, which the server uses
				// as the picture's width and height.
				told[0] = distant_uri + " " + width + "x" + height;
			}

			public void onImageDownloadFailed(String distant_uri, String local_uri, String message) {
				told[0] = "failed " + distant_uri;
			}
		};
		final ImageView first = new ImageView(app);
		ImageManager.getInstance(app).addToDownloadList(url, first, listener);
		App.waitFor(() -> told[0] != null);
		assertEquals(url + " 40x30", told[0]);
		assertNotNull(first.getDrawable());

		ImageView second = new ImageView(app);
		// With the picture cached and no listener, the drawable is already set when
		// addToDownloadList returns: no wait and no second request.
		ImageManager.getInstance(app).addToDownloadList(url, second, null);
		assertNotNull(second.getDrawable());
		assertEquals(1, stub.count("/img/cache-"));

		told[0] = null;
		ImageView missing = new ImageView(app);
		// The server answers 404 for a path it does not route. That reaches the failure callback
		// with the requested URL and leaves the view without a drawable.
		ImageManager.getInstance(app).addToDownloadList("http://images.example/missing.jpg", missing, listener);
		App.waitFor(() -> told[0] != null);
		assertEquals("failed http://images.example/missing.jpg", told[0]);
		assertNull(missing.getDrawable());
	}
}
