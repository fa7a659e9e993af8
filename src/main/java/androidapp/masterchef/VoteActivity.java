/*
 * Shows a voting screen for twenty contestants, filling numbered views such as img1, name1 and
 * votestext1 by looking up their resource names. onCreate reads each contestant's id, name, image
 * and recipe count from the local database, and reads vote counts from SharedPreferences keys of
 * the form "cont_<id>". The UpdateVotes task fetches fresh counts for the stored episode from a
 * web service, writes them to those keys and then redraws the labels. The stored "vote" preference
 * marks one contestant with a filled heart. A navigation drawer links to the app's other screens,
 * and barSetup switches the action bar between a plain layout and a search layout.
 */
package androidapp.masterchef;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidapp.masterchef.sqlite.helper.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteActivity extends Activity{
	/** Drawer layout vars */
	private DrawerLayout mDrawerLayout;
	private ListView drawerListView;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] drawerListViewItems;

	private ActionBar actionBar;
	private static final String TAG_DATA = "data";
	private static final String TAG_ID = "contestant_id";
	private static final String TAG_VOTES = "votes";
	/**
	 * Written by the background task with the "data" object of the last parsed response.
	 */
	JSONObject data = null;
	SharedPreferences sharedPreferences = null;
	DatabaseHelper db;
	int episode = 0;
	String [] strIds = null;
	/**
	 * A field rather than a local so each image click listener can copy its value into its own
	 * final field at the moment it is created.
	 */
	int x = 0;
	String android_id = "";

	final int globalVote = 0;
	
	String []strNames = null;
	/**
	 * Stays 99 when no "vote" preference is stored, so it then matches a contestant only if one
	 * has id 99.
	 */
	int vote = 99;
	/**
	 * Shared by the background task to perform its HTTP GET.
	 */
	ServiceHandler sh = new ServiceHandler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote);
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		barSetup(actionBar,0);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		db = new DatabaseHelper(getApplicationContext());
		
		// strNames and strIds are both read by the same index x below, so these two queries must
		// return contestants in matching order.
		ArrayList<String> contestantNames = db.getContestantNames();
		strNames = new String[contestantNames.size()];
		strNames = contestantNames.toArray(strNames);
		
		ArrayList<String> contestantIds = db.getContestantIds();
		strIds = new String[contestantIds.size()];
		strIds = contestantIds.toArray(strIds);
		
		// Vote check
		vote = sharedPreferences.getInt("vote", 99);
		
		// Becomes the last path segment of the vote request URL, so episode 0 is requested when no
		// "episodeid" preference exists.
		episode = sharedPreferences.getInt("episodeid",0);
		
		// This task runs in the background and writes "cont_<id>" preferences. The loop below
		// shows the counts stored earlier, and the task refreshes them when it finishes.
		new UpdateVotes().execute();
		
		String itemStr = ""; 
		// Fixed at twenty contestants, which needs at least twenty entries in strIds and strNames
		// and layout views numbered 1 to 20; fewer ids throw an index exception, and a missing
		// view leaves findViewById returning null.
		for(x = 0; x < 20; x++){
			int recipeCount = 0;
			recipeCount = db.getRecipeCountPerChef(strIds[x]);
			
			try {
				itemStr = db.getContestantImage(Integer.parseInt(strIds[x]));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Strips the extension and lowercases, so "Chef.PNG" becomes "chef" and then
			// "drawable/chef"; a name with no dot gives -1 here and substring throws.
			int extensionIndex = itemStr.lastIndexOf(".");
			itemStr = itemStr.substring(0, extensionIndex);
			itemStr = itemStr.toLowerCase(Locale.ENGLISH);
			String drawable = "drawable/" + itemStr;
			// With the type folded into the name and a null type argument, getIdentifier resolves
			// "drawable/chef" and returns 0 if no such drawable exists.
			int imageResource = getApplicationContext().getResources().getIdentifier(drawable, null, getApplicationContext().getPackageName());
			

			Bitmap bm = BitmapFactory.decodeResource(getResources(), imageResource);
			bm = getRoundedShape(bm);
			// itemStr is reused from here on to hold the id names of the views in slot x + 1.
			itemStr = "img" + (x + 1);
			int itemView = getResources().getIdentifier(itemStr, "id", getApplicationContext().getPackageName());
			ImageView img = (ImageView) findViewById(itemView);
	        img.setImageBitmap(bm);

			itemStr = "votestext" + (x + 1);

			itemView = getResources().getIdentifier(itemStr, "id", getApplicationContext().getPackageName());
			TextView votes = (TextView) findViewById(itemView);
			// Shows the count stored by an earlier run, or 0 if none has been stored yet.
			int voteCount = sharedPreferences.getInt("cont_" + strIds[x],0);
			votes.setText(voteCount + " " + getResources().getString(R.string.noofvotesreceived));
			
			itemStr = "name" + (x + 1);
			itemView = getResources().getIdentifier(itemStr, "id", getApplicationContext().getPackageName());
			TextView txt = (TextView) findViewById(itemView);
			txt.setText(strNames[x]);

			itemStr = "recipestext" + (x + 1);
			itemView = getResources().getIdentifier(itemStr, "id", getApplicationContext().getPackageName());
			TextView count = (TextView) findViewById(itemView);
			count.setText(getResources().getString(R.string.recipecount)
					+ " " + String.valueOf(recipeCount));
			
			
			itemStr = "heart" + (x + 1);
			itemView = getResources().getIdentifier(itemStr, "id", getApplicationContext().getPackageName());
			ImageView heart = (ImageView) findViewById(itemView);
			// Only the contestant whose id equals the stored vote gets the "hearton" background;
			// the other hearts keep the layout's default.
			if(vote == Integer.parseInt(strIds[x]))
			{
			        drawable = "drawable/hearton";

			 imageResource = getApplicationContext().getResources().getIdentifier(drawable, null, getApplicationContext().getPackageName());            
			        Drawable newdraw = getApplicationContext().getResources().getDrawable(imageResource);
			        heart.setBackground(newdraw);
			}
			img.setOnClickListener(new View.OnClickListener() {
				// Copies the loop counter now, because x is a field that reaches 20 when the loop
				// ends; reading x inside onClick would point every image past the array.
				final int position = x;
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(), ContestantActivity.class);
					i.putExtra("contestantid", strIds[position]);
					startActivity(i);
				}
			});
		}
		// All database reads for this screen happen in the loop above, so the helper can be closed
		// here.
		db.closeDB();
		drawerListViewItems = getResources().getStringArray(R.array.items);
		drawerListView = (ListView) findViewById(R.id.left_drawer);

		// Set the adapter for the list view
		drawerListView.setAdapter(new ArrayAdapter(this,
				R.layout.drawer_listview_item, drawerListViewItems));
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The toggle ties the home button to opening and closing the drawer and shows the drawer
		// icon with open and close descriptions.
		mDrawerToggle = new ActionBarDrawerToggle(this,
				mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
		};
 
		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		drawerListView.setOnItemClickListener(new DrawerItemClickListener());

	}
	private boolean isNetworkAvailable() {
		   
		ConnectivityManager connectivityManager 
			= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network, as in airplane mode, counts as unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_actions, menu);
                
		SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
		// Links the action-bar search view to this activity's searchable configuration.
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		return super.onCreateOptionsMenu(menu);
	}
	  // Draws the image scaled into a 220x220 bitmap clipped to a circle
	  public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
	        int targetWidth = 220;
	        int targetHeight = 220;
	        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, 
	            targetHeight,Bitmap.Config.ARGB_8888);

	        Canvas canvas = new Canvas(targetBitmap);
	        Path path = new Path();
	        // For 220 by 220 the centre is (109.5, 109.5) and the radius is 110, so the clip
	        // circle fills the bitmap.
	        path.addCircle(((float) targetWidth - 1) / 2,
	            ((float) targetHeight - 1) / 2,
	            (Math.min(((float) targetWidth), 
	            ((float) targetHeight)) / 2),
	            Path.Direction.CCW);

	        canvas.clipPath(path);
	        // Stretches the whole source into 220 by 220 without keeping its aspect ratio, and
	        // only the part inside the circle is drawn.
	        canvas.drawBitmap(scaleBitmapImage, 
	            new Rect(0, 0, scaleBitmapImage.getWidth(),
	            scaleBitmapImage.getHeight()), 
	            new Rect(0, 0, targetWidth,
	            targetHeight), null);
	        return targetBitmap;
	    }
 
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer's open or closed state once any saved state
		// has been restored.
		mDrawerToggle.syncState();
	}
 
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
		 // Lets the toggle update its indicator after a rotation or other configuration change.
		 mDrawerToggle.onConfigurationChanged(newConfig);
	 }
 
	 public boolean onOptionsItemSelected(MenuItem item) {
		 // A home-button tap is consumed here to open or close the drawer; other items go to the
		 // default handling.
		 if (mDrawerToggle.onOptionsItemSelected(item)) {
			 return true;
		 }
		 return super.onOptionsItemSelected(item);
	 }
@SuppressWarnings("deprecation")
public void barSetup(ActionBar actionBar, int barNo)
{
	// Mode 0 shows the plain layout whose search icon switches to the search layout; any other
	// mode wires the icons of the custom view that is already set.
	if(barNo==0)
	{
		actionBar.setCustomView(R.layout.abs_layout2);
		final ImageView search = (ImageView)actionBar.getCustomView().findViewById(R.id.searchicon);
		search.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v)
		    {
		    	// Swaps in the search layout and re-enters barSetup in mode 1 so its new icons get
		    	// listeners.
		    	final ActionBar actionBar = getActionBar();
		    	actionBar.setCustomView(R.layout.abs_layout);
		    	barSetup(actionBar,1);
		    }
		});
	}
	else
	{

		// In mode 1 a search-icon tap reinstalls the search layout, wires its text field and calls
		// barSetup again to wire the fresh icons.
		final ImageView search = (ImageView)actionBar.getCustomView().findViewById(R.id.searchicon);
		search.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v)
		    {
		    	final ActionBar actionBar = getActionBar();
		    	actionBar.setCustomView(R.layout.abs_layout);
			    EditText search = (EditText)actionBar.getCustomView().findViewById(R.id.searchfield);
			    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			        @Override
			        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			        	Toast.makeText(VoteActivity.this, "Search field input", Toast.LENGTH_LONG).show();
			        	// Rewires the search layout after each editor action; returning false
			        	// leaves the keyboard action to default handling.
			        	barSetup(actionBar,1);
					    return false;
			        }
			    });
 
			    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
			    barSetup(actionBar,1);
		    }
		});
		// The cross icon returns to the plain layout and mode 0.
		final ImageView cross = (ImageView)actionBar.getCustomView().findViewById(R.id.crossicon);
		cross.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v)
		    {
		    	final ActionBar actionBar = getActionBar();
		    	actionBar.setCustomView(R.layout.abs_layout2);
		    	barSetup(actionBar,0);
		    }
		});
	}
}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			// Picks the target by comparing the tapped row's text with localized string resources;
			// text that matches none only closes the drawer.
			String link = (String) ((TextView) view).getText();
			if (link.equals(getApplicationContext().getString(
					R.string.home))) {
				Intent homeActivity = new Intent(
						VoteActivity.this,
						MainActivity.class);
				startActivity(homeActivity);
			} else if (link.equals(getApplicationContext().getString(
					R.string.show))) {
				Intent showActivity = new Intent(
						VoteActivity.this,
						ShowActivity.class);
				startActivity(showActivity);
			}  else if (link
					.equals(getApplicationContext().getString(
							R.string.vote))) {
				// Starts a fresh copy of this screen, which reloads the data and requests the
				// counts again.
				Intent voteActivity = new Intent(
						VoteActivity.this,
						VoteActivity.class);
				startActivity(voteActivity);
			} else if (link.equals(getApplicationContext().getString(
					R.string.recipes))) {
				Intent recipesActivity = new Intent(
						VoteActivity.this,
						RecipesActivity.class);
				startActivity(recipesActivity);
			} else if (link.equals(getApplicationContext().getString(
					R.string.cookbook))) {
				Intent cookbookActivity = new Intent(
						VoteActivity.this,
						CookbookActivity.class);
				startActivity(cookbookActivity);
			} else if (link.equals(getApplicationContext().getString(
					R.string.shopping))) {
				Intent shoppingActivity = new Intent(
						VoteActivity.this,
						ShoppingActivity.class);
				startActivity(shoppingActivity);
			}
			mDrawerLayout.closeDrawer(drawerListView);
		}
	}
	private class UpdateVotes extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// With no connection nothing is fetched, and onPostExecute just redraws the counts
			// already stored.
			if(isNetworkAvailable())
			{
				// Builds the request URL by appending the episode number.
				String url = "http://www.cookingshow.example/json/votes/" + episode;
				

				// Making a request to url and getting response
				String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
				try {
				if (jsonStr != null) {

					// A malformed body or missing "data" or "votes" node throws JSONException,
					// which is caught below, so no further entries are written.
					JSONObject jsonObj = new JSONObject(jsonStr);
					// Getting JSON Array node
					data = jsonObj.getJSONObject(TAG_DATA);
					JSONArray table = data.getJSONArray(TAG_VOTES);
					if (table != null) {
						for (int i = 0; i < table.length(); i++) {
							// If an entry lacks a field, the empty catch keeps the 0 default, so a
							// missing id stores its count under "cont_0" and a missing count
							// stores 0.
							int contestant_id = 0;
							int votes = 0;
		                    
							JSONObject c = table.getJSONObject(i);
							try {
								contestant_id = c.getInt(TAG_ID);

							} catch (JSONException je) {
							}
							try {

								votes = c.getInt(TAG_VOTES);

							} catch (JSONException je) {
							}
								// Update shared preferences for indicated id of the contestant
								SharedPreferences.Editor editor = sharedPreferences.edit();
								// Each entry is committed on its own, so entries before a failing
								// one stay saved.
								editor.putInt("cont_" + contestant_id, votes);
								editor.commit();
						}
					}
				} 
		} catch (JSONException e) {
			e.printStackTrace();
		}			}
	
		return null;
	}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the fetch and rewrites all twenty vote labels from
			// preferences, in the same order as onCreate.
			for (int i = 0; i < 20; i++) {
				int itemView = getResources().getIdentifier("votestext" + (i + 1), "id", getApplicationContext().getPackageName());
				TextView votes = (TextView) findViewById(itemView);
				votes.setText(sharedPreferences.getInt("cont_" + strIds[i], 0) + " " + getResources().getString(R.string.noofvotesreceived));
			}
		}

	}
}
