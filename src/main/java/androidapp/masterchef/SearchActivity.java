/*
 * Shows recipe search results. handleIntent takes the query from a search intent and looks it up
 * through DatabaseHelper. The matching ids, titles and image names become SearchResult rows in a
 * list; when nothing matches, one message replaces the layout. handleIntent runs at creation and
 * again when onNewIntent delivers a later search to a running instance. The found ids stay in
 * strRecipe, so a tap on row n opens RecipeActivity with the nth id. A navigation drawer set up in
 * onCreate starts the other screens by matching the tapped label's text.
 */
package androidapp.masterchef;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidapp.masterchef.sqlite.helper.DatabaseHelper;
import androidapp.masterchef.sqlite.model.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends Activity implements AdapterView.OnItemClickListener {

	//DEFINING ADAPTERS AND LISTS//
    ListView listView ;

    /**
     * Ids found by the last search, kept as strings. Row i of the list was built from entry i, and
     * onItemClick parses an entry back to an int, so this array must stay in step with
     * searchResults.
     */
    String [] strRecipe = null;
	
    /**
     * Created only inside handleIntent for a search intent. That is also the only path that fills
     * the list, so onItemClick finds it set whenever a row exists.
     */
    DatabaseHelper db;
	private TextView txtQuery;
	
	//ACTION BAR//
	private ActionBar actionBar;
	
	//NAVIGATION DRAWER//
	private String[] drawerListViewItems;
	//Define the DrawerLayout and ListView
	private DrawerLayout mDrawerLayout;
	private ListView drawerListView;
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * One SearchResult per image entry returned for the found ids; this is the data behind the
	 * result list.
	 */
	List <SearchResult> searchResults;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		//get the actionbar
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		//txt
		txtQuery = (TextView) findViewById(R.id.search_results);

		// Handles the intent that started the activity. Later searches reach a running instance
		// through onNewIntent instead.
		handleIntent(getIntent());

		 ///navigation drawer actions
			
        //Resources
        drawerListViewItems = getResources().getStringArray(R.array.items);
       
 
       
        // ListView Adapter that will hold ListView items
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerListView.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_listview_item, drawerListViewItems));
         
        // Initialize Drawer Layout and ActionBarToggle
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle lets the action bar's home button open and close the drawer.
        // onOptionsItemSelected offers every item to it first.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
             
          
        };
         
        mDrawerLayout.setDrawerListener(mDrawerToggle);
         
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
      
        drawerListView.setOnItemClickListener(new DrawerItemClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_actions, menu);

		// Binds the action bar SearchView to this activity's searchable configuration. A query
		// submitted there arrives as a search intent, which handleIntent reads.
		SearchManager searchManager = (SearchManager) getSystemService(
				Context.SEARCH_SERVICE);
    	SearchView searchView =(SearchView) menu.findItem(R.id.action_search).getActionView();
    	searchView.setSearchableInfo(searchManager.
    			getSearchableInfo(getComponentName()));
    	//now when onOptionsItemSelected is called, the intent to search is invoked.
    	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The toggle claims the home button first; true means it opened or closed the drawer, and
	    // no other handling follows.
	    if (mDrawerToggle.onOptionsItemSelected(item)) {
	      return true;          
	    }
	    switch (item.getItemId()) {
	    // The search item is consumed here because its SearchView handles the input itself.
	    case R.id.action_search:
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Always reports the navigation item as not handled.
	 */
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    // Replaces the stored intent, so getIntent returns this search rather than the one that
	    // created the activity.
	    setIntent(intent);
	    handleIntent(intent);
	}

	private void handleIntent(Intent intent) {

	    // Intents without the search action leave the screen as the layout defines it.
	    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
	        String query = intent.getStringExtra(SearchManager.QUERY);

			
	        
	        Typeface NormalText=Typeface.createFromAsset(getAssets(),"fonts/FS Clerkenwell Light.ttf");
	        db = new DatabaseHelper(getApplicationContext());
			//get the actionbar
			actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			
			// The header names the query, for example "Search results for: pasta".
			txtQuery.setText("Search results for: " + query);
	     
			
			//CHECK IF RECIPE EXISTS
			ArrayList<String> search = db.getSearchResults(query); //request for database records that match search
			
			// An empty match list skips all row building and takes the message branch below.
			if (!search.isEmpty()) {
				
				strRecipe = new String[search.size()];
				strRecipe = search.toArray(strRecipe);
				
				
				// Titles and images are fetched for the same id array. The loop pairs entry i of
				// each with strRecipe[i].
				ArrayList<String> titles = db.getTitles(strRecipe);
				String [] arTitle =new String[titles.size()]; 
				arTitle = titles.toArray(arTitle); 
				
				ArrayList<String> urls = db.getImages(strRecipe);
				String [] arImages =new String[urls.size()]; 
				arImages = urls.toArray(arImages);
			
					
					searchResults = new ArrayList<SearchResult>();
					SearchResult searchRes = null;
					
					// Makes one row per image entry. A null or empty entry still gives a row, with
					// image id 0 and the title alone.
					for (int i=0; i < urls.size(); i++){
						//NOT USED RECIPES (NO PICTURE)
						if (arImages[i] != null && !arImages[i].equals("")){
							//REMOVE THE EXTENSION FROM THE STRING FOR IMAGE
							int ind = arImages[i].lastIndexOf(".");
							// Keeps the text before the last dot, so "Beef Stew 2.jpg" becomes
							// "Beef Stew 2".
							String image = arImages[i].substring(0, ind);
							
							
							//STRIP OUT THE SPECIAL CHARACTERS
							image = image.toLowerCase(Locale.ENGLISH);
							// After lowercasing, every character that is not a letter or digit is
							// removed, so "beef stew 2" becomes "beefstew2".
							image = image.replaceAll("[^a-z0-9]", "");
							// Leading digits are dropped one at a time, so "2ndcourse" becomes
							// "ndcourse".
							while (image.charAt(0) >= '0' && image.charAt(0) <= '9'){
								image = image.substring(1);
							}
							//string must start with a letter (not number)
			
							
							image = "drawable/"+image;
							// Looks up the drawable by its cleaned name. getIdentifier returns 0
							// when no such drawable exists.
							int imageResource = getResources().getIdentifier(image, "drawable", "androidapp.masterchef");

							searchRes = new SearchResult(imageResource, arTitle[i], strRecipe[i]);

						} else {
							// no picture: the row shows the title alone
							searchRes = new SearchResult(0, arTitle[i], strRecipe[i]);
						}
						
						searchResults.add(searchRes);
						
					}
			
					//-------------------------------------------ATTACH THE ADAPTERS---------------------------------------
					
					listView = (ListView) findViewById(R.id.list);
					// The adapter receives the rows and the light font, which it uses to render
					// each row.
					SearchListView adapter= new SearchListView(this,R.layout.search_item,searchResults, NormalText);
					listView.setAdapter(adapter);
					// Row taps are handled by this activity's onItemClick.
					listView.setOnItemClickListener(this);
				 
				 
				}
				else{
					
					
					// Clears the parent layout and puts one centred white line on black in its
					// place, for example "pasta" followed by the no-results string.
					LinearLayout parentlayout = (LinearLayout)findViewById(R.id.parentlayout);
					parentlayout.removeAllViews();

					parentlayout.setBackgroundColor(Color.BLACK);
					
					TextView noResults;
					noResults = new TextView(this);

					noResults.setText(  query + " " + getResources().getString(R.string.noresults));
					noResults.setTypeface(NormalText);
					noResults.setTextSize(24);

					LayoutParams lp = new LinearLayout.LayoutParams(
						    LayoutParams.MATCH_PARENT,
						    LayoutParams.WRAP_CONTENT
						);
					// A 120-pixel top margin pushes the message down from the top edge.
					lp.setMargins(0, 120, 0, 0);
					noResults.setLayoutParams(lp);
					noResults.setTextColor(Color.WHITE);
					noResults.setGravity(Gravity.CENTER);
					parentlayout.addView(noResults);
				}
	          
	    }
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The chosen recipe's id is sent together with the list from getAllRecipeIds(0, null),
			// which goes in the "all" extra.
			ArrayList<Integer> idlist = db.getAllRecipeIds(0, null);

			Intent i = new Intent(getApplicationContext(), RecipeActivity.class);
			// position indexes strRecipe because row n was built from strRecipe[n]; the id is sent
			// as an int.
			i.putExtra("id", Integer.parseInt(strRecipe[position]));
			i.putExtra("all", idlist);
			startActivity(i);

}
	
	/**
	 * Maps a drawer row to a screen by comparing its displayed text with string resources. A label
	 * in R.array.items only navigates if it equals one of these strings; any other label just
	 * closes the drawer.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		   @SuppressWarnings("rawtypes")
		@Override
		   public void onItemClick(AdapterView parent, View view, int position, 
		       long id) {
		    	  // Casts the row view to TextView, so drawer_listview_item must have a TextView
		    	  // as its root.
		    	  String link = (String) (((TextView) view).getText());
		     
		    	   if (link.equals(getApplicationContext().getString(R.string.home))){
		    		   Intent homeActivity = new Intent(SearchActivity.this, MainActivity.class);
			   		    startActivity(homeActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.show)))
		    	   {
		    		   Intent showActivity = new Intent(SearchActivity.this, ShowActivity.class);
		  		    startActivity(showActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.vote)))
		    	   {
		    		   Intent voteActivity = new Intent(SearchActivity.this, VoteActivity.class);
		  		    startActivity(voteActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.recipes)))
		    	   {
		    		   Intent recipesActivity = new Intent(SearchActivity.this, RecipesActivity.class);
		    		   startActivity(recipesActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.cookbook)))
		    	   {
		    		   Intent cookbookActivity = new Intent(SearchActivity.this, CookbookActivity.class);
		    		   startActivity(cookbookActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.shopping)))
		    	   {
		    		   Intent shoppingActivity = new Intent(SearchActivity.this, ShoppingActivity.class);
		    		   startActivity(shoppingActivity);
		    	   }
		    
		    // The drawer closes after every tap, whether or not a screen was started.
		    mDrawerLayout.closeDrawer(drawerListView);   
		   }
		  }

}
