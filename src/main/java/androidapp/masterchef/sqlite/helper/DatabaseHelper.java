/*
 * Stores the app's recipes, chefs, contestants, episodes, ingredients, images, banners, videos and
 * page links in a local SQLite database and reads them back for display. The helper creates all
 * eleven tables on first use, and on a version change it drops and recreates them, so every stored
 * row is discarded. Writes come in pairs. The create methods insert a row with ContentValues under
 * the model's own id, while the update methods run INSERT OR REPLACE keyed on id, so they either
 * add or overwrite. Reads join a recipe or contestant to banner and image through banner.page_id
 * to find that page's picture, and page_relationships joins recipes to chefs. Many list getters
 * refill a public ArrayList field held on the instance, so callers get the same list object back
 * each time and it changes on the next call.
 */
package androidapp.masterchef.sqlite.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.os.Environment;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends SQLiteOpenHelper, so the database file is opened lazily by the first getReadableDatabase
 * or getWritableDatabase call. That first open is when the framework runs onCreate, onUpgrade or
 * onOpen.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	private static final String ENCODING_SETTING = "PRAGMA encoding ='windows-1256'";
	
	// Database Name
	private static final String DATABASE_NAME = "masterChef";

	// Table Names
	private static final String TABLE_RECIPE = "recipe";
	private static final String TABLE_CHEF = "chef";
	private static final String TABLE_CONTESTANT = "contestant";
	private static final String TABLE_EPISODE = "episode";
	private static final String TABLE_INGREDIENT = "ingredient";
	private static final String TABLE_RECIPE_HAS_INGREDIENT = "recipe_has_ingredient";
	private static final String TABLE_DISH_TYPE = "dish_type";
	private static final String TABLE_IMAGE = "image";
	private static final String TABLE_BANNER = "banner";
	private static final String TABLE_VIDEO = "video";
	/**
	 * Links a page id to an assigned id, with a type and a position. getRecipeChef reads page_id
	 * as a recipe id and assign_id as a chef id, and getRecipeCountPerChef counts rows by
	 * assign_id.
	 */
	private static final String TABLE_PAGE_RELATIONSHIPS = "page_relationships";

	// Common column names
	private static final String KEY_ID = "id";
	private static final String KEY_DATE = "date";
	private static final String KEY_TITLE = "title";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_DELETED = "deleted";
	private static final String KEY_TYPE = "type";
	/**
	 * Shared column name with different meanings per table. In contestant it holds the eliminated
	 * value written by createContestant and updateContestant, and getContestantImage treats 1
	 * there as a request for the "_bw" image variant.
	 */
	private static final String KEY_POSITION = "position";

	/**
	 * Same text as the dish_type table name, but here it names the integer column of recipe that
	 * holds a dish type number.
	 */
	private static final String KEY_DISH_TYPE = "dish_type";
	
	// Chef and Contestant Table - column names
	private static final String KEY_FIRST_NAME = "first_name";
	private static final String KEY_LAST_NAME = "last_name";
	private static final String KEY_JOB_TITLE = "job_title";
	private static final String KEY_DOB = "dob";

	// Recipe Table - column names
	private static final String KEY_VEGETARIAN = "vegetarian";
	private static final String KEY_QUICK_EASY = "quick_easy";
	private static final String KEY_PREPARATION_TIME = "preparation_time";
	private static final String KEY_PEOPLE_SERVES = "people_serves";
	private static final String KEY_HIGHLIGHTED = "highlighted";

	private static final String KEY_DATE_UPDATED = "date_updated";
	private static final String KEY_DATE_CREATED = "date_created";
	/**
	 * Only the episode table has the _str date column. It stores a string form next to the DATE
	 * value.
	 */
	private static final String KEY_DATE_UPDATED_STR = "date_updated_str";

	// Episode Table - column names
	private static final String KEY_NUMBER = "number";
	private static final String KEY_AIR_DATE = "air_date";
	/**
	 * Episodes keep both air_date and air_date_str, and getEpisodes and getEpisodeFromNumber read
	 * only air_date.
	 */
	private static final String KEY_AIR_DATE_STR = "air_date_str";

	// Image Table - column names
	private static final String KEY_NAME = "name";

	// Recipe Has Ingredient Table - column names
	private static final String KEY_RECIPE_ID = "recipe_id";
	private static final String KEY_INGREDIENT_ID = "ingredient_id";
	/**
	 * recipe_id and ingredient_id tie a recipe_has_ingredient row to one recipe and one
	 * ingredient, and quantity is read back as a string by getRecipeIngredients.
	 */
	private static final String KEY_QUANTITY = "quantity";

	private static final String KEY_IMAGE_ID = "image_id";
	private static final String KEY_MAIN_TITLE = "main_title";
	/**
	 * banner.page_id holds the id of the recipe or contestant the banner belongs to, and
	 * banner.image_id points at image.id. Every picture lookup joins through these two columns.
	 */
	private static final String KEY_PAGE_ID = "page_id";

	private static final String KEY_VIDEO_URL = "video_url";
	/**
	 * Video columns. vimeo_id is an INTEGER, and getAllVideos returns it as text when asked for
	 * ids.
	 */
	private static final String KEY_VIMEO_ID = "vimeo_id";

	private static final String KEY_VIDEO_IMAGE = "video_image";

	/**
	 * assign_id is declared TEXT, so getRecipeCountPerChef binds its argument as a string.
	 */
	private static final String KEY_ASSIGN_ID = "assign_id";

	/**
	 * Not a table column. It is the alias in "image.name AS imgname" used by getAllImages,
	 * getAllRecipeIds and getAllRecipes, and getAllImages must read with this key rather than
	 * KEY_NAME.
	 */
	private static final String KEY_IMAGE_NAME = "imgname";

	// Table Create Statements
	// Recipe table create statement
	private static final String CREATE_TABLE_RECIPE = "CREATE TABLE "
			+ TABLE_RECIPE	+ "("
			+ KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_TITLE + " TEXT,"
			+ KEY_CONTENT + " TEXT,"
			+ KEY_DELETED + " INTEGER,"
			+ KEY_VEGETARIAN + " TEXT,"
			+ KEY_DISH_TYPE + " INTEGER,"
			+ KEY_QUICK_EASY + " INTEGER,"
			+ KEY_PREPARATION_TIME + " TEXT,"
			+ KEY_PEOPLE_SERVES + " TEXT,"
			+ KEY_HIGHLIGHTED + " INTEGER,"
			+ KEY_DATE_UPDATED + " DATE,"
			+ KEY_DATE_CREATED + " DATE"
			+ ")";

	// Chef table create statement
		private static final String CREATE_TABLE_CHEF = "CREATE TABLE "
				+ TABLE_CHEF + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_CONTENT + " TEXT,"
				+ KEY_POSITION + " INTEGER,"
				+ KEY_DELETED + " INTEGER,"
				+ KEY_FIRST_NAME + " TEXT,"
				+ KEY_LAST_NAME + " TEXT,"
				+ KEY_JOB_TITLE + " TEXT,"
				+ KEY_DOB + " DATE,"
				+ KEY_DATE_UPDATED + " DATE"
				+ ")";

		// Contestant table create statement
		private static final String CREATE_TABLE_CONTESTANT = "CREATE TABLE "
				+ TABLE_CONTESTANT + "("	
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_CONTENT + " TEXT,"
				+ KEY_FIRST_NAME + " TEXT,"
				+ KEY_LAST_NAME + " TEXT,"
				+ KEY_JOB_TITLE + " TEXT,"
				+ KEY_DOB + " DATE,"
				+ KEY_DELETED + " INTEGER,"
		 		+ KEY_POSITION + "INTEGER,"
				+ KEY_POSITION + " INTEGER,"
				+ KEY_DATE_UPDATED + " DATE"
				+ ")";
		
		// Dish_Type table create statement
		private static final String CREATE_TABLE_DISH_TYPE = "CREATE TABLE "
				+ TABLE_DISH_TYPE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_TITLE + " TEXT,"
				+ KEY_POSITION + " INTEGER,"
				+ KEY_DATE_UPDATED + " DATE,"
				+ KEY_DATE_CREATED + " DATE"
				+ ")";
		
		// Episode table create statement
		private static final String CREATE_TABLE_EPISODE = "CREATE TABLE "
				+ TABLE_EPISODE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_TITLE + " TEXT,"
				+ KEY_CONTENT + " TEXT,"
				+ KEY_DELETED + " ITNEGER,"
				+ KEY_NUMBER + " INTEGER,"
				+ KEY_AIR_DATE + " DATE,"
				+ KEY_AIR_DATE_STR + " STRING,"
				+ KEY_DATE_UPDATED + " DATE,"
				+ KEY_DATE_UPDATED_STR + " STRING"
				+ ")";

		// Ingredient table create statement
		private static final String CREATE_TABLE_INGREDIENT = "CREATE TABLE "
				+ TABLE_INGREDIENT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_TITLE + " TEXT,"
				+ KEY_DATE_UPDATED + " DATE,"
				+ KEY_DATE_CREATED + " DATE"
				+ ")";

		// Recipe Has Ingredient table create statement
		private static final String CREATE_TABLE_RECIPE_HAS_INGREDIENT = "CREATE TABLE "
				+ TABLE_RECIPE_HAS_INGREDIENT + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_RECIPE_ID + " INTEGER,"
				+ KEY_INGREDIENT_ID + " INTEGER,"
				+ KEY_QUANTITY + " QUANTITY,"
				+ KEY_POSITION + " POSITION,"
				+ KEY_DATE_UPDATED + " DATE,"
				+ KEY_DATE_CREATED + " DATE"
				+ ")";

		// Image table create statement
		private static final String CREATE_TABLE_IMAGE = "CREATE TABLE "
				+ TABLE_IMAGE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT,"
				+ KEY_DATE_UPDATED + " DATE"
				+ ")";

		// Banner table create statement
		private static final String CREATE_TABLE_BANNER = "CREATE TABLE "
				+ TABLE_BANNER + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_IMAGE_ID + " INTEGER,"
				+ KEY_MAIN_TITLE + " TEXT,"
				+ KEY_PAGE_ID + " INTEGER,"
				+ KEY_DATE_UPDATED + " TEXT"
				+ ")";
		
		// Video table create statement
				private static final String CREATE_TABLE_VIDEO = "CREATE TABLE "
						+ TABLE_VIDEO + "("
						+ KEY_ID + " INTEGER PRIMARY KEY,"
						+ KEY_TITLE + " TEXT,"
						+ KEY_CONTENT + " TEXT,"
						+ KEY_DELETED + " INTEGER,"
						+ KEY_VIMEO_ID + " INTEGER,"
						+ KEY_VIDEO_URL + " TEXT,"
						+ KEY_VIDEO_IMAGE + " TEXT,"
						+ KEY_DATE_UPDATED + " DATE"
						+ ")";
		
		// Page relationships table create statement
		private static final String CREATE_TABLE_PAGE_RELATIONSHIPS = "CREATE TABLE "
				+ TABLE_PAGE_RELATIONSHIPS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_PAGE_ID + " TEXT,"
				+ KEY_ASSIGN_ID + " TEXT,"
				+ KEY_TYPE + " INTEGER,"
				+ KEY_POSITION + " TEXT"
				+ ")";
		
		/**
		 * Context passed to the constructor. createImage uses it to look up bundled drawable
		 * resources by image name.
		 */
		private Context myContext;
		public static Drawable drawable = null;
		
	    /**
	     * Caches returned directly by the getters. getAllImages fills allpics (image names, when
	     * returnVal is 1) or picstitle (titles), and getAllRecipeIds fills picsid. A caller
	     * holding one of these lists sees it cleared and refilled by the next call on the same
	     * helper.
	     */
	    public final ArrayList<String> picstitle = new ArrayList<String>();
		public final ArrayList<String> allpics = new ArrayList<String>();
		public final ArrayList<Integer> picsid = new ArrayList<Integer>();
		
		/**
		 * Filled by getSearchResults with matching recipe ids as strings.
		 */
		public final ArrayList<String> recipeids = new ArrayList<String>();
		
		/**
		 * recipeimageids is filled by getImages with image names, and recipeimagetitles by
		 * getTitles with recipe titles.
		 */
		public final ArrayList<String> recipeimageids = new ArrayList<String>();
		public final ArrayList<String> recipeimagetitles = new ArrayList<String>();
		
		/**
		 * Filled by getEpisodes with air dates, in episode number order.
		 */
		public final ArrayList<String> episodeAirDates = new ArrayList<String>();
		
		/**
		 * episodeNumbers is filled by getEpisodeNumber. contestantNames and contestantIds are
		 * filled by getContestantNames and getContestantIds, both ordered by contestant id so
		 * index i refers to the same row in each.
		 */
		public final ArrayList<Integer> episodeNumbers = new ArrayList<Integer>();
        public final ArrayList<String> contestantNames = new ArrayList<String>();
        public final ArrayList<String> contestantIds = new ArrayList<String>();
		
	/**
	 * A null cursor factory gives the framework's default cursors. No database is opened here;
	 * that waits for the first get...Database call.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		// Runs on every open, but only for writable connections; a read-only connection is left as
		// it is.
		if (!db.isReadOnly()) {
			db.execSQL(ENCODING_SETTING);
		}
	}


	/**
	 * Called only when the database file does not yet exist. The tables declare no foreign keys,
	 * so the creation order does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// creating required tables
		db.execSQL(CREATE_TABLE_RECIPE);
		db.execSQL(CREATE_TABLE_CHEF);
		db.execSQL(CREATE_TABLE_CONTESTANT);
		db.execSQL(CREATE_TABLE_DISH_TYPE);
		db.execSQL(CREATE_TABLE_EPISODE);
		db.execSQL(CREATE_TABLE_INGREDIENT);
		db.execSQL(CREATE_TABLE_RECIPE_HAS_INGREDIENT);
		db.execSQL(CREATE_TABLE_IMAGE);
		db.execSQL(CREATE_TABLE_BANNER);
		db.execSQL(CREATE_TABLE_VIDEO);
		db.execSQL(CREATE_TABLE_PAGE_RELATIONSHIPS);
	}

	/**
	 * Runs when DATABASE_VERSION is higher than the version stored in the file. IF EXISTS lets
	 * each drop succeed even when a table is absent, and onCreate then rebuilds an empty schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INGREDIENT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPE_HAS_INGREDIENT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHEF);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTESTANT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISH_TYPE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EPISODE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAGE_RELATIONSHIPS);

		// create new tables
		onCreate(db);
	}

	/*
	 * Creating a recipe
	 */
	public long createRecipe(Recipe recipe) {
		SQLiteDatabase db = this.getWritableDatabase();

		// The model's id is written explicitly, so for this INTEGER PRIMARY KEY table the returned
		// row id equals recipe.getId(). insert returns -1 instead of throwing when the row cannot
		// be added, for example on a duplicate id. highlighted is not written here, so a new row
		// holds NULL there.
		ContentValues values = new ContentValues();
		values.put(KEY_ID, recipe.getId());
		values.put(KEY_TITLE, recipe.getRecipeTitle());
		values.put(KEY_CONTENT, recipe.getRecipeContent());
		values.put(KEY_DELETED, recipe.getRecipeDeleted());
		values.put(KEY_VEGETARIAN, recipe.getRecipeVegetarian());
		values.put(KEY_DISH_TYPE, recipe.getRecipeDishType());
		values.put(KEY_QUICK_EASY, recipe.getRecipeQuickEasy());
		values.put(KEY_PREPARATION_TIME, recipe.getRecipePreparationTime());
		values.put(KEY_PEOPLE_SERVES, recipe.getRecipePeopleServes());
		values.put(KEY_DATE_UPDATED, recipe.getRecipeDateUpdated());
		values.put(KEY_DATE_CREATED, recipe.getRecipeDateCreated());

		// insert row
		long recipe_id = db.insert(TABLE_RECIPE, null, values);

		return recipe_id;
	}
	
	/**
	 * update existing recipe
	 */
	public long updateRecipe(Recipe recipe) {
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO recipe (id, title, content, deleted, vegetarian, dish_type, quick_easy, preparation_time, people_serves, date_updated, date_created) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		// REPLACE deletes any existing row with this id and inserts a new one, so a column not
		// listed (highlighted) goes back to NULL. Each value passes through String.valueOf, so a
		// null field is stored as the text "null", not SQL NULL. The result is the model's id, not
		// a value reported by the database.
		db.execSQL(insertQuery, new String[] {
				String.valueOf(recipe.getId()),
				String.valueOf(recipe.getRecipeTitle()),
				String.valueOf(recipe.getRecipeContent()),
				String.valueOf(recipe.getRecipeDeleted()),
				String.valueOf(recipe.getRecipeVegetarian()),
				String.valueOf(recipe.getRecipeDishType()),
				String.valueOf(recipe.getRecipeQuickEasy()),
				String.valueOf(recipe.getRecipePreparationTime()),
				String.valueOf(recipe.getRecipePeopleServes()),
				String.valueOf(recipe.getRecipeDateUpdated()),
				String.valueOf(recipe.getRecipeDateCreated()) });
		
        return recipe.getId();
	
	}

	 /*
	 * Creating a contestant
	 */
	public long createContestant(Contestant contestant) {
		SQLiteDatabase db = this.getWritableDatabase();

		// The eliminated value goes into the position column, which getContestantById and
		// getContestantImage read back. The return value is the new row id (the contestant id), or
		// -1 when the insert fails.
		ContentValues values = new ContentValues();
		values.put(KEY_ID, contestant.getId());
		values.put(KEY_CONTENT, contestant.getContestantContent());
		values.put(KEY_FIRST_NAME, contestant.getContestantFirstName());
		values.put(KEY_LAST_NAME, contestant.getContestantLastName());
		values.put(KEY_JOB_TITLE, contestant.getContestantJobTitle());
		values.put(KEY_DOB, contestant.getContestantDob());
		values.put(KEY_DELETED, contestant.getContestantDeleted());
		// Writes the eliminated value to standard output on every insert.
		System.out.println("ELIM = "+ contestant.getContestantEliminated());
		values.put(KEY_POSITION, contestant.getContestantEliminated());
		values.put(KEY_DATE_UPDATED, contestant.getContestantDateUpdated());

		// insert row
		long contestant_id = db.insert(TABLE_CONTESTANT, null, values);

		return contestant_id;
	}
	
	/**
	 * update existing contestant
	 */
	public long updateContestant(Contestant contestant) {
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO contestant (id, content, first_name, last_name, job_title, dob, deleted, position, date_updated) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		// Same replace-by-id behaviour as updateRecipe: eliminated maps to position, and null
		// fields become the text "null".
		db.execSQL(insertQuery, new String[] {
				String.valueOf(contestant.getId()),
				String.valueOf(contestant.getContestantContent()),
				String.valueOf(contestant.getContestantFirstName()),
				String.valueOf(contestant.getContestantLastName()),
				String.valueOf(contestant.getContestantJobTitle()),
				String.valueOf(contestant.getContestantDob()),
				String.valueOf(contestant.getContestantDeleted()),
				String.valueOf(contestant.getContestantEliminated()),
				String.valueOf(contestant.getContestantDateUpdated()) });
		
        return contestant.getId();
	
	}
	
	/**
	 * Both joins are INNER, so a contestant with no banner row, or a banner whose image row is
	 * missing, gives an empty list. The unqualified DELETED resolves to contestant.deleted because
	 * banner and image have no such column. LIMIT 1 means the list holds at most one contestant.
	 */
	public List<Contestant> getContestantById(int contestantId) throws ParseException{
		List<Contestant> contestants = new ArrayList<Contestant>();

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT contestant.*, banner.page_id, banner.image_id, image.id, image.name FROM contestant"
				+ " INNER JOIN banner ON banner.page_id = contestant.id"
				+ " INNER JOIN image ON banner.image_id = image.id"
				+ " WHERE contestant.id = " + contestantId + " AND DELETED != 1"
				+ " LIMIT 1"; 

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		// moveToFirst returns false on an empty result, so the loop body never runs and the method
		// returns an empty list or its initial value. The same pattern is used by every reader
		// below.
		if (c.moveToFirst()) {
			do {
				Contestant contestant = new Contestant();
				contestant.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				contestant.setContestantContent((c.getString(c.getColumnIndex(KEY_CONTENT))));
				contestant.setContestantFirstName((c.getString(c.getColumnIndex(KEY_FIRST_NAME))));
				contestant.setContestantLastName((c.getString(c.getColumnIndex(KEY_LAST_NAME))));
				contestant.setContestantJobTitle((c.getString(c.getColumnIndex(KEY_JOB_TITLE))));
				contestant.setContestantDob((c.getString(c.getColumnIndex(KEY_DOB))));
				// The eliminated flag is read from the position column, the one createContestant
				// writes it to.
				contestant.setContestantEliminated((c.getInt(c.getColumnIndex(KEY_POSITION))));

				contestants.add(contestant);
			} while (c.moveToNext());
		}

		return contestants;
	}
	
	/**
	 * Returns the name of the contestant's banner image, or "" when there is no matching
	 * non-deleted row. When contestant.position is 1, the name is rewritten with "_bw" before the
	 * extension.
	 */
	public String getContestantImage(int contestantId)
			throws ParseException {

		String imgName = "";

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT contestant.id, contestant.position, banner.page_id, banner.image_id, image.id, image.name FROM contestant"
				+ " INNER JOIN banner ON banner.page_id = contestant.id"
				+ " INNER JOIN image ON banner.image_id = image.id"
				+ " WHERE contestant.id = " + contestantId + " AND DELETED != 1"
				+ " LIMIT 1"; 

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {
				// position 1 selects the black-and-white variant of the image
				if (c.getInt(c.getColumnIndex(KEY_POSITION)) == 1){
					// The base name is everything before the last dot. A name with no dot gives
					// index -1, and the substring call then throws
					// StringIndexOutOfBoundsException.
					int extensionIndex = c
							.getString(c.getColumnIndex(KEY_NAME))
							.lastIndexOf(".");
					String itemStr = c
							.getString(c.getColumnIndex(KEY_NAME))
							.substring(0, extensionIndex);

					String fileName = c
							.getString(c.getColumnIndex(KEY_NAME));

					// the delimiter is in the form of a regular expression
					String[] fileNameSplit = fileName.split("\\.");

					// fileNameSplit[fileNameSplit.length - 1] will hold the
					// extension of your filename
					String extension = fileNameSplit[fileNameSplit.length - 1];

					// Example: "ana.jpg" gives itemStr "ana" and extension "jpg", so the result is
					// "ana_bw.jpg". For "a.b.png", both steps cut at the last dot, giving
					// "a.b_bw.png".
					imgName = (itemStr + "_bw." + extension);
					System.out.println("IMAGE NAME = " + imgName);
				}else{
					// For any position other than 1, the stored image name is returned unchanged.
					imgName = c
							.getString(c.getColumnIndex(KEY_NAME));
				}

			} while (c.moveToNext());
		}

		return imgName;
	}

	/**
     * Gets the names of all non-deleted contestants
     */
    public ArrayList<String> getContestantNames()
    {
        // Select All Query
        SQLiteDatabase db = this.getWritableDatabase();

        // Builds "first last" for each non-deleted contestant, in id order. A null part appears as
        // the text "null", for example "Ana null".
        String selectQuery = "SELECT * FROM contestant WHERE deleted != 1 ORDER BY id";

        Cursor c = db.rawQuery(selectQuery, null);
        // The cached field is cleared before refilling, so the returned reference holds only this
        // query's rows.
        this.contestantNames.clear();

        if(c != null)
        {
            c.moveToFirst();
        }

        if(c.moveToFirst())
        {
            do
            {
                this.contestantNames.add((c.getString(c.getColumnIndex(KEY_FIRST_NAME))) +" "+(c.getString(c.getColumnIndex(KEY_LAST_NAME))));

            }

            while(c.moveToNext());
        }
        return this.contestantNames;
    }

    /**
     * Contestant ids as strings, using the same filter and order as getContestantNames, so the two
     * lists stay index-aligned as long as no write happens between the calls.
     */
    public ArrayList<String> getContestantIds()
    {
        // Select All Query
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM contestant WHERE deleted != 1 ORDER BY id";

        Cursor c = db.rawQuery(selectQuery, null);
        this.contestantIds.clear();

        if(c != null)
        {
            c.moveToFirst();
        }

        if(c.moveToFirst())
        {
            do
            {
                this.contestantIds.add(c.getString(c.getColumnIndex(KEY_ID)));

            }

            while(c.moveToNext());
        }
        return this.contestantIds;
    }

    /**
     * Counts every page_relationships row whose assign_id equals id, whatever its type. It returns
     * 0 when there are none.
     */
    public int getRecipeCountPerChef(String id)
    {
        int count = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        // Unlike most readers here, the id is bound as a parameter rather than pasted into the
        // SQL.
        String selectQuery = "SELECT page_id FROM page_relationships WHERE assign_id = ?";

        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

        if(c != null)
        {
            c.moveToFirst();
        }

        if(c.moveToFirst())
        {
            // getCount gives the total number of rows in the result, not just the current one.
            count = c.getCount();

        }

        return count;
    }

	 /*
	 * Creating a image
	 */
	public long createImage(Image image) throws IOException {
		SQLiteDatabase db = this.getWritableDatabase();

		// The row is inserted whatever the resource lookup below finds. The return value is the
		// row id, equal to the image id, or -1 when the insert fails.
		ContentValues values = new ContentValues();
		values.put(KEY_ID, image.getId());
		values.put(KEY_NAME, image.getImageName());
		values.put(KEY_DATE_UPDATED, image.getImageDateUpdated());

		// getIdentifier returns 0 when the package has no drawable with this exact name.
		int resID = myContext.getResources().getIdentifier(image.getImageName() ,"drawable", "androidapp.masterchef");

		if (resID == 0) { // No bundled drawable - build the remote URL and local path
			String imageURL = "http://www.recipes.example/img/"
					+ image.getImageName() + "/320/180";

			// the delimiter is in the form of a regular expression
			String[] fileNameSplit = image.getImageName().split("\\.");

			// fileNameSplit[fileNameSplit.length - 1] will hold the
			// extension of your filename
			String extension = fileNameSplit[fileNameSplit.length - 1];

			int extensionIndex = image.getImageName().lastIndexOf(".");

			String filename = image.getImageName().substring(0,
					extensionIndex);

			filename = filename.toLowerCase(Locale.ENGLISH)
					.replaceAll("[^a-z0-9]", "");

			String imageBank = "/Files/r" + filename + "." + extension;
		}

		// insert row
		long image_id = db.insert(TABLE_IMAGE, null, values);

		return image_id;

	}
	
	/**
	 * Downloads imageUrl and writes its bytes to destinationFile, a path relative to the root of
	 * external storage. Any network or file IOException is passed to the caller.
	 */
	public static void saveImage(String imageUrl, String destinationFile, String extension) throws IOException {
		URL url = new URL(imageUrl);
		InputStream is = url.openStream();
		try {
			// This outer try owns the input stream. If creating the FileOutputStream throws, the
			// outer finally still closes the input.
			File path = Environment.getExternalStorageDirectory();
			OutputStream os = new FileOutputStream(new File(path, destinationFile));

			try {
				byte[] b = new byte[2048];
				int length;

				// read returns -1 at end of stream. Only the bytes actually read in each pass are
				// written, so a short final chunk is copied exactly.
				while ((length = is.read(b)) != -1) {
					os.write(b, 0, length);
				}
			} finally {
				// The output is closed before the input, and both are closed even when the copy
				// loop throws.
				os.close();
			}
		} finally {

			is.close();
		}
	}
	
	/**
	 * update existing image
	 */
	public long updateImage(Image image) {
		// Replace by id. Because only these three columns exist, no other data is lost by the
		// delete-and-insert.
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO image (id, name, date_updated) VALUES (?, ?, ?)";

		db.execSQL(insertQuery, new String[] {
				String.valueOf(image.getId()),
				String.valueOf(image.getImageName()),
				String.valueOf(image.getImageDateUpdated()) });

		return image.getId();

	}
	
	/*
	 * Creating a video
	 */
	public long createVideo(Video video) {
		// Inserts under the model's id and returns that row id, or -1 when the insert fails.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, video.getId());
		values.put(KEY_TITLE, video.getVideoTitle());
		values.put(KEY_CONTENT, video.getVideoContent());
		values.put(KEY_DELETED, video.getVideoDeleted());
		values.put(KEY_VIMEO_ID, video.getVideoVimeoId());
		values.put(KEY_VIDEO_URL, video.getVideoUrl());
		values.put(KEY_VIDEO_IMAGE, video.getVideoImage());
		values.put(KEY_DATE_UPDATED, video.getVideoDateUpdated());

		// insert row
		long video_id = db.insert(TABLE_VIDEO, null, values);

		return video_id;
	}

	/**
	 * Same replace-by-id write as the other update methods. It always returns the model's id, even
	 * when the write is skipped.
	 */
	public long updateVideo(Video video) {
		SQLiteDatabase db = this.getWritableDatabase();

		// A video whose id is 368 is never written by this method.
		if (video.getId() != 368) {

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO video (id, title, content, deleted, vimeo_id, video_url, video_image, date_updated) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

		db.execSQL(insertQuery, new String[] {
				String.valueOf(video.getId()),
				String.valueOf(video.getVideoTitle()),
				String.valueOf(video.getVideoContent()),
				String.valueOf(video.getVideoDeleted()),
				String.valueOf(video.getVideoVimeoId()),
				String.valueOf(video.getVideoUrl()),
				String.valueOf(video.getVideoImage()),
				String.valueOf(video.getVideoDateUpdated()) });

		}
		return video.getId();
	}
	
	 /*
	 * Creating a dish type
	 */
	public long createDishType(DishType dishtype) {
		// Inserts a dish type under its own id, with its position, and returns the row id or -1.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, dishtype.getId());
		values.put(KEY_TITLE, dishtype.getDishTypeTitle());
		values.put(KEY_POSITION, dishtype.getDishTypePosition());
		values.put(KEY_DATE_UPDATED, dishtype.getDishTypeDateUpdated());
		values.put(KEY_DATE_CREATED, dishtype.getDishTypeDateCreated());

		// insert row
		long dishtype_id = db.insert(TABLE_DISH_TYPE, null, values);

		return dishtype_id;
	}
	
	/**
	 * update existing dish type
	 */
	public long updateDishType(DishType dishtype) {
		// Replaces the whole dish_type row for this id. Null fields are stored as the text "null".
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO dish_type (id, title, position, date_updated, date_created) VALUES (?, ?, ?, ?, ?)";
		
		db.execSQL(insertQuery, new String[] {
				String.valueOf(dishtype.getId()),
				String.valueOf(dishtype.getDishTypeTitle()),
				String.valueOf(dishtype.getDishTypePosition()),
				String.valueOf(dishtype.getDishTypeDateUpdated()),
				String.valueOf(dishtype.getDishTypeDateCreated()) });
		
        return dishtype.getId();
	}
	
	/*
	 * Creating a recipe ingredient
	 */
	public long createRecipeIngredient(RecipeIngredient recipeingredient) {
		// Inserts one recipe-to-ingredient link with its quantity and position. The return value
		// is the row id or -1.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, recipeingredient.getId());
		values.put(KEY_RECIPE_ID, recipeingredient.getRecipeIngredientRecipeId());
		values.put(KEY_INGREDIENT_ID, recipeingredient.getRecipeIngredientIngredientId());
		values.put(KEY_QUANTITY, recipeingredient.getRecipeIngredientQuantity());
		values.put(KEY_POSITION, recipeingredient.getRecipeIngredientPosition());
		values.put(KEY_DATE_UPDATED, recipeingredient.getRecipeIngredientDateUpdated());
		values.put(KEY_DATE_CREATED, recipeingredient.getRecipeIngredientDateCreated());

		// insert row
		long recipeingredient_id = db.insert(TABLE_RECIPE_HAS_INGREDIENT, null, values);

		return recipeingredient_id;
	}
	
	/**
	 * update existing recipe ingredient
	 */
	public long updateRecipeIngredient(RecipeIngredient recipeingredient) {
		// Replaces the link row with this id, so changing recipe_id or ingredient_id here moves
		// the link rather than adding a second one.
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO recipe_has_ingredient (id, recipe_id, ingredient_id, quantity, position, date_updated, date_created) VALUES (?, ?, ?, ?, ?, ?, ?)";
		
		db.execSQL(insertQuery, new String[] {
				String.valueOf(recipeingredient.getId()),
				String.valueOf(recipeingredient.getRecipeIngredientRecipeId()),
				String.valueOf(recipeingredient.getRecipeIngredientIngredientId()),
				String.valueOf(recipeingredient.getRecipeIngredientQuantity()),
				String.valueOf(recipeingredient.getRecipeIngredientPosition()),
				String.valueOf(recipeingredient.getRecipeIngredientDateUpdated()),
				String.valueOf(recipeingredient.getRecipeIngredientDateCreated()) });
		
        return recipeingredient.getId();
	}

	 /*
	 * Creating a banner
	 */
	public long createBanner(Banner banner) {
		// page_id should be the id of the recipe or contestant this banner belongs to, since the
		// readers join on it. The return value is the row id or -1.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, banner.getId());
		values.put(KEY_IMAGE_ID, banner.getBannerImageId());
		values.put(KEY_MAIN_TITLE, banner.getBannerMainTitle());
		values.put(KEY_PAGE_ID, banner.getBannerPageId());
		values.put(KEY_DATE_UPDATED, banner.getBannerDateUpdated());

		// insert row
		long banner_id = db.insert(TABLE_BANNER, null, values);

		return banner_id;
	}
	
	/**
	 * update existing banner
	 */
	public long updateBanner(Banner banner) {
		// Replaces the banner row by id. date_updated is a TEXT column here, so it keeps the
		// String.valueOf form as written.
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO banner (id, image_id, main_title, page_id, date_updated) VALUES (?, ?, ?, ?, ?)";

		db.execSQL(insertQuery, new String[] {
				String.valueOf(banner.getId()),
				String.valueOf(banner.getBannerImageId()),
				String.valueOf(banner.getBannerMainTitle()),
				String.valueOf(banner.getBannerPageId()),
				String.valueOf(banner.getBannerDateUpdated()) });

		return banner.getId();

	}
	
	/**
	 * Inserts a page link. page_id, assign_id and position are TEXT columns, while type is an
	 * INTEGER.
	 */
	public long createRelationships(Relationship relationship) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, relationship.getId());
		values.put(KEY_PAGE_ID, relationship.getRelationshipPageId());
		values.put(KEY_ASSIGN_ID, relationship.getRelationshipAssignId());
		values.put(KEY_TYPE, relationship.getRelationshipType());
		values.put(KEY_POSITION, relationship.getRelationshipPosition());

		// insert row
		long relationship_id = db.insert(TABLE_PAGE_RELATIONSHIPS, null, values);

		return relationship_id;
	}
	
	/**
	 * Replaces the link row by id. All five values are bound as strings.
	 */
	public long updateRelationships(Relationship relationship) {
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO page_relationships (id, page_id, assign_id, type, position) VALUES (?, ?, ?, ?, ?)";

		db.execSQL(insertQuery, new String[] {
				String.valueOf(relationship.getId()),
				String.valueOf(relationship.getRelationshipPageId()),
				String.valueOf(relationship.getRelationshipAssignId()),
				String.valueOf(relationship.getRelationshipType()),
				String.valueOf(relationship.getRelationshipPosition()) });

		return relationship.getId();

	}

	/*
	 * Creating a chef
	 */
	public long createChef(Chef chef) {
		// Inserts a chef under its own id and returns the row id or -1.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, chef.getId());
		values.put(KEY_CONTENT, chef.getChefContent());
		values.put(KEY_POSITION, chef.getChefPosition());
		values.put(KEY_DELETED, chef.getChefDeleted());
		values.put(KEY_FIRST_NAME, chef.getChefFirstName());
		values.put(KEY_LAST_NAME, chef.getChefLastName());
		values.put(KEY_JOB_TITLE, chef.getChefJobTitle());
		values.put(KEY_DOB, chef.getChefDob());
		values.put(KEY_DATE_UPDATED, chef.getChefDateUpdated());

		// insert row
		long chef_id = db.insert(TABLE_CHEF, null, values);

		return chef_id;
	}
	
	/**
	 * update existing chef
	 */
	public long updateChef(Chef chef) {
		// Replaces the chef row by id, with null fields stored as "null".
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO chef (id, content, position, deleted, first_name, last_name, job_title, dob, date_updated) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		db.execSQL(insertQuery, new String[] {
				String.valueOf(chef.getId()),
				String.valueOf(chef.getChefContent()),
				String.valueOf(chef.getChefPosition()),
				String.valueOf(chef.getChefDeleted()),
				String.valueOf(chef.getChefFirstName()),
				String.valueOf(chef.getChefLastName()),
				String.valueOf(chef.getChefJobTitle()),
				String.valueOf(chef.getChefDob()),
				String.valueOf(chef.getChefDateUpdated()) });
		
        return chef.getId();
	}
	
	 /*
	 * Creating a episode
	 */
	public long createEpisode(Episode episode) {
		// Inserts an episode with both the DATE and the string forms of air date and update date.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, episode.getId());
		values.put(KEY_TITLE, episode.getEpisodeTitle());
		values.put(KEY_CONTENT, episode.getEpisodeContent());
		values.put(KEY_DELETED, episode.getEpisodeDeleted());		
		values.put(KEY_DATE_UPDATED, episode.getEpisodeDateUpdated());
		values.put(KEY_DATE_UPDATED_STR, episode.getEpisodeDateUpdatedStr());
		values.put(KEY_NUMBER, episode.getEpisodeNumber());
		values.put(KEY_AIR_DATE, episode.getEpisodeAirDate());
		values.put(KEY_AIR_DATE_STR, episode.getEpisodeAirDateStr());

		// insert row
		long episode_id = db.insert(TABLE_EPISODE, null, values);

		return episode_id;
	}
	
	/**
	 * update existing episode
	 */
	public long updateEpisode(Episode episode) {
		// Replaces the episode row by id. number is bound as a string, so it is stored as given.
		SQLiteDatabase db = this.getWritableDatabase();

		// updating row

		String insertQuery = "INSERT OR REPLACE INTO episode (id, title, content, deleted, date_updated, date_updated_str, number, air_date, air_date_str) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		db.execSQL(insertQuery, new String[] {
				String.valueOf(episode.getId()),
				String.valueOf(episode.getEpisodeTitle()),
				String.valueOf(episode.getEpisodeContent()),
				String.valueOf(episode.getEpisodeDeleted()),
				String.valueOf(episode.getEpisodeDateUpdated()),
				String.valueOf(episode.getEpisodeDateUpdatedStr()),
				String.valueOf(episode.getEpisodeNumber()),
				String.valueOf(episode.getEpisodeAirDate()),
				String.valueOf(episode.getEpisodeAirDateStr()) });
		
        return episode.getId();
	}
	
	/**
	 * Returns "first last" of the chef linked to the recipe through page_relationships, or "" when
	 * no link or chef row exists. With several links, LIMIT 1 keeps whichever row SQLite returns
	 * first.
	 */
	public String getRecipeChef(long recipeId) {
		String chefName = "";

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT recipe.*, chef.first_name, chef.last_name FROM recipe"
				+ " INNER JOIN page_relationships ON page_relationships.page_id = recipe.id"
				+ " INNER JOIN chef ON chef.id = page_relationships.assign_id"
				+ " WHERE recipe.id = " + recipeId + " LIMIT 1"; 

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {
				chefName = c.getString(c.getColumnIndex(KEY_FIRST_NAME))
						+ " "
						+ c.getString(c.getColumnIndex(KEY_LAST_NAME));
			} while (c.moveToNext());
		}

		return chefName;
	}
	
	/**
	 * Returns at most one Recipe, and only if it has a banner with an existing image row. The
	 * deleted flag is not checked, and content is not loaded (getRecipeMethod reads it).
	 */
	public List<Recipe> getRecipe(long recipeId) {
		List<Recipe> recipes = new ArrayList<Recipe>();

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT recipe.*, banner.page_id, banner.image_id, image.id, image.name FROM recipe"
				+ " INNER JOIN banner ON banner.page_id = recipe.id"
				+ " INNER JOIN image ON banner.image_id = image.id"
				+ " WHERE recipe.id = " + recipeId + " LIMIT 1"; 

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {
				Recipe td1 = new Recipe();
				td1.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				td1.setTitle((c.getString(c.getColumnIndex(KEY_TITLE))));
				td1.setVegetarian((c.getInt(c.getColumnIndex(KEY_VEGETARIAN))));
				td1.setDishType((c.getInt(c.getColumnIndex(KEY_DISH_TYPE))));
				td1.setQuickEasy(c.getInt(c.getColumnIndex(KEY_QUICK_EASY)));
				td1.setPreparationTime((c.getString(c.getColumnIndex(KEY_PREPARATION_TIME))));
				td1.setPeopleServes((c.getString(c.getColumnIndex(KEY_PEOPLE_SERVES))));
				td1.setHighlighted(c.getInt(c.getColumnIndex(KEY_HIGHLIGHTED)));

				recipes.add(td1);
			} while (c.moveToNext());
		}

		return recipes;
	}
	
	/**
	 * Returns the recipe's content text, or "" when the id is absent. id is the primary key, so at
	 * most one row matches.
	 */
	public String getRecipeMethod(long recipeId) {
		String recipeContent = "";

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT recipe.id, recipe.content FROM recipe"
				+ " WHERE recipe.id = " + recipeId; 

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {
				Recipe td1 = new Recipe();
				td1.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				td1.setContent((c.getString(c.getColumnIndex(KEY_CONTENT))));

				recipeContent = c.getString(c.getColumnIndex(KEY_CONTENT));
			} while (c.moveToNext());
		}

		return recipeContent;
	}
	
	/**
	 * Returns one Ingredient per recipe_has_ingredient row of the recipe, carrying the
	 * ingredient's title plus the link's quantity and position. The query has no ORDER BY, so
	 * callers must sort by position to get recipe order.
	 */
	public List<Ingredient> getRecipeIngredients(long recipeId) {
		List<Ingredient> ingredients = new ArrayList<Ingredient>();

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT recipe_has_ingredient.*, ingredient.id, ingredient.title FROM recipe_has_ingredient"
				+ " INNER JOIN ingredient ON recipe_has_ingredient.ingredient_id = ingredient.id"
				+ " WHERE recipe_id = " + recipeId; 

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {
				Ingredient td1 = new Ingredient();
				td1.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				td1.setIngredientTitle((c.getString(c.getColumnIndex(KEY_TITLE))));
				td1.setIngredientQuantity((c.getString(c.getColumnIndex(KEY_QUANTITY))));
				td1.setIngredientPosition((c.getInt(c.getColumnIndex(KEY_POSITION))));

				ingredients.add(td1);
			} while (c.moveToNext());
		}

		return ingredients;
	}
	
	/**
	 * Returns air dates of non-deleted episodes, ordered by number. It uses the same filter and
	 * order as getEpisodeNumber and getEpisodeId, so the lists line up only while episode numbers
	 * are distinct; rows sharing a number have no fixed relative order.
	 */
	public ArrayList<String> getEpisodes() throws ParseException {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT number, air_date, deleted FROM episode WHERE deleted != 1 ORDER BY number ASC ";

		Cursor c = db.rawQuery(selectQuery, null);
		this.episodeAirDates.clear();

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {				
				this.episodeAirDates.add(c.getString(c.getColumnIndex(KEY_AIR_DATE)));
			}

			while (c.moveToNext());
		}

		return this.episodeAirDates;
	}
	
    /**
     * Episode numbers for non-deleted episodes, cached in episodeNumbers.
     */
    public ArrayList<Integer> getEpisodeNumber() throws ParseException {
    	SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT number, deleted FROM episode WHERE deleted != 1 ORDER BY number ASC";

        Cursor c = db.rawQuery(selectQuery, null);
        this.episodeNumbers.clear();

        if(c != null)
        {
            c.moveToFirst();
        }

        if(c.moveToFirst())
        {
            do
            {
                this.episodeNumbers.add(c.getInt(c.getColumnIndex(KEY_NUMBER)));

            }

            while(c.moveToNext());
        }
        return this.episodeNumbers;
    }
    
    /**
     * Returns a fresh list on each call, unlike the cached getters.
     */
    public ArrayList<Integer> getEpisodeId() throws ParseException {
    	ArrayList<Integer> episodeIds = new ArrayList<Integer>();
    	SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT id, number, deleted FROM episode WHERE deleted != 1 ORDER BY number ASC";

        Cursor c = db.rawQuery(selectQuery, null);

        if(c != null)
        {
            c.moveToFirst();
        }

        if(c.moveToFirst())
        {
            do
            {
                episodeIds.add(c.getInt(c.getColumnIndex(KEY_ID)));

            }

            while(c.moveToNext());
        }
        return episodeIds;
    }
	
	/**
	 * Looks up the air date by episode number, including deleted rows. When several rows share the
	 * number, the one with the greatest air_date wins, and "" is returned when there is none.
	 */
	public String getEpisodeFromNumber(int episode) throws ParseException {
		String airDate = "";

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT air_date, number FROM episode WHERE number = " + episode + " ORDER BY air_date DESC LIMIT 1"; 

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {
    			airDate = c.getString(c.getColumnIndex(KEY_AIR_DATE));
			} while (c.moveToNext());
		}

		return airDate;
	}
	
	/**
	 * Picks highlighted recipes first, then the newest date_created. In SQLite a NULL sorts
	 * lowest, so under DESC a NULL highlighted comes after both 1 and 0. Example: A (highlighted
	 * 0, created later) and B (highlighted 1, created earlier) give B. Deleted rows and banners
	 * are not considered, and the result is 0 for an empty table.
	 */
	public int getFrontPageRecipeId() {
		int recipe_id = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		 String selectQuery = "SELECT recipe.id, recipe.date_created FROM recipe" 
	        	+ " ORDER BY recipe.highlighted DESC, recipe.date_created DESC LIMIT 1";

		 Cursor c = db.rawQuery(selectQuery, null);

			if (c != null) {
				c.moveToFirst();
			}

			if (c.moveToFirst()) {
				do {
					recipe_id = c.getInt(c.getColumnIndex(KEY_ID));
				} while (c.moveToNext());
			}

		return recipe_id;
	}

	/**
	 * Same ordering as getFrontPageRecipeId, but restricted to non-deleted recipes that have a
	 * banner image, so the two can pick different recipes.
	 */
	public List<Recipe> getFrontPageRecipe() throws ParseException {
		List<Recipe> recipes = new ArrayList<Recipe>();

		SQLiteDatabase db = this.getReadableDatabase();

		 String selectQuery = "SELECT recipe.*, banner.page_id, banner.image_id, image.id, image.name FROM recipe" 
				+ " INNER JOIN banner ON banner.page_id = recipe.id"
				+ " INNER JOIN image ON banner.image_id = image.id"
	        	+ " WHERE deleted != 1"
	        	+ " ORDER BY recipe.highlighted DESC, recipe.date_created DESC"
	        	+ " LIMIT 1";
	
		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {
				Recipe td1 = new Recipe();
				td1.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				td1.setTitle((c.getString(c.getColumnIndex(KEY_TITLE))));
				td1.setVegetarian((c.getInt(c.getColumnIndex(KEY_VEGETARIAN))));
				td1.setDishType((c.getInt(c.getColumnIndex(KEY_DISH_TYPE))));
				td1.setQuickEasy(c.getInt(c.getColumnIndex(KEY_QUICK_EASY)));
				td1.setPreparationTime((c.getString(c.getColumnIndex(KEY_PREPARATION_TIME))));
				td1.setPeopleServes((c.getString(c.getColumnIndex(KEY_PEOPLE_SERVES))));
				td1.setHighlighted(c.getInt(c.getColumnIndex(KEY_HIGHLIGHTED)));

				recipes.add(td1);
			} while (c.moveToNext());
		}

		return recipes;

	}
	
	/**
	 * Returns the first banner image name for the recipe, or "" when it has none.
	 */
	public String getRecipeImageFromId(long recipeId) throws ParseException {
		SQLiteDatabase db = this.getReadableDatabase();
		String imgname = "";

		String selectQuery = "SELECT recipe.id, image.name FROM recipe"
				+ " INNER JOIN banner ON banner.page_id = recipe.id"
				+ " INNER JOIN image ON banner.image_id = image.id"
				+ " WHERE recipe.id = " + recipeId + " LIMIT 1"; 
		 
		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {
				Image img = new Image();
				img.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				img.setImageName((c.getString(c.getColumnIndex(KEY_NAME))));

				imgname = c.getString(c.getColumnIndex(KEY_NAME));
			} while (c.moveToNext());
		}

		return  imgname ;
	}


	/**
	 * With returnVal 1 it returns image names (through the imgname alias); with any other value it
	 * returns titles. Recipes are non-deleted, have a banner image, and are ordered by title. A
	 * nonzero cookbook limits the rows to the ids in recipeArray, and each id is pasted into the
	 * SQL unquoted, so it must be a plain number.
	 */
	public ArrayList<String> getAllImages(Integer returnVal, Integer cookbook, String recipeArray[]){ 
		   // Select All Query
		   SQLiteDatabase db = this.getReadableDatabase();

		   String selectQuery;
		   
		   if (cookbook != 0) {
			   selectQuery = "SELECT recipe.id, recipe.title, recipe.deleted, image.name AS imgname FROM recipe"
			   	 + " INNER JOIN banner ON banner.page_id = recipe.id"
			     + " INNER JOIN image ON banner.image_id = image.id"
				 + " WHERE ";
			   for (int i = 0; i < recipeArray.length; i++) {
               	if (i == 0) selectQuery += "(recipe.id = " + recipeArray[i];
					else selectQuery += " OR recipe.id = " + recipeArray[i];
				// Example: ["3","7"] builds "(recipe.id = 3 OR recipe.id = 7) AND deleted !=1". An
				// empty array adds no id clause and leaves just "WHERE deleted !=1", which matches
				// every recipe.
				if (i == recipeArray.length - 1) selectQuery += ") AND ";
				}
				   selectQuery += "deleted !=1 ORDER BY recipe.title ";
			} else {
			   selectQuery = "SELECT recipe.id, recipe.title, recipe.deleted, image.name AS imgname FROM recipe"
			         + " INNER JOIN banner ON banner.page_id = recipe.id"
			         + " INNER JOIN image ON banner.image_id = image.id"
			         + " WHERE deleted != 1 ORDER BY recipe.title ";
		   }
		   
		    Cursor c = db.rawQuery(selectQuery, null);
		    ((returnVal == 1) ? this.allpics : this.picstitle).clear();

		    if (c != null) {
				c.moveToFirst();
			}

		    if (c.moveToFirst()) {
				do {
					// Only the list chosen by returnVal was cleared and refilled; the other cached
					// list keeps its previous contents.
					if (returnVal == 1) {
						this.allpics.add((c.getString(c.getColumnIndex(KEY_IMAGE_NAME))));
					} else {
						this.picstitle.add((c.getString(c.getColumnIndex(KEY_TITLE))));
					}

				} 
				while (c.moveToNext());
			}
		    return (returnVal == 1) ? this.allpics : this.picstitle;  
	 }
	
	/**
	 * Runs the same query as getAllImages for the same arguments, so position i here matches
	 * position i of its lists, except where titles tie and the order is not fixed. The ids go into
	 * the cached picsid list.
	 */
	public ArrayList<Integer> getAllRecipeIds(Integer cookbook, String recipeArray[]){ 
		   // Select All Query
		   SQLiteDatabase db = this.getReadableDatabase();

		   String selectQuery;
		   
		   if (cookbook != 0) {
			   selectQuery = "SELECT recipe.id, recipe.title, recipe.deleted, image.name AS imgname FROM recipe"
			   	 + " INNER JOIN banner ON banner.page_id = recipe.id"
			     + " INNER JOIN image ON banner.image_id = image.id"
				 + " WHERE ";
			   for (int i = 0; i < recipeArray.length; i++) {
               	if (i == 0) selectQuery += "(recipe.id = " + recipeArray[i];
					else selectQuery += " OR recipe.id = " + recipeArray[i];
				if (i == recipeArray.length - 1) selectQuery += ") AND ";
			   }
			   selectQuery += "deleted != 1 ORDER BY recipe.title ";
			} else {
			   selectQuery = "SELECT recipe.id, recipe.title, recipe.deleted, image.name AS imgname FROM recipe"
			         + " INNER JOIN banner ON banner.page_id = recipe.id"
			         + " INNER JOIN image ON banner.image_id = image.id"
			         + " WHERE deleted != 1 ORDER BY recipe.title ";
		   }

		    Cursor c = db.rawQuery(selectQuery, null);
		    // Cleared before filling, so the returned list reflects only this call.
		    this.picsid.clear();

		    if (c != null) {
				c.moveToFirst();
			}

		    if (c.moveToFirst()) {
				do {

					this.picsid.add(c.getInt(c.getColumnIndex(KEY_ID)));

				} 
				while (c.moveToNext());
			}
		    
		    return this.picsid;  
	 }
	
	/**
	 * Plain lookup by image id. It returns the stored name, or "" when the id is absent.
	 */
	public String getImageFromId(long imageId) throws ParseException {
		SQLiteDatabase db = this.getReadableDatabase();
		String imgname = "";

		   String selectQuery = "SELECT * FROM "+ TABLE_IMAGE + " WHERE " 
	        + KEY_ID + " =  " + imageId + " LIMIT 1";

		    Cursor c = db.rawQuery(selectQuery, null);

			if (c != null) {
				c.moveToFirst();
			}

			if (c.moveToFirst()) {
				do {
					Image img = new Image();
					img.setId(c.getInt(c.getColumnIndex(KEY_ID)));
					img.setImageName((c.getString(c.getColumnIndex(KEY_NAME))));

					imgname = c.getString(c.getColumnIndex(KEY_NAME));
				} while (c.moveToNext());
			}

			return  imgname ;	
	}

	/**
	 * Returns matching recipe ids as strings, in id order. Because of the inner join, a recipe
	 * with no recipe_has_ingredient rows is never found. DISTINCT collapses the
	 * one-row-per-ingredient duplicates.
	 */
	public ArrayList<String> getSearchResults(String searchTerm){
		SQLiteDatabase db = this.getReadableDatabase();

		   // matches recipes whose title, content or any ingredient title starts with the search term
		   String selectQuery = "SELECT DISTINCT recipe.id, recipe.title FROM recipe" 
				+ " INNER JOIN recipe_has_ingredient ON recipe.id = recipe_has_ingredient.recipe_id"
				+ " WHERE recipe.title LIKE ?"
				+ " OR recipe.content LIKE ?"
				+ " OR recipe_has_ingredient.ingredient_id IN (SELECT id FROM ingredient WHERE ingredient.title LIKE ?)"
				+ "  ORDER BY recipe.id ASC";

		    // Prefix pattern: "egg" becomes "egg%". SQLite's LIKE ignores case for ASCII letters,
		    // and "%" or "_" typed into the term act as wildcards. An empty term becomes "%",
		    // which matches every recipe that has an ingredient row.
		    String pattern = searchTerm + "%";

		    Cursor c = db.rawQuery(selectQuery, new String[] { pattern, pattern, pattern });
		    // The cached recipeids list is reset just before it is refilled.
		    this.recipeids.clear();

			if (c != null) {
				c.moveToFirst();
			}

			if (c.moveToFirst()) {
				do {	

					this.recipeids.add(c.getString(c.getColumnIndex(KEY_ID)));  

				}
				while (c.moveToNext());
			}

			return this.recipeids;
		}
	
	/**
	 * Returns image names for the banners of the given page ids, ordered by banner id. This order
	 * can differ from getTitles, which sorts by recipe id. Ids are pasted into the SQL unquoted.
	 */
	public ArrayList<String> getImages(String[] recipeIds){
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT DISTINCT image.id, image.name FROM image"
				+ " INNER JOIN banner ON banner.image_id = image.id ";

		// Example: ["3","7"] gives " WHERE banner.page_id = 3 OR banner.page_id = 7". An empty
		// array adds no WHERE clause, so every banner image is returned.
		for (int i = 0; i < recipeIds.length; i++) {

			if (i == 0) {
				selectQuery += " WHERE banner.page_id = " + recipeIds[i];
			} else {
				selectQuery += " OR banner.page_id = " + recipeIds[i];
			}
		}

		// The ORDER BY is appended after the loop, so it comes after the WHERE clause or directly
		// after the join when there are no ids.
		selectQuery += " ORDER BY banner.id ASC";

		Cursor c = db.rawQuery(selectQuery, null);
		this.recipeimageids.clear();

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {	

				this.recipeimageids.add((c.getString(c.getColumnIndex(KEY_NAME))));  

			}

			while (c.moveToNext());
		}
		
		return this.recipeimageids;

	}
	
    /**
     * Returns the titles of the given recipe ids in ascending id order. An empty array builds no
     * WHERE clause and returns every recipe title.
     */
    public ArrayList<String> getTitles(String[] recipeIds){
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT DISTINCT recipe.id, recipe.title FROM recipe ";

		for (int i = 0; i < recipeIds.length; i++) {

			if (i == 0) {
				selectQuery += " WHERE recipe.id = " + recipeIds[i];
			} else {
				selectQuery += " OR recipe.id = " + recipeIds[i];
			}
		}

		// Sorts by recipe.id, whatever the order of the ids passed in.
		selectQuery += " ORDER BY recipe.id ASC";

		Cursor c = db.rawQuery(selectQuery, null);
		this.recipeimagetitles.clear();

		if (c != null) {
			c.moveToFirst();
		}

		if (c.moveToFirst()) {
			do {	

				this.recipeimagetitles.add((c.getString(c.getColumnIndex(KEY_TITLE))));  

			}

			while (c.moveToNext());
		}

		return this.recipeimagetitles;

	}
    
    /**
     * Loads every recipe that has a banner image, deleted ones included. A recipe with two banner
     * rows appears twice, because the join is not made distinct.
     */
    public List<Recipe> getAllRecipes() throws ParseException {
 		List<Recipe> recipes = new ArrayList<Recipe>();
 		
 		  // image.name is aliased to imgname, so it does not collide with recipe columns when read
 		  // by name.
 		  String selectQuery = "SELECT recipe.*, image.name AS imgname FROM recipe" 
 			        + " INNER JOIN banner ON banner.page_id = recipe.id"
 			        + " INNER JOIN image ON banner.image_id = image.id ";

 		Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

 		if (c.moveToFirst()) {
 			do {
 				Recipe td = new Recipe();
 				td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
 				td.setTitle((c.getString(c.getColumnIndex(KEY_TITLE))));
 				td.setVegetarian(c.getInt(c.getColumnIndex(KEY_VEGETARIAN)));
 				td.setDishType(c.getInt(c.getColumnIndex(KEY_DISH_TYPE)));
 				td.setQuickEasy(c.getInt(c.getColumnIndex(KEY_QUICK_EASY)));
 				td.setPreparationTime((c.getString(c.getColumnIndex(KEY_PREPARATION_TIME))));
 				td.setPeopleServes((c.getString(c.getColumnIndex(KEY_PEOPLE_SERVES))));
 				td.setHighlighted(c.getInt(c.getColumnIndex(KEY_HIGHLIGHTED)));
 				td.setDateUpdated((c.getString(c.getColumnIndex(KEY_DATE_UPDATED))));
 				td.setDateCreated((c.getString(c.getColumnIndex(KEY_DATE_CREATED))));

 				recipes.add(td);
 			}
 			while (c.moveToNext());
 		}

 		return recipes;
 	}

	    /**
	     * getting recipe count
	     * */
	    public int getRecipeCount() {
	        // Counts all recipe rows, deleted ones included.
	        String countQuery = "SELECT  * FROM " + TABLE_RECIPE;
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	 
	        // The cursor is closed as soon as the count has been read.
	        int count = cursor.getCount();
	        cursor.close();
	 
	        // return count
	        return count;
	    }

	    /**
	     * Returns the titles (0), image names (1) or Vimeo ids (any other value) of all non-deleted videos
	     */
	    public ArrayList<String> getAllVideos(int select)
	    {
	        // Select All Query
	        ArrayList<String> videos = new ArrayList<String>();
	        // Only non-deleted videos are returned, in the order SQLite returns them.
	        SQLiteDatabase db = this.getReadableDatabase();

	        String selectQuery = "SELECT video.* FROM video WHERE deleted != 1";

	        Cursor c = db.rawQuery(selectQuery, null);

	        if(c != null)
	        {
	            c.moveToFirst();
	        }

	        if(c.moveToFirst())
	        {
	            do
	            {
	                Video vd = new Video();
	                vd.setId(c.getInt(c.getColumnIndex(KEY_ID)));
	                vd.setVideoTitle(c.getString(c.getColumnIndex(KEY_TITLE)));
	                vd.setVideoContent(c.getString(c.getColumnIndex(KEY_CONTENT)));
	                vd.setVideoVimeoId(c.getInt(c.getColumnIndex(KEY_VIMEO_ID)));
	                vd.setVideoUrl(c.getString(c.getColumnIndex(KEY_VIDEO_URL)));
                    vd.setVideoImage(c.getString(c.getColumnIndex(KEY_VIDEO_IMAGE)));

	                // Choose the column per row from select; all three branches read from the same
	                // cursor row.
	                if (select == 0) {
	                    videos.add(c.getString(c.getColumnIndex(KEY_TITLE)));

	                } else if (select == 1) {
	                    videos.add(c.getString(c.getColumnIndex(KEY_VIDEO_IMAGE)));
	                } else {
	                    // getString on the INTEGER vimeo_id column returns its decimal text, for
	                    // example 12345 becomes "12345".
	                    videos.add(c.getString(c.getColumnIndex(KEY_VIMEO_ID)));
	                }
	            }

	            while(c.moveToNext());
	        }
	        return videos;
	    }

	    /**
	     * Deleting a recipe
	     */
	    public void deleteRecipe(long recipe_id) {
	        // Removes only the recipe row. Banner, page_relationships and recipe_has_ingredient
	        // rows that refer to this id are left in place.
	        SQLiteDatabase db = this.getWritableDatabase();
	        db.delete(TABLE_RECIPE, KEY_ID + " = ?",
	                new String[] { String.valueOf(recipe_id) });

	    }

	    /*
		 * Creating an ingredient
		 */
		public long createIngredient(Ingredient ingredient) {
			// Unlike the other create methods, the dates come from the model as objects and are
			// formatted here. A value that is neither a Date nor a Number, null included, makes
			// format throw IllegalArgumentException.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_ID, ingredient.getId());
			values.put(KEY_TITLE, ingredient.getIngredientTitle());
			
			// Dates are stored as text in the form "yyyy-MM-dd HH:mm:ss", the same pattern
			// getDateTime uses.
			SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			
			values.put(KEY_DATE_UPDATED, parser.format(ingredient.getIngredientDateUpdated()));
			values.put(KEY_DATE_CREATED, parser.format(ingredient.getIngredientDateCreated()));

			// insert row
			long ingredient_id = db.insert(TABLE_INGREDIENT, null, values);

			return ingredient_id;
		}

	    /**
		 * getting all ingredients
		 * */
		public List<Ingredient> getAllIngredients() {
			// Reads only id and title for every ingredient row, with no filter.
			List<Ingredient> ingredients = new ArrayList<Ingredient>();
			String selectQuery = "SELECT  * FROM " + TABLE_INGREDIENT;

			Cursor c = this.getReadableDatabase().rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (c.moveToFirst()) {
				do {
					Ingredient t = new Ingredient();
					t.setId(c.getInt(c.getColumnIndex(KEY_ID)));
					t.setIngredientTitle((c.getString(c.getColumnIndex(KEY_TITLE))));

					ingredients.add(t);
				} while (c.moveToNext());
			}

			return ingredients;
		}

		/**
		 * Updating an ingredient
		 */
		public int updateIngredient(Ingredient ingredient) {
			// Changes only the title. It returns the number of rows updated, which is 0 when the
			// id does not exist; unlike the update methods above, it never inserts.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_TITLE, ingredient.getIngredientTitle());

			// updating row
			return db.update(TABLE_INGREDIENT, values, KEY_ID + " = ?",
					new String[] { String.valueOf(ingredient.getId()) });
		}

		/**
		 * Sets the ingredient id on a recipe_has_ingredient row
		 */
		public int updateNoteIngredient(long id, long ingredient_id) {
			// Points the recipe_has_ingredient row with this id at another ingredient. It returns
			// the count of rows changed.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_INGREDIENT_ID, ingredient_id);

			// updating row
			return db.update(TABLE_RECIPE_HAS_INGREDIENT, values, KEY_ID + " = ?",
					new String[] { String.valueOf(id) });
		}

		/**
		 * Deletes the row with the given id from the recipe_has_ingredient table
		 */
		public void deleteRecipeIngredient(long id) {
			// Deletes one link row by its own id, not by recipe or ingredient id.
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_RECIPE_HAS_INGREDIENT, KEY_ID + " = ?",
					new String[] { String.valueOf(id) });

		}
		
	   // closing database
	   public void closeDB() {
	     // getReadableDatabase opens the database if it is not already open, so this may open it
	     // only to close it. The next get...Database call reopens it.
	     SQLiteDatabase db = this.getReadableDatabase();
	     if (db != null && db.isOpen())
	        db.close();
	   }
	    
	    /**
		 * get datetime
		 * */
		private String getDateTime() {
			// Formats the current clock time with the device's default locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = new Date();
			return dateFormat.format(date);
		}
    
}
