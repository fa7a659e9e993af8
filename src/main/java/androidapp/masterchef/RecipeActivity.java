/*
 * Shows one recipe: it reads the recipe id and an ordered id list from the launching intent, loads
 * the title, chef, servings, preparation time and image through DatabaseHelper, and lets the user
 * swipe to the neighbouring recipes in that list. Favourites and the shopping list are
 * comma-separated id strings stored under the "favourites" and "shopping" keys of the default
 * SharedPreferences. They are read in onCreate and rewritten by the like and add-to-shopping-list
 * listeners. Two toggle buttons swap the bottom panel between an ingredient list and the method
 * text. A custom action bar with search and cross icons, plus a navigation drawer that opens the
 * other screens, complete the layout.
 */
package androidapp.masterchef;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidapp.masterchef.imagemanager.ImageManager;
import androidapp.masterchef.imagemanager.NotInCacheException;
import androidapp.masterchef.sqlite.helper.DatabaseHelper;
import androidapp.masterchef.sqlite.model.Ingredient;
import androidapp.masterchef.sqlite.model.Recipe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecipeActivity extends Activity implements View.OnClickListener {

	DatabaseHelper db;
	/**
	 * activeStateIng and activeStateMeth are 0/1 flags for the two panel toggles, and at most one
	 * of them is 1 at a time. lastRecipe and nextRecipe hold the ids that a swipe opens, computed
	 * once in onCreate.
	 */
	int activeStateIng = 0, activeStateMeth=0, lastRecipe, nextRecipe;
	/**
	 * Image filename as stored in the database, with its extension. It is used both to derive a
	 * bundled drawable name and to build the download path.
	 */
	String origFilename = "";
	/**
	 * 1 when the current recipe's id is in the stored favourites. The like button flips it and
	 * rewrites the preference to match.
	 */
	int favourite = 0;
	SharedPreferences sharedPreferences = null;
	int recipeId = 0;
	/**
	 * Ordered recipe ids passed in as the "all" extra. It is handed unchanged to the next
	 * RecipeActivity, so paging continues through the same sequence.
	 */
	ArrayList<Integer> idlist = null;
	Drawable myDrawable = null;
	
	/**
	 * Minimum horizontal travel, in pixels, between the fling's down and up events for it to count
	 * as a page swipe.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	/**
	 * A fling whose vertical drift exceeds this many pixels is treated as a scroll, not a swipe,
	 * and is ignored.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	/**
	 * Minimum horizontal fling speed, in pixels per second, reported to onFling.
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	private DrawerLayout mDrawerLayout;

	private ListView drawerListView;

	private ActionBarDrawerToggle mDrawerToggle;

	private String[] drawerListViewItems;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe);


		// Gesture detection
		Bundle genericBundle = getIntent().getExtras(); 
        // The detector receives the intent extras, but paging reads idlist, nextRecipe and
        // lastRecipe from the activity fields set further down.
        gestureDetector = new GestureDetector(new MyGestureDetector(genericBundle));
        // Passes every touch on the container to the gesture detector. Its return value decides
        // whether the event counts as consumed.
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        
 
		final ActionBar actionBar = getActionBar();  
		// Custom view plus home icon, so the layout set by barSetup replaces the default title.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
		barSetup(actionBar,0);


		final LinearLayout container = (LinearLayout)findViewById(R.id.container);
		// Registering a click listener makes the container clickable. It therefore keeps receiving
		// the rest of a touch sequence even when the gesture detector does not consume the down
		// event, and that is what lets onFling see the whole swipe.
		container.setOnClickListener(this);
		container.setOnTouchListener(gestureListener);
		
		
		
		Typeface face = Typeface.createFromAsset(getAssets(),
		        "fonts/FS Clerkenwell Light.ttf");

		//Getting intents
		Intent i = getIntent(); 
		// Requires both the "id" and "all" extras. getExtras() and idlist are dereferenced without
		// checks.
		recipeId = i.getExtras().getInt("id");
		idlist = i.getExtras().getIntegerArrayList("all");
		// Neighbours wrap around the ends of the list. For idlist [4,7,9] and recipeId 9, index is
		// 2, so nextRecipe wraps to 4 and lastRecipe is 7. For recipeId 4, lastRecipe wraps to 9.
		// The id is expected to occur in the list.
		int index = idlist.indexOf(recipeId);
		int listSize = idlist.size();
		if ((index + 1) !=  listSize ) { 
			nextRecipe = idlist.get(index+1);
		} else {
			nextRecipe = idlist.get(0);
		}
		if ((index - 1) != -1 ) { 
			lastRecipe = idlist.get(index-1);
		} else {
			lastRecipe = idlist.get(idlist.size()-1);
		}

		db = new DatabaseHelper(getApplicationContext());
		// getRecipe returns a list of rows. The loops below walk every row, so with more than one
		// row the servings and preparation strings are concatenated, and the last title wins.
		List<Recipe> pageRecipe = db.getRecipe(recipeId);

		String chefName = db.getRecipeChef(recipeId);
		TextView chefText = (TextView) findViewById(R.id.author);
		chefText.setTypeface(face);
		if (chefName != "") {
			chefText.setText("by " + chefName);
		}

		TextView servesText = (TextView) findViewById(R.id.servesText);
		servesText.setTypeface(face,Typeface.ITALIC);
		String serves = "";

		TextView prepText = (TextView) findViewById(R.id.prepText);
		prepText.setTypeface(face,Typeface.ITALIC);
		String prep = "";

		// Blank values and the literal text "null" are both skipped, so an unset database column
		// shows nothing instead of the word null.
		for (Recipe recipe : pageRecipe) {
			// Serves and prep time


			if (recipe.getRecipePeopleServes() != null && !recipe.getRecipePeopleServes().equals("") && !recipe.getRecipePeopleServes().equals("null")) {
				serves = serves + recipe.getRecipePeopleServes();  
			}


			if (recipe.getRecipePreparationTime() != null && !recipe.getRecipePreparationTime().equals("") && !recipe.getRecipePreparationTime().equals("null")) {
				prep = prep + recipe.getRecipePreparationTime();  
			} 

		}

		// The unit suffix from resources is appended only when a value was collected. For example,
		// a stored serves value of "4" becomes "4" followed by the peopleserves string.
		if (serves != "") {
			serves = serves + getResources().getString(R.string.peopleserves);  
		}
		servesText.setText(serves);

		if (prep != "") {
			prep = prep + getResources().getString(R.string.timetocook);  
		}
		prepText.setText(prep);


		
		ImageView shareicon = (ImageView) findViewById(R.id.shareicon);
		// Shares a plain-text web address ending in the recipe id through the system chooser, so
		// any app that accepts ACTION_SEND text can receive it.
		shareicon.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	// Launch a social media sharing dialog
		        	String message = "http://www.cookingshow.example/recipes/"+recipeId;
		        	Intent share = new Intent(Intent.ACTION_SEND);
		        	share.setType("text/plain");
		        	share.putExtra(Intent.EXTRA_TEXT, message);
		        	startActivity(Intent.createChooser(share, "Masterchef"));
		        }
		});
		
		// Grab string from preferences to see if it's a favourite
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A null value means nothing was ever saved. In that case the heart stays off and no
		// rewrite happens.
		String cookbookRecipes = sharedPreferences.getString("favourites", null);
		
		// Do something if this is a favourite
		if (cookbookRecipes != null) {
			// Set when any entry fails to parse as an integer, which triggers the rewrite of the
			// stored string below.
			boolean convertpreferences = false;

			// Check if it's a favourite
			String[] separatedRecipes = null;
			if (cookbookRecipes.length() > 0) {
				separatedRecipes = cookbookRecipes.split(",");
				// Change view to reflect liked status
				if (separatedRecipes.length > 0) {
					// Scans entries in order. The break stops at the first match, so entries after
					// the current recipe's id are never parsed and cannot set convertpreferences.
					for (int favIndex=0;favIndex<separatedRecipes.length;favIndex++) {
						// Check if it's new format recipe
						if (separatedRecipes[favIndex]!="") {
							try {
								// An entry that is not a plain integer lands in the catch, marks
								// the string for rewriting and the scan continues.
								int cookbookrecipeid = Integer.parseInt(separatedRecipes[favIndex]);
								if (cookbookrecipeid == recipeId) {
									favourite = 1;
									ImageView saveImg = (ImageView) findViewById(R.id.cookbooksave);
									saveImg.setImageResource(R.drawable.hearton);
									break;
								}
							} catch (NumberFormatException ex) { 
								convertpreferences = true;
							}
						}
					}
				}
			}

			// Remove old format preferences
			if (convertpreferences == true) {
				// Rejoins every non-null entry from the split with commas and commits it
				// synchronously with commit(). For example, ["3","x","5"] joins to "3,x,5," and
				// then the trailing comma is removed.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				String faves = "";

				for (int saveIndex=0;saveIndex<separatedRecipes.length;saveIndex++) {
					if (separatedRecipes[saveIndex] != null) {
						faves = faves + separatedRecipes[saveIndex]  + ",";
					}
				}
				// Take off last comma
				if (faves!="") {
					// Drops the single trailing comma the loop always adds after the last entry.
					faves = faves.substring(0, faves.length() - 1);
				}
				editor.putString("favourites", faves);
				editor.commit();
			}

		}
		
		


		
		

		
		
		TextView recipe_title = (TextView)findViewById(R.id.recipe_title);
		ImageView recipeImg = (ImageView)findViewById(R.id.foodpic);
		recipe_title.setTypeface(face);
				
		// Wires the ingredients, method and like buttons. recipeId is passed as a long and
		// captured by their listeners.
		addOnClicks(recipeId);
				
		Log.d("Recipe", "RECIPE = " + pageRecipe);
		// Sets the title from each returned row, so the title shown comes from the last row.
		for (Recipe recipe : pageRecipe) {
			// Title
			Log.d("Recipe", "RECIPE = " + recipe.getRecipeTitle());
			recipe_title.setText(recipe.getRecipeTitle());
		}
		
		// Set recipe image
		// Calculate the filename
		try {
			// A ParseException is only printed, and origFilename then keeps its previous value,
			// the empty string set at declaration.
			origFilename = db.getRecipeImageFromId(recipeId);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Derives a resource name from the stored filename. For example, "12 Lamb Tagine.jpg"
		// becomes "12 Lamb Tagine", then "12 lamb tagine", then "12lambtagine", and the loop
		// strips the leading digits to give "lambtagine". The name must contain a dot, and at
		// least one letter must remain after cleaning.
		int extensionIndex = origFilename.lastIndexOf(".");
		String filename = origFilename.substring(0, extensionIndex);

		// Strip off preceding numbers
		filename = filename.toLowerCase(Locale.ENGLISH);
		// Android resource names cannot contain spaces or punctuation, so everything outside a-z
		// and 0-9 is removed.
		filename = filename.replaceAll("[^a-z0-9]", "");

		// Resource names cannot start with a digit, so leading digits are peeled off one at a
		// time.
		while(filename.charAt(0) >= '0' && filename.charAt(0) <= '9')
		{
			filename = filename.substring(1);
		}


		String uri = "drawable/" + filename;  
		// Resolves "drawable/<name>" in the running package. getIdentifier returns 0 when there is
		// no such resource.
		int imageResource = getResources().getIdentifier(uri, null, getPackageName());
		
		
		
		// Use the bundled drawable, otherwise download the image
		int resID = getResources().getIdentifier(filename, "drawable", "androidapp.masterchef");
		if (resID == 0) {
			// The remote image path uses the original filename, not the cleaned name. The 420/300
			// suffix is part of the requested path.
			String url = "http://www.cookingshow.example/img/"+origFilename+"/420/300";
			// Percent-encodes spaces, which are common in the stored filenames, so the path is a
			// valid URL. Other characters are left as they are.
			url = url.replaceAll(" ", "%20");
			try {
				ImageManager imageManager = ImageManager.getInstance(getApplicationContext());
				imageManager.addToDownloadList(url, recipeImg, null);
			} catch (NotInCacheException e) {
				e.printStackTrace();
			}
		} else {
			recipeImg.setImageResource(imageResource); 
		}
		
		recipeImg.setImageResource(imageResource);

		// Close DB Connection
		db.closeDB();
		
		// SIDE DRAWER
		
		// load slide menu items
		drawerListViewItems = getResources().getStringArray(R.array.items);

		drawerListView = (ListView) findViewById(R.id.left_drawer);

		// adding nav drawer items to the list

		drawerListView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_listview_item, drawerListViewItems));

		// The drawer layout and toggle must be created before onPostCreate, which calls syncState
		// on mDrawerToggle.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The toggle animates the drawer icon in the action bar. Its open and close callbacks
		// replace the action bar title with fixed text.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				// set action bar title
				super.onDrawerClosed(view);
				getActionBar().setTitle("Title One");
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				getActionBar().setTitle("Title Two");
			}
		};
		
		// Registering the toggle as the drawer listener is what drives its icon state and its
		// title callbacks.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		// OnItemClick
		drawerListView.setOnItemClickListener(new DrawerItemClickListener());


	}

	/**
	 * Returns the top of the window's visible display frame, which is the height of any status bar
	 * above the window.
	 */
	public int getStatusBarHeight() { 
		Rect r = new Rect();
		Window w = getWindow();
		w.getDecorView().getWindowVisibleDisplayFrame(r);
		return r.top;
	}

	/**
	 * Subtracts the status bar height from the content view's top offset. The result is the height
	 * of whatever sits between them, such as the action bar.
	 */
	public int getTitleBarHeight() { 
		int viewTop = getWindow().findViewById(android.R.id.content).getTop();
		return (viewTop - getStatusBarHeight());
	}
	
	
	/**
	 * switcher 1 fills layoutBottom with the ingredients of recipeId and adds the
	 * add-to-shopping-list button. Any other value clears the panel, removes that button and
	 * collapses the shadow. recipeId is final so the button's listener can capture it.
	 */
	public void ingredientsBtn(View v,int switcher,final long recipeId) {
		if (switcher == 1) {

			// Create the view

			db = new DatabaseHelper(getApplicationContext());
			List<Ingredient> pageIngredient = db.getRecipeIngredients(recipeId);
			db.closeDB();

			LinearLayout inner = (LinearLayout)findViewById(R.id.layoutBottom);
			// inner is emptied before rows are added, so repeated openings do not stack duplicate
			// lists.
			inner.setPadding(0, 30, 0, 30);
			Typeface face = Typeface.createFromAsset(getAssets(),
			        "fonts/FS Clerkenwell Light.ttf");
			inner.removeAllViews();

			// The shadow strip is shown 10 pixels tall while a panel is open and set to 0 when it
			// closes.
			RelativeLayout shadow = (RelativeLayout)findViewById(R.id.shadow);
			ViewGroup.LayoutParams lp = shadow.getLayoutParams();
			lp.height = 10;
			shadow.setLayoutParams(lp);
			
			// Each ingredient becomes a RelativeLayout holding the name and the quantity,
			// right-aligned and drawn over each other. The different left paddings, 40 and 140,
			// keep them visually apart. A 1-pixel-wide spacer view follows each row.
			for (Ingredient ingredient : pageIngredient) {
				// Create the lines
				View line = new View(this);
				ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(1,  ViewGroup.LayoutParams.WRAP_CONTENT);
				line.setLayoutParams(lineParams);

				// Create the ingredient text
				TextView ingredientName = new TextView(this);
				String itemText = ingredient.getIngredientTitle()+"  "	;

				ingredientName.setText(itemText);
				ingredientName.setTextSize(18);
				ingredientName.setTypeface(face);
				ingredientName.setPadding(40, 20, 10, 0);
				ingredientName.setGravity(Gravity.RIGHT);

				// Create the measurement text
				TextView measurement = new TextView(this);
				String itemSize = ingredient.getIngredientQuantity();

				measurement.setText(itemSize);
				measurement.setTextSize(18);
				measurement.setTypeface(face,Typeface.BOLD);
				measurement.setPadding(140, 20, 10, 0);
				measurement.setTextColor(Color.GRAY);
				measurement.setGravity(Gravity.RIGHT);

				RelativeLayout rel = new RelativeLayout(this);
				rel.setGravity(Gravity.RIGHT);
				rel.addView(ingredientName);
				rel.addView(measurement);

				inner.addView(rel);
				inner.addView(line);
				inner.setGravity(Gravity.RIGHT);
				

			}

			// Caps masterRel at the scroll view's current height and turns fill-viewport off, so
			// the content can grow and scroll to the new panel.
			final ScrollView scroll = (ScrollView)findViewById(R.id.scroll);
			RelativeLayout layout1=(RelativeLayout)findViewById(R.id.masterRel);
			LinearLayout layout=(LinearLayout)findViewById(R.id.layoutBottom);
			RelativeLayout rell = new RelativeLayout(this);
			RelativeLayout.LayoutParams bottomParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rell.setLayoutParams(bottomParams);


			// addBasket is cleared by the close branch and by methodBtn. That keeps at most one
			// shopping-list button present while the toggles alternate.
			final RelativeLayout addBasket = (RelativeLayout)findViewById(R.id.addBasket);
			final TextView addToBasket = new TextView(this);
			ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			((ViewGroup.MarginLayoutParams) params).setMargins(0, 20, 0, 0);
			addToBasket.setLayoutParams(params);

			addToBasket.setTypeface(face);
			addToBasket.setText(getResources().getString(R.string.addtoshoppinglist));
			addToBasket.setPadding(0, 40, 0, 40);
			addToBasket.setTextColor(Color.WHITE);
			addToBasket.setGravity(Gravity.CENTER);
			addToBasket.setBackground(getResources().getDrawable(R.drawable.orangebg));

			
			addBasket.addView(addToBasket);

			// scroll.getHeight() is the height from the last layout pass, so it is zero if this
			// runs before the first layout.
			layout1.getLayoutParams().height = scroll.getHeight();
			scroll.setFillViewport(false);
			final LinearLayout foodpicparent2 = (LinearLayout)findViewById(R.id.foodpicparent2);
			// Posting defers the scroll until after the views just added have been laid out, so
			// foodpicparent2.getTop() reflects the new layout.
			scroll.post(new Runnable() {
				public void run() {
					scroll.smoothScrollTo(0, foodpicparent2.getTop());
				}
			});
			// Appends this recipe to the "shopping" preference and changes the button label to the
			// added text. Each tap appends again, so ids can repeat.
			addToBasket.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Save in shared preferences
					String shoppingRecipes = sharedPreferences.getString("shopping", "");
					// Builds a leading-comma list. For example, "" becomes ",12", and a second
					// recipe 15 then makes it ",12,15".
					shoppingRecipes = shoppingRecipes + "," + recipeId;
					addToBasket.setText(getResources().getString(R.string.addedtoshoppinglist));

					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("shopping", shoppingRecipes);
					editor.commit(); 

				}

			});

		} else {
			// Closing resets the padding and removes the ingredient rows, the shopping button and
			// the shadow, undoing what the open branch added.
			LinearLayout containerRel = ((LinearLayout)findViewById(R.id.layoutBottom));
			containerRel.setPadding(0, 0, 0, 0);
			containerRel.removeAllViews();
			RelativeLayout addBasket = (RelativeLayout) findViewById(R.id.addBasket);
			addBasket.removeAllViews();
			RelativeLayout shadow = (RelativeLayout)findViewById(R.id.shadow);
			ViewGroup.LayoutParams lp = shadow.getLayoutParams();
			lp.height = 0;
			shadow.setLayoutParams(lp);
		}

	}
	
	/**
	 * switcher 1 replaces layoutBottom with the recipe's method HTML rendered in a single
	 * TextView, after removing any shopping button left by the ingredients panel. Any other value
	 * clears the panel and collapses the shadow.
	 */
	public void methodBtn(View v,int switcher,long recipeId) {
		if (switcher == 1) {
			
			// Clears the ingredients panel's button, because opening the method panel does not run
			// ingredientsBtn's close branch.
			RelativeLayout addBasket = (RelativeLayout) findViewById(R.id.addBasket);
			addBasket.removeAllViews();
			
			RelativeLayout shadow = (RelativeLayout)findViewById(R.id.shadow);
			ViewGroup.LayoutParams lp = shadow.getLayoutParams();
			lp.height = 0;
			shadow.setLayoutParams(lp);
			
			// Create the view
			db = new DatabaseHelper(getApplicationContext());
			String recipeMethod = db.getRecipeMethod(recipeId);
			db.closeDB();
			LinearLayout inner = (LinearLayout)findViewById(R.id.layoutBottom);
			inner.setPadding(0, 30, 0, 30);
			Typeface face = Typeface.createFromAsset(getAssets(),
			        "fonts/FS Clerkenwell Light.ttf");

			inner.removeAllViews();
			// Create the lines
			View line = new View(this);
			ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(1,  ViewGroup.LayoutParams.WRAP_CONTENT);
			line.setLayoutParams(lineParams);
			String[] separatedRecipes = recipeMethod.split("</p>");
			LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
			RelativeLayout rel2 = new RelativeLayout(this);
			
			inner.setBackgroundColor(Color.parseColor("#FFFFFF"));

			TextView recipeMethodTxt = new TextView(this);
			// Html.fromHtml turns the stored markup into styled text, so paragraphs and inline
			// tags render instead of showing as raw HTML.
			recipeMethodTxt.setText(Html.fromHtml(recipeMethod));
			recipeMethodTxt.setTextSize(18);
			recipeMethodTxt.setTypeface(face);
			recipeMethodTxt.setBackgroundColor(Color.parseColor("#FFFFFF"));
			recipeMethodTxt.setPadding(50, 20, 50, 20);
			rel2 = new RelativeLayout(this);
			recipeMethodTxt.setBackgroundColor(Color.parseColor("#FFFFFF"));
			rel2.addView(recipeMethodTxt);
			inner.addView(rel2);
			
			
			// SCROLL VIEW FUNCTION
			final ScrollView scroll = (ScrollView)findViewById(R.id.scroll);
			RelativeLayout layout1=(RelativeLayout)findViewById(R.id.masterRel);
			LinearLayout layout=(LinearLayout)findViewById(R.id.layoutBottom);

			// Uses the same resize and deferred-scroll steps as the ingredients panel, so both
			// panels scroll into view the same way.
			layout1.getLayoutParams().height = scroll.getHeight();
			scroll.setFillViewport(false);
			final LinearLayout foodpicparent2 = (LinearLayout)findViewById(R.id.foodpicparent2);
			scroll.post(new Runnable() {
				public void run() {
					scroll.smoothScrollTo(0, foodpicparent2.getTop());
				}
			});
		} else {
			LinearLayout containerRel = ((LinearLayout)findViewById(R.id.layoutBottom));
			containerRel.setPadding(0, 0, 0, 0);
			containerRel.removeAllViews();
			RelativeLayout shadow = (RelativeLayout)findViewById(R.id.shadow);
			ViewGroup.LayoutParams lp = shadow.getLayoutParams();
			lp.height = 0;
			shadow.setLayoutParams(lp);

		}
	}
	
	
	/**
	 * Syncs the drawer icon after the restored state is applied. Without this call the icon can
	 * show the wrong open or closed state.
	 */
	@Override   
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * The toggle keeps its own configuration-dependent resources, so a configuration change must
     * be forwarded to it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    
    /**
     * The toggle consumes the home and up button to open or close the drawer. Other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
          return true;
        }

        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * barNo 0 shows abs_layout2, whose search icon swaps in abs_layout and reruns setup with 1.
	 * barNo 1 wires the search and cross icons of the current custom view, and the cross icon
	 * returns to abs_layout2 with barNo 0. setCustomView inflates fresh views each time, so
	 * listeners must be attached again after every swap, which is why the method calls itself.
	 */
	public void barSetup(ActionBar actionBar,int barNo) {

		if (barNo == 0) {
			actionBar.setCustomView(R.layout.abs_layout2);
			ImageView search = (ImageView) actionBar.getCustomView().findViewById(R.id.searchicon);
			search.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final ActionBar actionBar = getActionBar();  
					actionBar.setCustomView(R.layout.abs_layout);
					barSetup(actionBar,1);
				}
			});
		} else {
			// Runs against whatever custom view is installed, so abs_layout must already be set,
			// as the barNo 0 listener does before calling with 1.
			ImageView search = (ImageView) actionBar.getCustomView().findViewById(R.id.searchicon);
			search.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final ActionBar actionBar = getActionBar();  
					actionBar.setCustomView(R.layout.abs_layout);
					EditText search = (EditText) actionBar.getCustomView().findViewById(R.id.searchfield);
					// An editor action on the search field reinstalls the bar listeners. Returning
					// false leaves the default handling of the action in place, so, for example,
					// the keyboard can still close.
					search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							barSetup(actionBar,1);

							return false;
						}
					});
					actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
					barSetup(actionBar,1);
				}
			});
			ImageView cross = (ImageView) actionBar.getCustomView().findViewById(R.id.crossicon);
			cross.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final ActionBar actionBar = getActionBar();  
					actionBar.setCustomView(R.layout.abs_layout2);
					barSetup(actionBar,0);
				}
			});
		}
	}
	
	/**
	 * The ingredients and method buttons share activeStateIng and activeStateMeth. Opening one
	 * sets the other flag to 0 and greys its button, so the next tap on the other button opens it
	 * instead of closing it. The like button keeps favourite and the "favourites" preference in
	 * step.
	 */
	private void addOnClicks(final long recipeId) {
		final RelativeLayout ingredients_button = (RelativeLayout)findViewById(R.id.ingredients_button);
		final RelativeLayout method_button = (RelativeLayout)findViewById(R.id.method_button);
		final TextView method = (TextView)findViewById(R.id.method);
		final TextView ingredients = (TextView)findViewById(R.id.ingredients);

		ingredients_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set colour to orange here
				int orange = Integer.parseInt("f26a35", 16)-16777216;
				int grey = Integer.parseInt("999999", 16)-16777216;

				// Only the ingredients panel is redrawn here. The method content is not closed
				// explicitly, because ingredientsBtn empties layoutBottom before filling it.
				if (activeStateIng == 0) {
					ingredients.setTextColor(orange);
					ingredients_button.setBackgroundResource(R.drawable.button_gradient_inverse);
					activeStateIng = 1;
					activeStateMeth = 0;

					method.setTextColor(grey);
					method_button.setBackgroundResource(R.drawable.button_gradient);
					ingredientsBtn(v,1,recipeId);
				} else {
					ingredients.setTextColor(grey);
					ingredients_button.setBackgroundResource(R.drawable.button_gradient);
					activeStateIng = 0;
					ingredientsBtn(v,0,recipeId);
				}
			}
		});


		method_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Set colour to orange here
				int orange = Integer.parseInt("f26a35", 16)-16777216;
				int grey = Integer.parseInt("999999", 16)-16777216;


				// Mirrors the ingredients toggle. methodBtn likewise empties layoutBottom first,
				// which replaces an open ingredient list.
				if (activeStateMeth == 0) {
					method.setTextColor(orange);
					method_button.setBackgroundResource(R.drawable.button_gradient_inverse);
					activeStateMeth = 1;
					activeStateIng = 0; 

					ingredients.setTextColor(grey);
					ingredients_button.setBackgroundResource(R.drawable.button_gradient);
					methodBtn(v,1,recipeId);
				} else {
					method.setTextColor(grey);
					method_button.setBackgroundResource(R.drawable.button_gradient);
					activeStateMeth = 0;
					methodBtn(v,0,recipeId);
				}
			}
		});



		final RelativeLayout likebtn = (RelativeLayout)findViewById(R.id.like_button);
		likebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Save in shared preferences
				if (favourite == 1) {
					favourite = 0;
					Toast.makeText(getApplicationContext(), "\u062a\u0645 \u0627\u0644\u062d\u0630\u0641 \u0645\u0646 \u0643\u062a\u0627\u0628 \u0627\u0644\u0637\u0647\u064a", Toast.LENGTH_SHORT).show();
					ImageView saveImg = (ImageView) findViewById(R.id.cookbooksave);
					saveImg.setImageResource(R.drawable.heart);

					// The stored string is split without a null check. The heart is only on when
					// onCreate found the id in a non-null string or when a previous tap in this
					// branch stored one.
					String cookbookRecipes = sharedPreferences.getString("favourites", null);
					String[] separatedRecipes = cookbookRecipes.split(",");
					String newFavourites = "";

					// Remove this favourite
					int nullCheck = 0;
					// Rebuilds the list without this recipe. For example, "3,12,5" with recipeId
					// 12 gives "3,5,". Entries that fail to parse are left out and set nullCheck.
					for (int favIndex=0;favIndex<separatedRecipes.length;favIndex++) {
						if (separatedRecipes[favIndex] != null) {
							try {
								int cookbookrecipeid = Integer.parseInt(separatedRecipes[favIndex]);
								if (cookbookrecipeid != recipeId) {
									newFavourites = newFavourites + separatedRecipes[favIndex] + ",";
								}
							} catch (NumberFormatException ex) { 
								nullCheck = 1;
							}
						}
					}

					// Remove old format preferences
					if (nullCheck == 1) {
						// Writes back every non-null entry, including unparsable ones. The commit
						// at the end of this branch then overwrites it with newFavourites.
						SharedPreferences.Editor editor = sharedPreferences.edit();
						String faves = "";

						for (int saveIndex=0;saveIndex<separatedRecipes.length;saveIndex++) {
							if (separatedRecipes[saveIndex] != null) {
								faves = faves + separatedRecipes[saveIndex]  + ",";
							}
						}

						// Take off last comma
						if (faves!="") {
							faves = faves.substring(0, faves.length() - 1);
						}
						
						editor.putString("favourites", faves);
						editor.commit();
					}

					// Trims the trailing comma left by the loop. For example, "3,5," becomes
					// "3,5".
					if (newFavourites != "") {
						newFavourites = newFavourites.substring(0, newFavourites.length() - 1);
					}

					// This write runs last in the branch, so newFavourites is the value left in
					// the preference.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("favourites", newFavourites);
					editor.commit();


				} else {
					favourite = 1;
					Toast.makeText(getApplicationContext(), "\u062a\u0645\u062a \u0627\u0644\u0627\u0636\u0627\u0641\u0629 \u0644\u0643\u062a\u0627\u0628 \u0627\u0644\u0637\u0647\u064a", Toast.LENGTH_SHORT).show();
					ImageView saveImg = (ImageView) findViewById(R.id.cookbooksave);
					saveImg.setImageResource(R.drawable.hearton);

					String cookbookRecipes = sharedPreferences.getString("favourites", null);
					// Appends with a leading comma. For example, "3,5" becomes "3,5,12", so
					// readers must cope with an empty entry when the stored string starts empty.
					cookbookRecipes = cookbookRecipes + "," + recipeId;
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("favourites", cookbookRecipes);
					editor.commit();


				}


			}
		});
	}
	
	// Generate Action Bar
	@SuppressLint("NewApi")
	private void setupActionBar() {
		
		
		// Installs an inflated action_bar_title layout as the custom action bar view. The title
		// and icon defaults are turned off by the calls below.
		ActionBar ab = getActionBar();
        ab.setDisplayShowCustomEnabled(true);        // enables the activity to set a custom title
        ab.setDisplayShowTitleEnabled(false);        // disables the default centered MyActivity label
        ab.setIcon(R.drawable.blue);                // set your desired icon here

        ab.setDisplayShowHomeEnabled(false);        // disables the icon set above

        LayoutInflater inflator =  (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied to v.
        View v = inflator.inflate(R.layout.action_bar_title, null);

        TextView view = (TextView) v.findViewById(R.id.title); 

        ab.setCustomView(v);
    }


	/**
	 * Receives clicks on the container, which this activity registers for, and does nothing.
	 * Swipes are handled by the container's touch listener instead.
	 */
	@Override
	public void onClick(View v) {

		
	}
	
	// OnItemClick
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		/**
		 * Matches the tapped row's text against the drawer label strings and starts the matching
		 * screen. It relies on each drawer row being a TextView.
		 */
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {

			// The list is built from R.array.items, so its entries must use the same text as the
			// home, show, vote, recipes, cookbook and shopping strings to match.
			String link = (String)((TextView)view).getText();

			if (link.equals(getApplicationContext().getString(R.string.home))) {

				Intent homeActivity = new Intent(RecipeActivity.this, MainActivity.class);
				startActivity(homeActivity);

			} else if (link.equals(getApplicationContext().getString(R.string.show))) {
				Intent showActivity = new Intent(RecipeActivity.this, ShowActivity.class);
				startActivity(showActivity);

			} else if (link.equals(getApplicationContext().getString(R.string.vote))) {
				Intent voteActivity = new Intent(RecipeActivity.this, VoteActivity.class);
				startActivity(voteActivity);

			} else if (link.equals(getApplicationContext().getString(R.string.recipes))) {
				Intent recipesActivity = new Intent(RecipeActivity.this, RecipesActivity.class);
				startActivity(recipesActivity);

			} else if (link.equals(getApplicationContext().getString(R.string.cookbook))) {
				Intent cookbookActivity = new Intent(RecipeActivity.this, CookbookActivity.class);
				startActivity(cookbookActivity);

			} else if (link.equals(getApplicationContext().getString(R.string.shopping))) {
				Intent shoppingActivity = new Intent(RecipeActivity.this, ShoppingActivity.class);
				startActivity(shoppingActivity);
			}

			// Closes the drawer after every tap, including taps that match no label.
			mDrawerLayout.closeDrawer(drawerListView);
		}
	}
	
	/**
	 * Turns horizontal flings into paging between recipes by starting a fresh RecipeActivity and
	 * finishing this one.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private Bundle b;

		/**
		 * Keeps the bundle it is given. Paging itself reads the outer activity's fields.
		 */
		public MyGestureDetector(Bundle bundles)   
		{
			this.b = bundles;  
		}

		/**
		 * A fling qualifies when vertical drift is at most 250 px, horizontal travel exceeds 120
		 * px and horizontal speed exceeds 200 px/s. For example, moving from x=500 to x=300 at 400
		 * px/s opens nextRecipe. Any exception is swallowed, and the method always returns false.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {

				// Rejects diagonal or mostly vertical movement before any direction test.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe: next recipe
				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Passes the same id list on, so the next screen computes its neighbours from
					// the same order.
					Intent i = new Intent(RecipeActivity.this, RecipeActivity.class); 
					i.putExtra("id", nextRecipe);
					i.putExtra("all", idlist);
					startActivity(i);
					// Finishing this screen stops the back stack from growing by one screen per
					// swipe.
					finish();


					// left to right swipe: previous recipe
				}  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Intent i = new Intent(RecipeActivity.this, RecipeActivity.class); 
					i.putExtra("id", lastRecipe);
					i.putExtra("all", idlist);
					startActivity(i);
					finish();

				}  
			} catch (Exception e) {
			}
			// Reports the fling as unconsumed even when it paged.
			return false; 
		}

	}

}
