/*
 * Builds a shopping list from the default shared preferences. The "shopping" key holds
 * comma-separated recipe ids. For each id, a white card shows the recipe title, a close cross, and
 * each ingredient with its quantity. Ticked-off ingredients are stored per recipe, under a key
 * equal to the recipe id, as comma-separated ingredient ids, and are drawn struck through. Click
 * handlers on the crosses and ingredient names edit those preference strings and the views in
 * place, without rebuilding the screen. When the list is empty a message replaces the layout; a
 * navigation drawer opens the other screens.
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
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.ImageManagerListener;
import androidapp.masterchef.sqlite.helper.DatabaseHelper;
import androidapp.masterchef.sqlite.model.Ingredient;
import androidapp.masterchef.sqlite.model.Recipe;

import java.util.List;

@SuppressWarnings("deprecation")
public class ShoppingActivity extends Activity implements ActionBar.OnNavigationListener, ImageManagerListener{
		
	private ActionBar actionBar;
	private String[] drawerListViewItems;
	private DrawerLayout mDrawerLayout;
	private ListView drawerListView;
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * Both are set in onCreate. The click handlers read sharedPreferences again at click time
	 * rather than using values captured while building.
	 */
	DatabaseHelper db = null;
	SharedPreferences sharedPreferences = null;
		
//============================================== ON CREATE ==============================================	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping);
		
		// The light font is used for the heading, recipe titles, ingredient rows and the
		// empty-list message.
		Typeface NormalText=Typeface.createFromAsset(getAssets(),"fonts/FS Clerkenwell Light.ttf");
		
		TextView shopping_list = (TextView) findViewById(R.id.shopping_list);
		
		shopping_list.setTypeface(NormalText);
		//get the actionbar
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		
		db = new DatabaseHelper(getApplicationContext());
		// The default preferences hold both the recipe list and each recipe's ticked ingredients.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// A typical value is "4,12,7"; an absent key gives "", which leads to the empty-list
		// message.
		String shoppingRecipes = sharedPreferences.getString("shopping", "");
		if (shoppingRecipes != null && !shoppingRecipes.equals("")) {
			
			// The parts of "4,,7" are "4", "" and "7".
			String [] separatedRecipes = shoppingRecipes.split(",");
			
			for (int index = 0; index < separatedRecipes.length; index++){
			
			// Blank parts, such as the middle one from "4,,7", are skipped, so they produce no
			// card.
			if (!separatedRecipes[index].equals("") && separatedRecipes[index] != null){
			
			
			// Each part is parsed as an int recipe id, so the stored list must hold digits only.
			List<Ingredient> pageIngredient = db.getRecipeIngredients(Integer.parseInt(separatedRecipes[index]));
			List<Recipe> pageRecipe = db.getRecipe(Integer.parseInt(separatedRecipes[index]));
			
			
			LinearLayout innerList = new LinearLayout(this);
  	      	LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  	      	// Card ids are 313 plus the position, so "4,12,7" gives 313, 314 and 315. The cross's
  	      	// handler finds its card again through this id.
  	      	final int id = 313+index ;
  	      	innerList.setId(id);
  	      	// The margins inset each card by 30 pixels at the sides and 20 above and below.
  	      	layoutParams.setMargins(30, 20, 30, 20);  
  	      	innerList.setOrientation(LinearLayout.VERTICAL);
		    innerList.setPadding(0, 30, 0, 30);
		    innerList.setBackgroundColor(Color.WHITE);

		    innerList.setLayoutParams(layoutParams);
		    
		    //add the recipe title
		    TextView recipeName ;
		    recipeName = new TextView(this);
			
		    recipeName.setTypeface(NormalText);
		    recipeName.setTextSize(22);
		    recipeName.setGravity(Gravity.RIGHT);
		    recipeName.setPadding(35, 20, 20, 20);
			// ORs in the underline flag, keeping the flags the TextView already had.
			recipeName.setPaintFlags(recipeName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			
			// getRecipe returns a list. Each element overwrites the text, so the last recipe's
			// title is the one shown.
			for(Recipe recipe: pageRecipe)		 
	        {
				recipeName.setText(recipe.getRecipeTitle());
	        }
			
			
			//ADD THE CROSS FOR THE RECIPES 
			
			RelativeLayout cross = new RelativeLayout(this);
			RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			cross.setPadding(30, 10, 0, 0);
			
			
			ImageView orangecross = new ImageView(this);
			
			// Looked up by name. With no type argument, the "drawable/" prefix supplies the
			// resource type.
			String uri = "drawable/orangeclose";
			int imageResource =  getApplicationContext().getResources().getIdentifier(uri, null, getApplicationContext().getPackageName());
			orangecross.setImageResource(imageResource);
			// The cross's id is the recipe's position in "shopping" when the screen was built. The
			// handler drops this recipe's id, so with "4,12,7", the cross of 12 leaves "4,7".
			orangecross.setId(index);
			
			// Final copy of this card's recipe id, captured by the cross's click handler.
			final String recipe_id = separatedRecipes[index];
			
			orangecross.setOnClickListener(new View.OnClickListener() {    
				
				public void onClick(View v){  
					
					// Reads the list as it is now, not as it was when the screen was built, so
					// crosses tapped earlier stay removed.
					String shopRecipes = sharedPreferences.getString("shopping", "");	
					String [] separatedShopRecipes = shopRecipes.split(",");
					String newRecipes = "";
					
					
					// Copies every other entry with a comma after each, so removing 12 from
					// "4,12,7" first gives "4,7,".
					for (int k = 0; k < separatedShopRecipes.length; k++){
						
						if (!separatedShopRecipes[k].equals(recipe_id)){
							newRecipes += separatedShopRecipes[k] + ",";
						}
				    }
				    
				    //remove the last comma
				    if (newRecipes.length() > 0){
				    	newRecipes = newRecipes.substring(0,newRecipes.length()-1);
				    }
					// INVISIBLE hides the card but keeps its space until the screen is built
					// again.
					LinearLayout linear_to_hide = (LinearLayout) findViewById(id);
				    linear_to_hide.setVisibility(View.INVISIBLE);
				    
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Also drops the ticked-ingredient list stored under this recipe's id, so
					// re-adding the recipe starts unticked.
					editor.remove(recipe_id);
					editor.putString("shopping", newRecipes);
					
					// commit writes synchronously, so a read right after the tap sees the new
					// list.
					editor.commit();
			    
			    }
			
			});

			// The later height and width assignments override these 40 pixels, so the cross ends
			// up 45 by 45 pixels.
			RelativeLayout.LayoutParams resize = new RelativeLayout.LayoutParams(40, 40);

			orangecross.setLayoutParams(resize);
				
			orangecross.getLayoutParams().height = 45;
			orangecross.getLayoutParams().width = 45;
			
			cross.addView(orangecross);
			cross.addView(recipeName);
				
			// The title row goes first in the card, above the ingredient rows.
			innerList.addView(cross);
				
			//ADD THE INGREDIENTS FOR THE PAGE
			for(Ingredient ingredient: pageIngredient)		 
        	{
				boolean strikeThrough = false;
				// strikeCheck records whether this ingredient was checked when the row was built.
				// The click handler decides between adding the id and removing it from the
				// checked list as it is stored at the time of the click.
				final int strikeCheck; 
				final int ingredientId = ingredient.getId();
				final String recipeId = separatedRecipes[index];
				
				// Ticked ids for this recipe, for example "31,45" stored under key "12". An
				// ingredient whose id appears here starts struck through.
				String checkedList = sharedPreferences.getString(recipeId, "");
				if (checkedList != ""){
					String [] separatedIds = checkedList.split(",");
					if (separatedIds.length > 0){
						for (int k = 0; k < separatedIds.length; k++){
							if (separatedIds[k] != null && separatedIds[k] != "" && separatedIds[k] != "null"){
								// Each stored part is parsed as an int before comparing, so it
								// must be numeric.
								if (Integer.parseInt(separatedIds[k]) == ingredientId){
									strikeThrough = true;
									break;
								}
							}
						}
					}
				}
				
				
		    	// A 1-pixel-wide view added after each ingredient row.
		    	View line = new View(this);
		    		line.setLayoutParams(new android.view.ViewGroup.LayoutParams(1, LayoutParams.WRAP_CONTENT));
		    
		    	// create a new textview for the ingredient
				final TextView ingredientName = new TextView(this);
				String itemText = ingredient.getIngredientTitle() + "  ";
				ingredientName.setText(itemText);
				ingredientName.setTextSize(18);
				
				// A ticked ingredient has both its name and its quantity struck through. Later
				// clicks change only the name's strike.
				if (strikeThrough == true){
					strikeCheck = 1;
					ingredientName.setPaintFlags(ingredientName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
				else{
					strikeCheck = 0;
				}
				ingredientName.setTypeface(NormalText, Typeface.BOLD_ITALIC);
				ingredientName.setPadding(200, 80, 10, 0);
				ingredientName.setGravity(Gravity.RIGHT);
						
				// create a new textview for the measurement 
				TextView measurement = new TextView(this);			
				String itemSize =  ingredient.getIngredientQuantity();
				measurement.setText(itemSize);
				measurement.setTextSize(18);
				
				if (strikeThrough == true){
					measurement.setPaintFlags(measurement.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
				measurement.setTypeface(NormalText, Typeface.BOLD);
				measurement.setPadding(70, 80, 10, 0);
				measurement.setGravity(Gravity.RIGHT);
				measurement.setTextColor(Color.parseColor("#222222"));
							
				
				// The quantity and the name share one RelativeLayout. Each TextView applies its
				// own right gravity and padding within it.
				RelativeLayout rel = new RelativeLayout(this);
				rel.addView(measurement);
				rel.addView(ingredientName);
							
				// The ingredient row is added before its separator line, keeping the recipe's
				// ingredient order.
				innerList.addView(rel); 
				
				innerList.addView(line); 
				
				// Toggles this ingredient in the recipe's ticked list as stored at click time.
				// With "31,45", tapping 45 clears its strike and leaves "31"; tapping 50 strikes
				// it and gives "31,45,50".
				ingredientName.setOnClickListener(new View.OnClickListener() {    
					public void onClick(View v){  
						
						String checkedList = sharedPreferences.getString(recipeId, "");
						String newIdList = "";
						boolean checked = false;
						if (checkedList != "" ){
							String [] separatedIds = checkedList.split(",");
							if (separatedIds.length > 0){
								

								for (int k = 0; k < separatedIds.length; k++){
									if (separatedIds[k] != null && separatedIds[k] != "" && separatedIds[k] != "null"){
										
										if (Integer.parseInt(separatedIds[k]) == ingredientId ){
											ingredientName.setPaintFlags(ingredientName.getPaintFlags() &(~Paint.STRIKE_THRU_TEXT_FLAG));
											checked = true;
										}
										else {
											// Every id that is not this ingredient is kept,
											// followed by a comma.
											newIdList += separatedIds[k] + ",";
										}											
									}
								}
								// The comma after each kept id lets a new id be appended directly.
								// Only the removal case needs its trailing comma trimmed.
								if (!checked){
									ingredientName.setPaintFlags(ingredientName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
									newIdList += Integer.toString(ingredientId);
								}
								else if (newIdList.length() > 0) {
									newIdList = newIdList.substring(0,newIdList.length()-1);
								}
							}
																
							// An emptied list removes the key instead of storing "". For example,
							// unticking 45 when the list is just "45" deletes the key.
							if (newIdList.length() > 0){
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString(recipeId, newIdList);
								editor.commit();
							}
							else{
								SharedPreferences.Editor editor = sharedPreferences.edit();            
								editor.remove(recipeId);
								editor.commit();
							}
						}	
						else{
							// With no stored list, this ingredient's id alone becomes the value,
							// for example "31".
							ingredientName.setPaintFlags(ingredientName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(recipeId, Integer.toString(ingredientId));
							editor.commit();
						}
										
						// Redraws the name so the changed strike flag shows at once.
						ingredientName.invalidate();
				    }
				});
        	}
			
			
			// Each finished card is appended to shoppingLinear, so cards follow the order of the
			// "shopping" string.
			LinearLayout shoppingLinear = (LinearLayout)findViewById(R.id.shoppingLinear);
			shoppingLinear.addView(innerList);
			
			
			}}}
		else{
			
	
			// Clears the main layout and shows one centred white message on black in its place.
			LinearLayout parentlayout = (LinearLayout)findViewById(R.id.mainlinear);
			parentlayout.removeAllViews();

			parentlayout.setBackgroundColor(Color.BLACK);
			
			TextView noResults;
			noResults = new TextView(this);

			noResults.setText(getResources().getString(R.string.emptyshoppinglist));
			noResults.setTypeface(NormalText);
			noResults.setTextSize(24);

			LayoutParams lp = new LinearLayout.LayoutParams(
				    LayoutParams.MATCH_PARENT,
				    LayoutParams.WRAP_CONTENT
				);
			lp.setMargins(0, 120, 0, 0);
			noResults.setLayoutParams(lp);
			noResults.setTextColor(Color.WHITE);
			noResults.setGravity(Gravity.CENTER);
			parentlayout.addView(noResults);
		}
		 ///navigation drawer actions
		
        //Resources
        drawerListViewItems = getResources().getStringArray(R.array.items);
       
 
       
        // ListView Adapter that will hold ListView items
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerListView.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_listview_item, drawerListViewItems));
         
        // Initialize Drawer Layout and ActionBarToggle
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the action bar's home button. onPostCreate and onConfigurationChanged
        // keep its indicator in step.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
             
          
        };
         
        mDrawerLayout.setDrawerListener(mDrawerToggle);
         
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
      
        drawerListView.setOnItemClickListener(new DrawerItemClickListener());
	}

//============================================== NAVIGATION DRAWER METHODS ==============================================	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_actions, menu);

		SearchManager searchManager = (SearchManager) getSystemService(
				Context.SEARCH_SERVICE);
    	SearchView searchView =(SearchView) menu.findItem(R.id.action_search).getActionView();
    	searchView.setSearchableInfo(searchManager.
    			getSearchableInfo(getComponentName()));
 
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

		// ActionBarDrawerToggle toggles between the ActionBar image and the 
		// up indicator. Make sure the toggle is set up in onCreate()
        if (mDrawerToggle.onOptionsItemSelected(item)) {
          // True means the toggle opened or closed the drawer, so the item needs no further
          // handling.
          return true;
        }
		
		//Handle action buttons
		switch(item.getItemId()) {
        case R.id.action_search:
     
          
            // The search item is consumed here because its SearchView handles the input itself.
            return true;
        default:
            return super.onOptionsItemSelected(item);
    }   
	}
 
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Always reports the navigation item as not handled.
		return false;
	}
	
	/**
	 * ImageManagerListener requires these download callbacks; both have empty bodies.
	 */
	@Override
	public void onImageDownloadFailed(String distant_uri, String local_uri,
			String message) {
		
	}

	@Override
	public void onImageDownloaded(ImageView imageView, String distant_uri,
			String local_uri, long width, long height) {
		
	}

	/**
	 * The toggle's indicator matches the drawer's state only after syncState runs here.
	 */
	protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
 
	@Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggles
	        mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	 
	 /**
	  * Chooses a screen by the tapped row's text. The shopping label starts this same activity
	  * class again, and a new instance builds the list from the stored preferences.
	  */
	 private class DrawerItemClickListener implements ListView.OnItemClickListener {

		   @SuppressWarnings("rawtypes")
		@Override
		   public void onItemClick(AdapterView parent, View view, int position, 
		       long id) {
		    	  // Casts the row view to TextView, so the drawer row layout must have a TextView
		    	  // as its root.
		    	  String link = (String) (((TextView) view).getText());
		     
		    	   if (link.equals(getApplicationContext().getString(R.string.home))){
		    		   Intent homeActivity = new Intent(ShoppingActivity.this, MainActivity.class);
			   		    startActivity(homeActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.show)))
		    	   {
		    		   Intent showActivity = new Intent(ShoppingActivity.this, ShowActivity.class);
		  		    startActivity(showActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.vote)))
		    	   {
		    		   Intent voteActivity = new Intent(ShoppingActivity.this, VoteActivity.class);
		  		    startActivity(voteActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.recipes)))
		    	   {
		    		   Intent recipesActivity = new Intent(ShoppingActivity.this, RecipesActivity.class);
		    		   startActivity(recipesActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.cookbook)))
		    	   {
		    		   Intent cookbookActivity = new Intent(ShoppingActivity.this, CookbookActivity.class);
		    		   startActivity(cookbookActivity);
		    	   }
		    	   else if (link.equals(getApplicationContext().getString(R.string.shopping)))
		    	   {
		    		   Intent shoppingActivity = new Intent(ShoppingActivity.this, ShoppingActivity.class);
		    		   startActivity(shoppingActivity);
		    	   }
		    
		    // Closes the drawer after every tap, including labels that match no screen.
		    mDrawerLayout.closeDrawer(drawerListView);   
		   }
		  }
}
