/*
 * Builds the whole home screen in onCreate from one DatabaseHelper. It reads the front-page
 * recipe, the list of every recipe id and the episodes, then closes the helper before wiring the
 * drawer. The picture tap and the countdown only use values already read, so they never touch the
 * database again. The drawer toggle made at the end of onCreate is then used by onPostCreate,
 * onConfigurationChanged and onOptionsItemSelected. DrawerItemClickListener is a static nested
 * class, so RecipesActivity reuses it with its own activity and layout.
 */
package androidapp.masterchef;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.ImageManager;
import androidapp.masterchef.imagemanager.NotInCacheException;
import androidapp.masterchef.sqlite.helper.DatabaseHelper;
import androidapp.masterchef.sqlite.model.Recipe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Home screen: the front-page recipe, which opens RecipeActivity, the next episode's air date with
 * the time left until it, and a link to the show's clips. The next episode's id is stored as the
 * "episodeid" preference that the vote screens read.
 */
public class MainActivity extends Activity {

	private DrawerLayout mDrawerLayout;
	private ListView drawerListView;
	/**
	 * Created at the end of onCreate; the lifecycle callbacks below call it and expect it to exist
	 * by then.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] drawerListViewItems;

	DatabaseHelper db;
	SharedPreferences sharedPreferences = null;
	/**
	 * Id of the front-page recipe; while it is 0 a tap on the picture starts nothing.
	 */
	int recipeId = 0;
	/**
	 * Set only when an upcoming episode is found; onDestroy cancels it so it stops writing to the
	 * text view.
	 */
	CountDownTimer countDown = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/FS Clerkenwell Light.ttf");
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		db = new DatabaseHelper(getApplicationContext());

		// Front-page recipe: title and picture, bundled or downloaded as on the recipe page
		TextView recipeTitle = (TextView) findViewById(R.id.recipe_title);
		recipeTitle.setTypeface(face);
		ImageView recipeImg = (ImageView) findViewById(R.id.foodpic);
		// getFrontPageRecipe's join also returns the image's id column, so the id is read alone
		recipeId = db.getFrontPageRecipeId();
		try {
			// Each row overwrites the title, so the last row wins; with no rows the title stays
			// empty, as the no-server test expects.
			for (Recipe recipe : db.getFrontPageRecipe()) {
				recipeTitle.setText(recipe.getRecipeTitle());
			}
			String origFilename = db.getRecipeImageFromId(recipeId);
			// When the name has no dot, or only a leading one (index -1 or 0), no picture is set
			// at all.
			int extensionIndex = origFilename.lastIndexOf(".");
			if (extensionIndex > 0) {
				String filename = origFilename.substring(0, extensionIndex);
				// Reduces the name to what a drawable name can hold: "Lamb Tagine.jpg" gives "Lamb
				// Tagine", then "lambtagine".
				filename = filename.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]", "");
				// A resource name can't start with a digit, so leading digits are dropped: "2 Egg
				// Pie" gives "2eggpie", then "eggpie"; a name of digits only ends empty.
				while (!filename.isEmpty() && filename.charAt(0) >= '0' && filename.charAt(0) <= '9') {
					filename = filename.substring(1);
				}
				int resID = getResources().getIdentifier(filename, "drawable", getPackageName());
				// getIdentifier returns 0 when no drawable has that name; the picture is then
				// fetched at 420 by 300 with spaces sent as %20, e.g. Lamb%20Tagine.jpg.
				if (resID == 0) {
					String url = ("http://www.cookingshow.example/img/" + origFilename + "/420/300").replaceAll(" ", "%20");
					// ImageManager sets the picture on recipeImg later on the main thread; with a
					// null listener the outcome is not reported.
					ImageManager.getInstance(getApplicationContext()).addToDownloadList(url, recipeImg, null);
				} else {
					recipeImg.setImageResource(resID);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NotInCacheException e) {
			e.printStackTrace();
		}

		// Read before closeDB below; it is sent as "all" so RecipeActivity can move between
		// recipes.
		final ArrayList<Integer> idlist = db.getAllRecipeIds(0, null);
		recipeImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (recipeId != 0) {
					Intent i = new Intent(MainActivity.this, RecipeActivity.class);
					i.putExtra("id", recipeId);
					i.putExtra("all", idlist);
					startActivity(i);
				}
			}
		});

		// Next show: the first episode, in number order, whose air date is still to come
		final TextView nextShow = (TextView) findViewById(R.id.nextshowdate);
		nextShow.setTypeface(face);
		try {
			// The two lists are read separately and matched by index, so they must come back in
			// the same order and length.
			ArrayList<String> airDates = db.getEpisodes();
			ArrayList<Integer> episodeIds = db.getEpisodeId();
			// air_date is stored in Date.toString() form
			SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
			Date now = new Date();
			// Stops at the first date after now; if none is in the future, no id is stored and no
			// timer runs. A date that fails to parse ends the search through the catch below.
			for (int e = 0; e < airDates.size(); e++) {
				Date airDate = format.parse(airDates.get(e));
				if (airDate.after(now)) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("episodeid", episodeIds.get(e));
					// commit writes synchronously, so a vote screen opened next already reads the
					// new id.
					editor.commit();

					final String showDate = getResources().getString(R.string.nextshowdate) + " "
							+ DateFormat.format("yyyy-MM-dd HH:mm", airDate);
					// Counts down the gap between now and the air time, ticking every 1000 ms;
					// onFinish leaves only the date line.
					countDown = new CountDownTimer(airDate.getTime() - now.getTime(), 1000) {
						public void onTick(long left) {
							nextShow.setText(showDate + "\n" + timeLeft(left));
						}

						public void onFinish() {
							nextShow.setText(showDate);
						}
					};
					// Set at once so the countdown shows before the timer's first tick is handled.
					nextShow.setText(showDate + "\n" + timeLeft(airDate.getTime() - now.getTime()));
					countDown.start();
					break;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Closed after every read above, and before any listener can run.
		db.closeDB();

		TextView watchTheClips = (TextView) findViewById(R.id.watchTheClips);
		watchTheClips.setTypeface(face);
		watchTheClips.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ShowActivity.class));
			}
		});
		((TextView) findViewById(R.id.dontmiss)).setTypeface(face);

		// Navigation drawer
		drawerListViewItems = getResources().getStringArray(R.array.items);
		drawerListView = (ListView) findViewById(R.id.left_drawer);
		drawerListView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_listview_item, drawerListViewItems));
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		// The listener gets this activity, so the tapped row's screen is started from here.
		drawerListView.setOnItemClickListener(new DrawerItemClickListener(this, mDrawerLayout));
	}

	/**
	 * Time left as days, hours, minutes and seconds.
	 */
	String timeLeft(long millis) {
		// Example: 90061000 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60
		// = 1 second.
		long days = TimeUnit.MILLISECONDS.toDays(millis);
		long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
		return days + " " + getString(R.string.days) + " " + hours + " " + getString(R.string.hours) + " "
				+ minutes + " " + getString(R.string.minutes) + " " + seconds + " " + getString(R.string.seconds);
	}

	@Override
	protected void onDestroy() {
		if (countDown != null) {
			countDown.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_actions, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle takes the action bar's home icon and opens or closes the drawer; any other
		// item goes to the default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the drawer indicator in line with the drawer's state once the activity's state
		// has been restored.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Opens the screen whose label was tapped in the navigation drawer, then closes the drawer.
	 * Shared by the home and recipes screens.
	 */
	static class DrawerItemClickListener implements ListView.OnItemClickListener {
		private final Activity activity;
		private final DrawerLayout drawerLayout;

		DrawerItemClickListener(Activity activity, DrawerLayout drawerLayout) {
			this.activity = activity;
			this.drawerLayout = drawerLayout;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rows are matched on their shown text against these string resources, so the labels
			// in R.array.items must equal them; a row that matches none starts nothing.
			String link = (String) ((TextView) view).getText();
			Class<?> screen = null;
			if (link.equals(activity.getString(R.string.home))) {
				screen = MainActivity.class;
			} else if (link.equals(activity.getString(R.string.show))) {
				screen = ShowActivity.class;
			} else if (link.equals(activity.getString(R.string.vote))) {
				screen = VoteActivity.class;
			} else if (link.equals(activity.getString(R.string.recipes))) {
				screen = RecipesActivity.class;
			} else if (link.equals(activity.getString(R.string.cookbook))) {
				screen = CookbookActivity.class;
			} else if (link.equals(activity.getString(R.string.shopping))) {
				screen = ShoppingActivity.class;
			}
			if (screen != null) {
				activity.startActivity(new Intent(activity, screen));
			}
			// Closes the drawer whether or not a screen was started; parent is the drawer's own
			// list view.
			drawerLayout.closeDrawer(parent);
		}
	}
}
