/*
 * Builds the grid in onCreate from the favourite ids in the default preferences and three lists
 * read from the database, all handed to ImageAdapter. A tapped cell supplies the recipe id that is
 * sent to RecipeActivity along with the full id list. The drawer is set up as on the home screen,
 * with MainActivity.DrawerItemClickListener on its rows. The same toggle callbacks keep the drawer
 * indicator in step with the drawer.
 */
package androidapp.masterchef;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.NotInCacheException;
import androidapp.masterchef.sqlite.helper.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * All recipes in a grid, ordered by title, with a marker on the favourites. A tap opens the recipe
 * with the whole list, so the recipe page can swipe through it.
 */
public class RecipesActivity extends Activity {
	/**
	 * Kept as a field because onCreate uses it twice: once to hide the title and again for the
	 * home-as-up setup.
	 */
	private ActionBar actionBar;
	private DrawerLayout mDrawerLayout;
	private ListView drawerListView;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] drawerListViewItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipes);

		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		GridView gridView = (GridView) findViewById(R.id.gridview);

		// "favourites" holds recipe ids joined by commas
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String cookbookRecipes = sharedPreferences.getString("favourites", null);
		// Stays null when no favourites were ever saved, and ImageAdapter then receives null;
		// "3,7" splits into "3" and "7".
		String[] separatedRecipes = null;
		if (cookbookRecipes != null) {
			separatedRecipes = cookbookRecipes.split(",");
		}

		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		// All three reads happen before the adapter is built; the id list is also captured by the
		// click listener below.
		ArrayList<String> piclist = db.getAllImages(1, 0, null);
		final ArrayList<Integer> idlist = db.getAllRecipeIds(0, null);
		ArrayList<String> pictitles = db.getAllImages(2, 0, null);

		try {
			// If ImageAdapter throws, the grid is left without an adapter and shows nothing.
			gridView.setAdapter(new ImageAdapter(this, piclist, idlist, pictitles, separatedRecipes));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NotInCacheException e) {
			e.printStackTrace();
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(getApplicationContext(), RecipeActivity.class);
				// The id comes from the text of the cell's recipeid view, not from position, so it
				// is whatever ImageAdapter wrote there; text that isn't a number makes parseInt
				// throw.
				TextView recipeId = (TextView) v.findViewById(R.id.recipeid);
				i.putExtra("id", Integer.parseInt(recipeId.getText().toString()));
				// With the full id list, RecipeActivity can move on from the recipe opened to the
				// others.
				i.putExtra("all", idlist);
				startActivity(i);
			}
		});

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
		// Reuses the home screen's listener, so the drawer rows lead to the same screens here.
		drawerListView.setOnItemClickListener(new MainActivity.DrawerItemClickListener(this, mDrawerLayout));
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
		// As on the home screen, the toggle takes the home icon, so the drawer also opens from the
		// action bar.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
}
