/*
 * Shows the user's cookbook. Recipe ids saved as a comma-separated string under the "favourites"
 * preference are cleared of empty entries, looked up through DatabaseHelper and shown in a grid
 * through ImageAdapterCookbook. Tapping a cell opens RecipeActivity with that recipe's id and the
 * full list of cookbook ids. When no id is saved, the frame's views are replaced with a centred
 * message. The drawer and action-bar search are set up as on the other screens, and the navigation
 * and image-download callbacks do nothing here.
 */
package androidapp.masterchef;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.ImageManagerListener;
import androidapp.masterchef.imagemanager.NotInCacheException;
import androidapp.masterchef.sqlite.helper.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;

public class CookbookActivity extends Activity implements ActionBar.OnNavigationListener, ImageManagerListener {
		private ActionBar actionBar;
		private DrawerLayout mDrawerLayout;
		private ListView drawerListView;
		private ActionBarDrawerToggle mDrawerToggle;
		private String[] drawerListViewItems;


	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_cookbook);
	        
	        //Handle menu

	        actionBar = getActionBar();
	        actionBar.setDisplayShowTitleEnabled(false);

		    // The font is loaded from assets by file name and is used only for the empty-cookbook
		    // message.
		    Typeface face = Typeface.createFromAsset(getAssets(),"fonts/FS Clerkenwell Light.ttf");

			GridView gridView = (GridView) findViewById(R.id.gridview);
			
			//Get shared preferences
			String checkedRecipes = "";
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// Defaults to an empty string, which takes the no-results branch below.
			String cookbookRecipes = sharedPreferences.getString("favourites","");

			
			// A string of separators alone holds no recipe either
			if ((cookbookRecipes != null) && (!cookbookRecipes.replace(",", "").equals(""))) {
				
				//split by commas
				String[] separatedRecipes = cookbookRecipes.split(",");
				
					// Rebuilds the list keeping only non-empty ids, each followed by a comma; for
					// example ",12,,7" splits into "", "12", "", "7" and becomes "12,7,". The
					// check above means at least one id survives, so there is always a trailing
					// comma to drop.
					for (int q=0; q<separatedRecipes.length; q++) { 
					
						if ((separatedRecipes[q] != null) && (!separatedRecipes[q].equals(""))) {
							checkedRecipes = checkedRecipes +separatedRecipes[q]+",";
						} else {
							System.out.println("Removed invalid entry");
						}

					}
				
				checkedRecipes = checkedRecipes.substring(0, checkedRecipes.length() - 1);
				
				// The re-split gives ids with no empty entries, used as the filter for all three
				// queries below.
				String[] separatedCheckedRecipes = checkedRecipes.split(",");
					
				DatabaseHelper db = new DatabaseHelper(this.getBaseContext());

				// Three lists come from the same id filter: image names, recipe ids and titles,
				// with getAllImages' first argument choosing 1 for piclist and 2 for pictitlesCB.
				// The adapter pairs them by position, and listSize is taken from the id list.
				final ArrayList<String> piclist = db.getAllImages(1,1,separatedCheckedRecipes);
				final ArrayList<Integer> idlistCB = db.getAllRecipeIds(1,separatedCheckedRecipes);
				int listSize = idlistCB.size();
				final ArrayList<String> pictitlesCB = db.getAllImages(2,1,separatedCheckedRecipes);
				
				// If the adapter constructor throws, the trace is printed and the grid is left
				// without an adapter, while the click listener is still set below.
				try {
					gridView.setAdapter(new ImageAdapterCookbook(this,piclist,idlistCB,pictitlesCB,listSize));
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (NotInCacheException e) {
					e.printStackTrace();
				}

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		        {
					@Override
		        	public void onItemClick(AdapterView<?> parent, View v,int position, long id)
		        	{
		        		// The id is read back from the cell's recipeid text view rather than from
		        		// the position argument, so the adapter must fill that view with a numeric
		        		// id or parseInt throws.
		        		Intent i = new Intent(getApplicationContext(), RecipeActivity.class);
		        		TextView recipeId = (TextView) v.findViewById(R.id.recipeid);
		        		String recipe = recipeId.getText().toString();

		        		int rId = Integer.parseInt(recipe);
		        		i.putExtra("id",rId);				                
		                // The whole list of cookbook ids goes along as the "all" extra, next to
		                // the tapped id.
		                i.putExtra("all",idlistCB);
		                startActivity(i);
		        	}
		        });
			} else {
		    	//No results message

				FrameLayout parentlayout = (FrameLayout) findViewById(R.id.mainframe);
				// Clears everything in the frame, including the grid, and then adds only the
				// message, with a 120-pixel top margin and text size 24.
				parentlayout.removeAllViews();
				parentlayout.setBackgroundColor(Color.BLACK);
				
				TextView noResults = new TextView(this);
				noResults.setText(getResources().getString(R.string.addrecipestocookbook));
				noResults.setTypeface(face);
				noResults.setTextSize(24);

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 120, 0, 0);
				noResults.setLayoutParams(lp);
				noResults.setTextColor(Color.WHITE);
				noResults.setGravity(Gravity.CENTER);

				parentlayout.addView(noResults);					
			}

			
	        //Setup Drawer Menu

	        // Initializing
	        drawerListViewItems = getResources().getStringArray(R.array.items);
	        drawerListView = (ListView) findViewById(R.id.left_drawer);
	         
	        // Set the adapter for the list view
	        drawerListView.setAdapter(new ArrayAdapter<String>(this,
	                R.layout.drawer_listview_item, drawerListViewItems));
	         
	        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	         
	        // Enabling action bar app icon and behaving it as toggle button
	        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
	                R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
	            public void onDrawerClosed(View view) {
	                super.onDrawerClosed(view);
	                getActionBar().setTitle("Title One"); 
	            }
	             
	            public void onDrawerOpened(View drawerView) {
	                super.onDrawerOpened(drawerView);
	                getActionBar().setTitle("Title Two");
	             
	            }
	        };
	        mDrawerLayout.setDrawerListener(mDrawerToggle);
	         
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setHomeButtonEnabled(true);
	         
	        drawerListView.setOnItemClickListener(new DrawerItemClickListener());
	    }
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.activity_main_actions, menu);

	        SearchManager searchManager =
	                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	        SearchView searchView =
	                (SearchView) menu.findItem(R.id.action_search).getActionView();
	        searchView.setSearchableInfo(
	                searchManager.getSearchableInfo(getComponentName()));
			return super.onCreateOptionsMenu(menu);
	    }
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // The toggle handles the home button first; the search item is consumed with no
	        // further action, since its action view does the searching.
	        if (mDrawerToggle.onOptionsItemSelected(item)) {
	          return true;
	        }
	        switch (item.getItemId()) {
	            case R.id.action_search:
	                return true;
	            default:
	                return super.onOptionsItemSelected(item);
	        }
	        
	    }
	    
	  
		/**
		 * Returns false for every position, so list navigation is never handled here.
		 */
		@Override
		public boolean onNavigationItemSelected(int itemPosition, long itemId) {
	        return false;
		}

		/**
		 * The ImageManagerListener callbacks are left empty, so download results reach nothing in
		 * this activity.
		 */
		@Override
		public void onImageDownloaded(ImageView imageView, String distant_uri,
				String local_uri, long width, long height) {
		}

		@Override
		public void onImageDownloadFailed(String distant_uri, String local_uri,
				String message) {
		}

	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	            // Run after onCreate so the toggle's indicator reflects the drawer's actual state.
	            super.onPostCreate(savedInstanceState);
	            // Sync the toggle state after onRestoreInstanceState has occurred.
	            mDrawerToggle.syncState();
	    }
	    
	    
	    public void onConfigurationChanged(Configuration newConfig) {
	            super.onConfigurationChanged(newConfig);
	            // Pass any configuration change to the drawer toggls
	            mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	    
	    //Navigation Drawer
		private class DrawerItemClickListener implements ListView.OnItemClickListener {
			/**
			 * Same text matching as the other screens' drawers; the cookbook entry starts a new
			 * copy of this activity.
			 */
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				TextView tv = (TextView) view;
				String link = (String) tv.getText();
				
				if (link.equals(getApplicationContext().getString(R.string.home))){
					Intent homeActivity = new Intent(CookbookActivity.this,MainActivity.class);
					startActivity(homeActivity);
				} else if (link.equals(getApplicationContext().getString(R.string.show))){
					Intent showActivity = new Intent(CookbookActivity.this,ShowActivity.class);
					startActivity(showActivity);
				} else if (link.equals(getApplicationContext().getString(R.string.vote))){
					Intent voteActivity = new Intent(CookbookActivity.this,VoteActivity.class);
					startActivity(voteActivity);	
				} else if (link.equals(getApplicationContext().getString(R.string.recipes))){
					Intent recipesActivity = new Intent(CookbookActivity.this,RecipesActivity.class);
					startActivity(recipesActivity);	
				} else if (link.equals(getApplicationContext().getString(R.string.cookbook))){
					Intent cookbookActivity = new Intent(CookbookActivity.this,CookbookActivity.class);
					startActivity(cookbookActivity);	
				} else if (link.equals(getApplicationContext().getString(R.string.shopping))){
					Intent shoppingActivity = new Intent(CookbookActivity.this,ShoppingActivity.class);
					startActivity(shoppingActivity);	
				} 
				
				mDrawerLayout.closeDrawer(drawerListView);
			}
		}

	}
