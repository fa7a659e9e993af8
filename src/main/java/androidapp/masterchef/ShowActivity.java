/*
 * Shows the video list screen with a side navigation drawer. onCreate reads the SIM country code.
 * Only when it equals "SA" (any case) does it load parallel lists from the database, pair titles
 * with image names as VideoItem rows and bind them through VideoListView. Otherwise it empties the
 * videos container and shows a centred notice. The drawer is built in both cases, and its
 * ActionBarDrawerToggle is shared by onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected so the app icon and drawer stay in step.
 */
package androidapp.masterchef;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.ImageManagerListener;
import androidapp.masterchef.sqlite.helper.DatabaseHelper;
import androidapp.masterchef.sqlite.model.VideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShowActivity extends Activity implements ActionBar.OnNavigationListener,
		ImageManagerListener, AdapterView.OnItemClickListener {

	DatabaseHelper db;
	public int images[] = null;
	/**
	 * Vimeo ids, index-aligned with videoItems; filled only when the country check passes,
	 * otherwise left null.
	 */
	String vimeoIds[] = null;
	ImageView buffer = null;
	Drawable myDrawable = null;
	private String[] drawerListViewItems;
	private DrawerLayout mDrawerLayout;
	private ListView drawerListView;
	private ActionBarDrawerToggle mDrawerToggle;
	private ActionBar actionBar;
	ListView listView;
	/**
	 * Rows for the list, built only in the country branch of onCreate, in database order.
	 */
	List<VideoItem> videoItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);

		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/FS Clerkenwell Light.ttf");
		db = new DatabaseHelper(getApplicationContext());

		// The country code starts empty, so a missing telephony service leads to the notice
		// branch.
		TelephonyManager teleMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE) ;
		String countryISOCode = "";
		if (teleMgr != null) {
		  countryISOCode = teleMgr.getSimCountryIso();
		}

		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		if("SA".equalsIgnoreCase(countryISOCode)) {
			// The argument picks the list: the code treats 0 as titles, 1 as image names and 2 as
			// Vimeo ids, with index v meaning the same video in all three.
			ArrayList<String> videos = db.getAllVideos(0);
			String titleItems[] = new String[videos.size()];
			titleItems = videos.toArray(titleItems);

			ArrayList<String> images = db.getAllVideos(1);
			String imageItems[] = new String[images.size()];
			imageItems = images.toArray(imageItems);

			ArrayList<String> vimeos = db.getAllVideos(2);
			vimeoIds = new String[vimeos.size()];
			vimeoIds = vimeos.toArray(vimeoIds);

			videoItems = new ArrayList<VideoItem>();
			// The loop runs over the image count but reads titleItems[v], so there must be at
			// least as many titles as images or the index throws.
			for(int v = 0; v < images.size(); v++) {
				int extensionIndex = imageItems[v].lastIndexOf(".");
				String origFilename = imageItems[v];
				// Each image name needs a dot: with none, lastIndexOf gives -1 and substring(0,
				// -1) throws; for "pasta.jpg" the index is 5.
				String cleanFilename = origFilename.substring(0, extensionIndex);
				String filename = origFilename.toLowerCase(Locale.ENGLISH);
				String imageKey = "r"+filename.replaceAll("[^a-z0-9]", "");

				// The item keeps the full file name, extension included, which VideoListView uses
				// as a drawable name or in the download URL.
				VideoItem item = new VideoItem(origFilename, titleItems[v]);
				videoItems.add(item);
			}

			listView = (ListView) findViewById(R.id.list);
			VideoListView adapter = new VideoListView(this, R.layout.video_item, videoItems, face);
			listView.setAdapter(adapter);
			// Row clicks go to this activity's onItemClick, which does nothing.
			listView.setOnItemClickListener(this);	
		} else {
			LinearLayout parentlayout = (LinearLayout) findViewById(R.id.videosparent);
			// Removing every child drops the list and anything else in the container, leaving only
			// the notice.
			parentlayout.removeAllViews();
			parentlayout.setBackgroundColor(Color.BLACK);

			TextView noResults = new TextView(this);		
			noResults.setText(getResources().getString(R.string.invalidcountry));
			noResults.setTypeface(face);
			noResults.setTextSize(24);
			LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the 120 top gap looks different on screens of other
			// densities.
			lp.setMargins(0, 120, 0, 0);
			noResults.setLayoutParams(lp);
			noResults.setTextColor(Color.WHITE);
			noResults.setGravity(Gravity.CENTER);
			parentlayout.addView(noResults);			
		}

		// Initializing
		drawerListViewItems = getResources().getStringArray(R.array.items);
		// The drawer is set up whichever branch ran above.
		drawerListView = (ListView) findViewById(R.id.left_drawer);

		// Set the adapter for the list view
		drawerListView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_listview_item, drawerListViewItems)); 

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// App Icon
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
		};

		// As drawer listener, the toggle updates the app icon while the drawer opens and closes.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// Enabling Item Click Listener for Drawer's List View
		drawerListView.setOnItemClickListener(new DrawerItemClickListener());
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_main_actions, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView =
				(SearchView) menu.findItem(R.id.action_search).getActionView();
		// Binds the search widget to the searchable configuration registered for this activity, so
		// submitted queries are handled as that configuration says.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle consumes taps on the app icon and opens or closes the drawer. The search item
		// just returns true, since its action view handles input, and any other item goes to the
		// superclass.
		if (mDrawerToggle.onOptionsItemSelected(item))
		{

		} else {
			switch (item.getItemId()) {
			case R.id.action_search:
				break;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
		return true;
	}

	// The click listener for ListView in the navigation drawer
	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// The row view is cast straight to TextView, and matching is on its shown text: an
			// array entry must equal one of these string resources to navigate, and an unmatched
			// row only closes the drawer.
			String link = (String) ((TextView) view).getText();

			if(link.equals(getApplicationContext().getString(R.string.home))) {
				Intent homeActivity = new Intent(ShowActivity.this, MainActivity.class);
				startActivity(homeActivity);
			} else if(link.equals(getApplicationContext().getString(R.string.show))) {
				// Starts a new instance of this activity on top, which reloads the list.
				Intent showActivity = new Intent(ShowActivity.this, ShowActivity.class);
				startActivity(showActivity);
			} else if(link.equals(getApplicationContext().getString(R.string.vote))) {
				Intent voteActivity = new Intent(ShowActivity.this, VoteActivity.class);
				startActivity(voteActivity);
			} else if(link.equals(getApplicationContext().getString(R.string.recipes))) {
				Intent recipesActivity = new Intent(ShowActivity.this, RecipesActivity.class);
				startActivity(recipesActivity);
			} else if(link.equals(getApplicationContext().getString(R.string.cookbook))) {
				Intent cookbookActivity = new Intent(ShowActivity.this, CookbookActivity.class);
				startActivity(cookbookActivity);	
			} else if(link.equals(getApplicationContext().getString(R.string.shopping))) {
				Intent shoppingActivity = new Intent(ShowActivity.this, ShoppingActivity.class);
				startActivity(shoppingActivity);	
			}

			// Runs after every click, matched or not.
			mDrawerLayout.closeDrawer(drawerListView);
		}

	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false leaves action-bar navigation events unhandled.
		return false;
	}

	/**
	 * VideoListView passes its own listener for each row's download, so this callback and the
	 * failure one below do nothing.
	 */
	@Override
	public void onImageDownloaded(ImageView imageView, String distant_uri, String local_uri,
			long width, long height) {
	}

	@Override
	public void onImageDownloadFailed(String distant_uri, String local_uri, String message) {
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can refresh its icon for the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
