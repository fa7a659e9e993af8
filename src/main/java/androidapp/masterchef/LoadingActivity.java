/*
 * Fills or refreshes the local SQLite database from a remote JSON feed while a loading screen is
 * shown, then opens MainActivity. onCreate starts LoadViewTask, whose background step only
 * launches a second task, ImportFeed, which does all the work. ImportFeed compares the time stored
 * under the "dbload" preference with the current time to set the shared field update: 0 loads the
 * full feed and creates rows, 1 loads a dated feed and updates rows, and 2 skips the request and
 * leaves at once. In modes 0 and 1 it walks the named arrays under "data", builds a model object
 * per row and hands it to DatabaseHelper, then records the load time, closes the database and
 * starts MainActivity.
 */
package androidapp.masterchef;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TextView;

import androidapp.masterchef.sqlite.helper.DatabaseHelper;
import androidapp.masterchef.sqlite.model.Banner;
import androidapp.masterchef.sqlite.model.Chef;
import androidapp.masterchef.sqlite.model.Contestant;
import androidapp.masterchef.sqlite.model.DishType;
import androidapp.masterchef.sqlite.model.Episode;
import androidapp.masterchef.sqlite.model.Image;
import androidapp.masterchef.sqlite.model.Ingredient;
import androidapp.masterchef.sqlite.model.Recipe;
import androidapp.masterchef.sqlite.model.RecipeIngredient;
import androidapp.masterchef.sqlite.model.Relationship;
import androidapp.masterchef.sqlite.model.Video;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity shown while the local database is filled or updated from the
 * remote JSON feed in a background task.
 */
public class LoadingActivity extends Activity {

	//Parsing Tags
	private static String url = "";
	/**
	 * Key of the top-level object whose members are the per-table arrays; every other tag names
	 * either one of those arrays or a column read from each row object.
	 */
	private static final String TAG_DATA = "data";
	private static String TAG_ID = "id";		
	private static String TAG_TITLE = "title";
	private static final String TAG_CONTENT = "content";
	private static final String TAG_DELETED = "deleted";
	private static String TAG_DATE_UPDATED = "date_updated";
	private static String TAG_DATE_CREATED = "date_created";
	private static final String TAG_FIRST_NAME = "first_name";
	private static final String TAG_LAST_NAME = "last_name";
	private static final String TAG_JOB_TITLE = "job_title";
	private static final String TAG_DOB = "dob";
	/**
	 * Array names are singular ("chef", "recipe", "episode"), matching the table names in the JSON
	 * template at the end of the class.
	 */
	private static final String TAG_CHEFS = "chef";
	private static final String TAG_QUANTITY = "quantity";
	private static final String TAG_NAME = "name";
	private static final String TAG_POSITION = "position";
	private static final String TAG_RECIPES = "recipe";
	private static final String TAG_RECIPE_ID = "recipe_id";
	private static final String TAG_INGREDIENT_ID = "ingredient_id";
	private static final String TAG_VEGETARIAN = "vegetarian";
	/**
	 * "dish_type" is used twice: as the name of the array of dish type rows and as the integer
	 * column read from each recipe row.
	 */
	private static final String TAG_DISH_TYPE = "dish_type";
	private static final String TAG_QUICK_EASY = "quick_easy";
	private static final String TAG_PREPARATION_TIME = "preparation_time";
	private static final String TAG_PEOPLE_SERVES = "people_serves";
	private static final String TAG_CATEGORY = "category";
	private static final String TAG_ELIMINATED = "eliminated";
	private static final String TAG_EPISODES = "episode";
	private static final String TAG_NUMBER = "number";
	private static final String TAG_AIR_DATE = "air_date";
	private static final String TAG_TYPE = "type";

	private static final String TAG_VIDEOS = "video";
	private static final String TAG_IMAGE_ID = "image_id";
	private static final String TAG_MAIN_TITLE = "main_title";
	private static final String TAG_IMAGES = "image";
	private static final String TAG_PAGE_ID = "page_id";
	private static final String TAG_INGREDIENTS = "ingredient";
	private static final String TAG_CONTESTANTS = "contestant";
	
	private static final String TAG_BANNERS = "banner";
	
	private static final String TAG_RECIPE_HAS_INGREDIENTS = "recipe_has_ingredient";
	private static final String TAG_ASSIGN_ID = "assign_id";
	private static final String TAG_RELATIONSHIPS = "page_relationships";
	
	private static final String TAG_VIDEO_DURATION = "video_duration";
	private static final String TAG_VIDEO_IMAGE = "video_image";
	private static final String TAG_VIDEO_URL = "video_url";
	private static final String TAG_VIMEO_ID = "vimeo_id";

    /**
     * Holds the "data" node of the last parsed response; it is set inside ImportFeed and read only
     * there.
     */
    JSONObject data = null;
	DatabaseHelper db;
    TextView setuptext ;

    SharedPreferences sharedPreferences = null;
    
	/**
	 * Import mode set by ImportFeed before any request: 0 calls the create methods, 1 calls the
	 * update methods, 2 means nothing is fetched; the row loop reads it to choose between create
	 * and update.
	 */
	int update = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the task starts, so the loading screen is already visible while
		// the import runs.
		setContentView(R.layout.activity_loading);

		//Start the task that loads the JSON data
		new LoadViewTask().execute();

	}

	// The task we are to execute asynchronously.
	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

		/**
		 * Only starts the import task; the work and the switch to MainActivity happen in
		 * ImportFeed.
		 */
		@Override
		protected Void doInBackground(Void... params) { 
		
			// Returns right after launching ImportFeed, so LoadViewTask completes before the
			// import does and nothing waits on ImportFeed's result.
			new ImportFeed().execute();
			return null;
		}

		/**
		 * Starts MainActivity and then finishes this activity, so Back does not lead to the
		 * loading screen; it is called only on the no-update path, while the import path does the
		 * same two steps inline.
		 */
		protected void exitLoading() {
			Intent mainIntent = new Intent(LoadingActivity.this, MainActivity.class);
			LoadingActivity.this.startActivity(mainIntent);
			LoadingActivity.this.finish();			
		}
		
		private class ImportFeed extends AsyncTask<Void, Void, Void> {		
				

			@Override
			protected Void doInBackground(Void... arg0) {
		        // Used only once, for the single GET request below, and only when update is not 2.
		        ServiceHandler sh = new ServiceHandler();

				//Start Database Operations
				db = new DatabaseHelper(getApplicationContext());

				//sharedPreferences: dbload
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				// The stored value is the time of the last completed import in "yyyy-MM-dd
				// HH:mm:ss" form; null or empty means no import has finished yet.
				String dbload = sharedPreferences.getString("dbload", null);

				// Date only, with no time part; in update mode it is appended to the feed URL to
				// request that day's feed.
				String now = (String) DateFormat.format("yyyy-MM-dd", new Date());

				// The same pattern formats now_timestamp and parses it back, so the stored dbload
				// value and today_date share one format and the day count below compares like with
				// like.
				java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String now_timestamp = df.format(Calendar.getInstance(Locale.getDefault()).getTime());


				//Get Todays Date
				Date today_date = null;
				try {
					// The round trip through df drops milliseconds, so today_date is at
					// whole-second precision, the same as the stored dbload value.
					today_date = df.parse(now_timestamp);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// First run, when no dbload is stored: update 0 inserts every row from the full
				// feed via the create methods; the current time is stored as the last load once
				// the feed is imported.
				if(dbload==null || dbload.equals("")){
					update = 0;
					url = "https://www.cooking-show.example/json/";					
					// A "Files" folder is made on external storage on the first run only; the
					// boolean returned by mkdirs is ignored.
					File dir = new File(Environment.getExternalStorageDirectory(), "Files");
					dir.mkdirs();
				}
				else{
					Date last_update = null;
					try {
						last_update = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dbload);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}

					// Elapsed time since the last import. toDays truncates, so the gap must reach
					// a full 24 hours: 23 h 59 min gives 0 days and update 2, 25 h gives 1 day and
					// update 1, so the count goes by elapsed time, not calendar days.
					long mill = today_date.getTime() - last_update.getTime();
					long days = TimeUnit.MILLISECONDS.toDays(mill);			

					if(days>0){ 
						update =1;
						// Update mode requests the feed at the base URL with today's yyyy-MM-dd
						// string appended, and every row it returns goes to an update method
						// instead of a create method.
						url = "https://www.cooking-show.example/json/"+now;	                    
					}
					else
					{
						update = 2;	//Don't update
						// The block below is skipped for update 2, so no request is made, dbload
						// keeps its value, and the next start measures from the same stored time.
						exitLoading();
					}

				}

				// Modes 0 and 1 share the request, parse, store and close sequence below; only the
				// URL and the create-or-update choice differ between them.
				if(update!=2){
		            // Making a request to url and getting response
		            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET); 

		            // A null response imports nothing but still falls through to close the
		            // database and open MainActivity. dbload is left as it was, so the next start
		            // asks again.
		            if (jsonStr != null) {
		                try {
		                    // A body that is not a JSON object, or that lacks "data", throws
		                    // JSONException, which is caught below: nothing is imported and dbload
		                    // is not written, but the database is still closed and MainActivity is
		                    // still started.
		                    JSONObject jsonObj = new JSONObject(jsonStr);

		                    // Getting the data node
		                    data = jsonObj.getJSONObject(TAG_DATA); 

		                    // The index selects the table in a fixed order, contestants at 0
		                    // through episodes at 10. Index 11 matches no branch, so Tabledata
		                    // stays null and that pass does nothing. getJSONArray throws when an
		                    // array is missing, which ends the import at that table and keeps the
		                    // tables already written.
		                    for(int i = 0; i<12; i++){

		                    	JSONArray Tabledata = null; 

		                    	if(i==0){
			                    	Tabledata = data.getJSONArray(TAG_CONTESTANTS);
			                    	Log.d("UPDATE", "Importing Contestants");
		                    	}
		                    	else if(i==1){
			                    	Tabledata = data.getJSONArray(TAG_DISH_TYPE);
			                    	Log.d("UPDATE", "Importing Dish_type");
		                    	}
		                    	else if(i==2){
			                    	Tabledata = data.getJSONArray(TAG_IMAGES);
			                    	Log.d("UPDATE", "Importing Images");
		                    	}
		                    	else if(i==3){
			                    	Tabledata = data.getJSONArray(TAG_INGREDIENTS);
			                    	Log.d("UPDATE", "Importing Ingredients");
		                    	}
		                    	else if(i==4){
			                    	Tabledata = data.getJSONArray(TAG_RECIPES);
			                    	Log.d("UPDATE", "Importing Recipes");
		                    	}
		                    	else if(i==5){
			                    	Tabledata = data.getJSONArray(TAG_RECIPE_HAS_INGREDIENTS);
			                    	Log.d("UPDATE", "Importing Recipe_has_ingredients");
		                    	}
		                    	else if(i==6){
			                    	Tabledata = data.getJSONArray(TAG_VIDEOS);
			                    	Log.d("UPDATE", "Importing Videos");
		                    	}
		                    	else if(i==7){
			                    	Tabledata = data.getJSONArray(TAG_BANNERS);
			                    	Log.d("UPDATE", "Importing Banners");
		                    	}
		                    	else if(i==8){
			                    	Tabledata = data.getJSONArray(TAG_RELATIONSHIPS);
			                    	Log.d("UPDATE", "Importing Relationships");
		                    	}
		                    	else if(i==9){
			                    	Tabledata = data.getJSONArray(TAG_CHEFS);
			                    	Log.d("UPDATE", "Importing Chefs");
		                    	}
		                    	else if(i==10){
			                    	Tabledata = data.getJSONArray(TAG_EPISODES);
			                    	Log.d("UPDATE", "Importing Episodes");
		                    	}

		                    	// Null only on a pass whose index matched no branch above, which
		                    	// is index 11.
		                    	if(Tabledata != null){
	                            for(int row = 0; row < Tabledata.length(); row++){
	                                // Each row object is read with the same full set of keys
	                                // whatever its table, and only the fields that table's model
	                                // takes are used further down.
	                                JSONObject c = Tabledata.getJSONObject(row);
	                                
	                                
	                                //Declare each column
	                                Integer ID = null;
	                                String TITLE = "";
	                                String CONTENT = "";
	                                String FIRST_NAME = "";
	                                String LAST_NAME = "";
	                                String JOB_TITLE = "";
	                                String DOB = "0000-00-00";
	                                String DATE_UPDATED = "0000-00-00 00:00:00";
	                                String DATE_CREATED = "0000-00-00 00:00:00";
	                                String NAME = "";
	                                String TYPE = "";
	                                Integer VEGETARIAN = 0;
	                                Integer DISH_TYPE = 0;
	                                Integer QUICK_EASY = 0;
	                                String PREPARATION_TIME = "";
	                                String PEOPLE_SERVE = "";
	                                Integer CATEGORY_ID = 0;
	                                Integer RECIPE_ID = 0;
	                                Integer INGREDIENT_ID = 0;
	                                String QUANTITY = "";
	                                Integer POSITION = 0;
	                                Integer VIMEO_ID = 0;
	                                String VIDEO_URL = "";
	                                String VIDEO_IMAGE = "";
	                                String VIDEO_DURATION = "";
	                                Integer DELETED = 0;
	                                Integer IMAGE_ID = 0;
	                                String MAIN_TITLE = "";
	                                Integer PAGE_ID = 0;
					    			Integer ASSIGN_ID = 0;
					    			Integer NUMBER = 0;
					    			String AIR_DATE = "0000-00-00 00:00:00";
					    			int ELIMINATED = 0;
					    			
					    			//Fetch key value paired columns from JSON
			    			        try{ ID = c.getInt(TAG_ID); } catch (JSONException e){}
			    			        // Each read, including the ID read above, has its own try
			    			        // block, so an absent or wrongly typed key keeps just that
			    			        // column's default instead of dropping the whole row.
			    			        try{ TITLE = c.getString(TAG_TITLE); } catch (JSONException e){}
			    			        try{ CONTENT = c.getString(TAG_CONTENT); } catch (JSONException e){}                			        
			    			        try{ FIRST_NAME = c.getString(TAG_FIRST_NAME); } catch (JSONException e){}
			    			        try{ LAST_NAME = c.getString(TAG_LAST_NAME); } catch (JSONException e){}
			    			        try{ JOB_TITLE = c.getString(TAG_JOB_TITLE); } catch (JSONException e){}
			    			        try{ DOB = c.getString(TAG_DOB); } catch (JSONException e){}
			    			        try{ DATE_UPDATED = c.getString(TAG_DATE_UPDATED); } catch (JSONException e){}
			    			        try{ DATE_CREATED = c.getString(TAG_DATE_CREATED); } catch (JSONException e){}
			    			        try{ NAME = c.getString(TAG_NAME); } catch (JSONException e){}
			    			        try{ TYPE = c.getString(TAG_TYPE); } catch (JSONException e){}
			    			        try{ VEGETARIAN = c.getInt(TAG_VEGETARIAN); } catch (JSONException e){}
			    			        try{ DISH_TYPE = c.getInt(TAG_DISH_TYPE); } catch (JSONException e){}
			    			        try{ QUICK_EASY = c.getInt(TAG_QUICK_EASY); } catch (JSONException e){}
			    			        try{ PREPARATION_TIME = c.getString(TAG_PREPARATION_TIME); } catch (JSONException e){}
			    			        try{ PEOPLE_SERVE = c.getString(TAG_PEOPLE_SERVES); } catch (JSONException e){}
			    			        try{ CATEGORY_ID = c.getInt(TAG_CATEGORY); } catch (JSONException e){}
			    			        try{ RECIPE_ID = c.getInt(TAG_RECIPE_ID); } catch (JSONException e){}
			    			        try{ INGREDIENT_ID = c.getInt(TAG_INGREDIENT_ID); } catch (JSONException e){}
			    			        try{ QUANTITY = c.getString(TAG_QUANTITY); } catch (JSONException e){}
			    			        try{ POSITION = c.getInt(TAG_POSITION); } catch (JSONException e){}
			    			        try{ VIMEO_ID = c.getInt(TAG_VIMEO_ID); } catch (JSONException e){}
			    			        try{ VIDEO_URL = c.getString(TAG_VIDEO_URL); } catch (JSONException e){}
			    			        try{ VIDEO_IMAGE = c.getString(TAG_VIDEO_IMAGE); } catch (JSONException e){}
			    			        try{ VIDEO_DURATION = c.getString(TAG_VIDEO_DURATION); } catch (JSONException e){}
			    			        try{ DELETED = c.getInt(TAG_DELETED); } catch (JSONException e){}

			    			        try{ IMAGE_ID = c.getInt(TAG_IMAGE_ID); } catch (JSONException e){}
			    			        try{ MAIN_TITLE = c.getString(TAG_MAIN_TITLE); } catch (JSONException e){}

			    			        try{ PAGE_ID = c.getInt(TAG_PAGE_ID); } catch (JSONException e){}
			    			        try{ ASSIGN_ID = c.getInt(TAG_ASSIGN_ID); } catch (JSONException e){}

			    			        try{ NUMBER = c.getInt(TAG_NUMBER); } catch (JSONException e){}
			    			        try{ AIR_DATE = c.getString(TAG_AIR_DATE); } catch (JSONException e){}
			    			        try{ ELIMINATED = c.getInt(TAG_ELIMINATED); } catch (JSONException e){}

			    			        //Replace NULL values
			    			        if("null".equals(DATE_UPDATED) || DATE_UPDATED == null){
			    			        	DATE_UPDATED = "0000-00-00 00:00:00";
			    			        }
					    			if("null".equals(DATE_CREATED) || DATE_CREATED == null){
					    				DATE_CREATED = "0000-00-00 00:00:00";
					    			}
					    			if("null".equals(DOB) || DOB == null){
					    				DOB = "0000-00-00";
					    			}
					    			if("null".equals(AIR_DATE) || AIR_DATE == null){
					    				AIR_DATE = "0000-00-00 00:00:00";
					    			}
									// Stores the birth date as a date-time, so the default
									// "0000-00-00" becomes "0000-00-00 00:00:00", the same shape
									// as the other timestamp fields.
									DOB = DOB + " 00:00:00";

									//Temporary object containing our data in order to pass to DB Helper
			    			        if(i==0){
					    				Contestant temporary = new Contestant(ID, CONTENT, FIRST_NAME, LAST_NAME, 
					    						JOB_TITLE, DOB, DELETED, ELIMINATED, DATE_UPDATED);
				    			        // Mode 0 inserts the row and mode 1 updates it; mode 2
				    			        // never reaches this point because the request block is
				    			        // skipped.
				    			        if(update==0)db.createContestant(temporary);
				    			        else db.updateContestant(temporary);					    				
			    			        }
			    			        else if(i==1){
			    			        	DishType temporary = new DishType(ID, TITLE, POSITION, DATE_UPDATED, DATE_CREATED);
				    			        if(update==0)db.createDishType(temporary);
				    			        else db.updateDishType(temporary);
			    			        }
							        else if(i==2){
							        	Image temporary = new Image(ID, NAME, DATE_UPDATED);
					    			    
						    			if(update==0)db.createImage(temporary);
				    			        else db.updateImage(temporary);
				    			        
							        }
			    			        else if(i==3){
			    			        	Ingredient temporary = new Ingredient(ID, TITLE, DATE_UPDATED, DATE_CREATED);
					    			    if(update==0)db.createIngredient(temporary);
				    			        else db.updateIngredient(temporary);
			    			        }
			    			        else if(i==4){
			    			        	Recipe temporary = new Recipe(ID, TITLE, CONTENT, DELETED, VEGETARIAN, DISH_TYPE, 
							    												QUICK_EASY, PREPARATION_TIME, 
							    												PEOPLE_SERVE, CATEGORY_ID, DATE_UPDATED, DATE_CREATED);
						    			if(update==0)db.createRecipe(temporary);
				    			        else db.updateRecipe(temporary);
			    			        }
			    			        else if(i==5){
					    			    // Links a recipe to an ingredient by RECIPE_ID and
					    			    // INGREDIENT_ID, with a QUANTITY and a POSITION; it is
					    			    // imported after both the ingredient and recipe tables.
					    			    RecipeIngredient temporary = new RecipeIngredient(ID, RECIPE_ID, INGREDIENT_ID, QUANTITY, POSITION, DATE_UPDATED,  DATE_CREATED); 
					    			    if(update==0)db.createRecipeIngredient(temporary);
				    			        else db.updateRecipeIngredient(temporary);
			    			        }
			    			        else if(i==6){
			    			        	Video temporary = new Video(ID, TITLE, CONTENT, DELETED, VIMEO_ID, VIDEO_URL, VIDEO_IMAGE, VIDEO_DURATION, DATE_UPDATED);
						    			if(update==0)db.createVideo(temporary);
				    			        else db.updateVideo(temporary);
			    			        }
			    			        else if(i==7){
					    			    // IMAGE_ID and PAGE_ID are kept as plain integers from the
					    			    // row and are passed on without any lookup here.
					    			    Banner temporary = new Banner(ID, IMAGE_ID, MAIN_TITLE, PAGE_ID, DATE_UPDATED);	
					    			    if(update==0)db.createBanner(temporary);
				    			        else db.updateBanner(temporary);
			    			        }
			    			        else if(i==8){
							        	// TYPE and ASSIGN_ID are read from the row only for this
							        	// table; the other tables ignore them.
							        	Relationship temporary = new Relationship(ID, PAGE_ID, ASSIGN_ID, TYPE, POSITION);
							    		if(update==0)db.createRelationships(temporary);
				    			        else db.updateRelationships(temporary);
					    			    
			    			        }
			    			        else if(i==9){
							        	Chef temporary = new Chef(ID, CONTENT, POSITION, DELETED, FIRST_NAME, LAST_NAME, JOB_TITLE, DOB, DATE_UPDATED);
							    		if(update==0)db.createChef(temporary);
				    			        else db.updateChef(temporary);
			    			        }
							        else if(i==10){
							        	Episode temporary = new Episode(ID, TITLE, CONTENT, DELETED, DATE_UPDATED, NUMBER, AIR_DATE, AIR_DATE);
							    		if(update==0)db.createEpisode(temporary);
				    			        else db.updateEpisode(temporary);
							        }
	                            }
		                    	}
		                    }

		                    // Only a feed imported in full counts as the last load
		                    SharedPreferences.Editor editor = sharedPreferences.edit();
		                    // now_timestamp was taken before the request, so the next start
		                    // measures the elapsed time from the start of this import, not from
		                    // its end.
		                    editor.putString("dbload", now_timestamp);
		                    editor.commit();

		                } catch (JSONException e) {
		                    // Any of these exceptions ends the import at the failing row: rows
		                    // already written stay, and dbload keeps its old value because the
		                    // editor commit above is never reached.
		                    e.printStackTrace();
		                } catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} 

		            } else {
		                // After logging, control falls through to close the database and start
		                // MainActivity, just as after a successful import.
		                Log.e("ServiceHandler", "Couldn't get any data from the url");
		            }				
					

					//Finito! Close now and start the activity!
					db.closeDB();
					
					
					// finish only marks the activity to close; the code keeps running, so the
					// startActivity call below still opens MainActivity.
					finish();			
					Intent mainIntent = new Intent(LoadingActivity.this, MainActivity.class);
					LoadingActivity.this.startActivity(mainIntent);
				}	
				
				// ImportFeed defines no onPostExecute, so this null result is not used; all the
				// finishing work happens inside doInBackground.
				return null;
			}

		}

	}
	/*
	 * JSON FORMAT TEMPLATE
	{
		"data": {
	  "page_relationships": [Copy->Paste]
	  ,"dish_type": [Copy->Paste]
	  ,"image": [Copy->Paste]
	  ,"ingredient": [Copy->Paste]
	  ,"recipe": [Copy->Paste]
	  ,"recipe_has_ingredient": [Copy->Paste]
	  ,"video": [Copy->Paste]
	  ,"banner": [Copy->Paste]
	  ,"contestant": [Copy->Paste]
	  ,"chef": [Copy->Paste]
	  ,"episode": [Copy->Paste]
	  }
	}
	*/
}
