/*
 * Shows one contestant's page: the id comes from the launching intent, while the details, image
 * name and recipe count are read through DatabaseHelper, and the image is drawn into a 450-pixel
 * circle by getRoundedShape. Shared preferences hold the current episode, the user's single saved
 * vote (99 while none is kept) and a per-contestant vote count under "cont_" plus the id.
 * Confirming the vote dialog stores the vote, lights the heart and starts CommitVote, which sends
 * the vote over HTTP off the UI thread and resets the vote and the view if the request throws. The
 * action bar switches between two custom layouts through barSetup, and the drawer opens the app's
 * other screens.
 */
package androidapp.masterchef;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidapp.masterchef.sqlite.helper.DatabaseHelper;
import androidapp.masterchef.sqlite.model.Contestant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContestantActivity extends Activity {

	private ActionBar actionBar;
	private DrawerLayout mDrawerLayout;
	private ListView drawerListView;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] drawerListViewItems;
	SharedPreferences sharedPreferences = null;
	/**
	 * Episode id read from preferences in onCreate, 0 when none is stored; CommitVote puts it
	 * first in the request path.
	 */
	int episode = 0;
	String[] strIds = null;
	int x = 0;
	/**
	 * The device's secure Android id, read in onCreate and sent by CommitVote as the last part of
	 * the request path.
	 */
	String android_id = "";
	final int globalVote = 0;
	String contestantIdStr = "";
	int contestantId = 0;
	DatabaseHelper db;
	/**
	 * Id of the contestant this device voted for, or 99 when no vote is kept. onCreate uses it to
	 * decide whether the vote area takes taps, and CommitVote sets it back to 99 when sending
	 * fails.
	 */
	int vote = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_contestant);

			actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
			// Starts with the collapsed bar layout, whose search icon expands it into the search
			// field.
			barSetup(actionBar,0);


			//GET USER PREFERENCES
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			this.episode = sharedPreferences.getInt("episodeid", 0);
			this.vote = sharedPreferences.getInt("vote", 99);

			//Get Android ID
	        this.android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
	                Settings.Secure.ANDROID_ID); 

			
			//Open Database adaptor
			db = new DatabaseHelper(getApplicationContext());
			
			Intent i = getIntent();
			// The extra is read as a String and then parsed, so the launching screen must pass the
			// id as decimal text under "contestantid".
			this.contestantId = Integer.parseInt(i.getExtras().getString("contestantid"));
			List <Contestant> pageContestant = new ArrayList<Contestant>();
			String imageName = "";
			
			// If a lookup throws ParseException, the stack trace is printed and the defaults
			// declared above stay in place.
			try {
				pageContestant = db.getContestantById(this.contestantId);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			try {
				imageName = db.getContestantImage(this.contestantId);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Set here, before any tap can start CommitVote, because the background task builds
			// its request from this text.
			this.contestantIdStr = this.contestantId+"";
			int count = db.getRecipeCountPerChef(this.contestantIdStr);
			
			String content = "";
			String firstName = "";
			String lastName = "";
			int eliminated = 0;
			
			// If the query returns several rows, the last one's values are used. With no rows, the
			// empty strings and eliminated 0 stay, so the page is treated as not eliminated.
			for (Contestant c : pageContestant) {
				content = c.getContestantContent();
				firstName = c.getContestantFirstName();
				lastName = c.getContestantLastName();
				eliminated = c.getContestantEliminated();
			}

			System.out.println("eliminated = "+eliminated);
			
			//Set properties of contestants
			//Image
			ImageView image = (ImageView) findViewById(R.id.mainpic);
			
			// Turns the stored file name into a drawable resource name by dropping the extension
			// and lower-casing it; for example "Chef_One.PNG" becomes "drawable/chef_one", which
			// is looked up in this package.
			int extensionIndex = imageName.lastIndexOf(".");
			imageName = imageName.substring(0, extensionIndex);
			imageName = imageName.toLowerCase(Locale.ENGLISH);
			String drawable = "drawable/"+imageName;
			int imageResource = getApplicationContext().getResources().getIdentifier(drawable, null, getApplicationContext().getPackageName());
			
			// The decoded bitmap is stretched to fill the 450 by 450 circle, whatever its own
			// size.
			Bitmap bm = getRoundedShape(BitmapFactory.decodeResource(getResources(), imageResource)); 
			image.setImageBitmap(bm);
			
			TextView contestantName = (TextView) findViewById(R.id.contestantName);
			contestantName.setText(firstName+" "+lastName);
			
			TextView recipestext1 = (TextView) findViewById(R.id.recipestext1);
			recipestext1.setText(getResources().getString(R.string.recipecount)+" "+count);

			TextView contenttext = (TextView) findViewById(R.id.contenttext);
			contenttext.setText(Html.fromHtml(content));
			
			TextView votestext1 = (TextView) findViewById(R.id.votestext1);
			// The count is read only from local preferences under "cont_" plus the id, for example
			// "cont_7", and shows 0 when the key is absent.
			int voteCount = sharedPreferences.getInt("cont_"+this.contestantId, 0);
			votestext1.setText(voteCount+" "+getResources().getString(R.string.noofvotesreceived));
			
			RelativeLayout savevote = (RelativeLayout) findViewById(R.id.savevote);

			// Eliminated contestants get no vote area at all; for the others, the branch depends
			// on whether a vote is already stored.
			if (eliminated != 1) {
				
				System.out.println("in here");
				// A click handler is attached only while no vote is stored, so the device keeps
				// one vote at a time.
				if (this.vote == 99) {
					savevote.setOnClickListener(
							new View.OnClickListener() {
								@Override
					            public void onClick(View v) { 

									final Dialog d = new Dialog(ContestantActivity.this, R.style.CustomDialogTheme);
									d.setContentView(R.layout.custom_dialog_theme);
									d.show();		

									ImageView tickbox = (ImageView) d.findViewById(R.id.tickbox);

									tickbox.setOnClickListener(
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// On confirm, the view is updated first, then the
													// vote is committed synchronously to preferences
													// before CommitVote starts, so the task's failure
													// path can overwrite it with 99 afterwards.
													d.dismiss();

													Context context = getApplicationContext();
													CharSequence text = getResources().getString(R.string.saveprediction);
													int duration = Toast.LENGTH_SHORT;
													Toast toast = Toast.makeText(context, text, duration);
													toast.show();

													TextView saveprediction = (TextView) findViewById(R.id.saveprediction);
													saveprediction.setText(getResources().getString(R.string.predictionsaved));

													updateHeart();

													//Save vote to user prefs
													SharedPreferences.Editor editor = sharedPreferences.edit();
													// The stored vote is the contestant's id, so a later
													// visit to this same page lights the heart when vote
													// equals contestantId.
													ContestantActivity.this.vote = ContestantActivity.this.contestantId;
													editor.putInt("vote", ContestantActivity.this.vote);
													editor.commit();

													// send the vote in the background
													new CommitVote().execute();

												}
											});			

									ImageView crossbox = (ImageView) d.findViewById(R.id.crossbox);
									crossbox.setOnClickListener(
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													d.dismiss();
												}
											});
								}
							});
				} else {
					// With a vote already stored, only the voted contestant's page lights the
					// heart, but every contestant page shows the vote-saved text and gets no tap
					// handler.
					if (this.vote == this.contestantId) {
						updateHeart();
					}
					TextView saveprediction = (TextView) findViewById(R.id.saveprediction);
					saveprediction.setText(getResources().getString(R.string.votesaved));
				}
			} else {
				savevote.setVisibility(View.GONE);
			}

			// Navigation drawer, set up as on the vote board
			drawerListViewItems = getResources().getStringArray(R.array.items);
			drawerListView = (ListView) findViewById(R.id.left_drawer);
			drawerListView.setAdapter(new ArrayAdapter<String>(this,
					R.layout.drawer_listview_item, drawerListViewItems));
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			// The toggle ties the drawer to the home button; onPostCreate, onConfigurationChanged
			// and onOptionsItemSelected keep it in step.
			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			drawerListView.setOnItemClickListener(new DrawerItemClickListener());


    }
    
    /**
     * Finds the filled heart drawable by name and sets it as heart1's background; CommitVote's
     * failure path clears that background again.
     */
    protected void updateHeart() {
		ImageView heart1 = (ImageView) findViewById(R.id.heart1);	
		String drawable = "drawable/hearton";
		int imageResource = getApplicationContext().getResources().getIdentifier(drawable, null, getApplicationContext().getPackageName());
		Drawable newdraw = getApplicationContext().getResources().getDrawable(imageResource);
		heart1.setBackground(newdraw);
    }
    
    /**
     * Hooks the action-bar search view to this activity's searchable configuration from the system
     * SearchManager.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
    	SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    	SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
    	searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		return super.onCreateOptionsMenu(menu);
    }

    /**
     * Draws the whole source bitmap stretched into a new 450 by 450 ARGB_8888 bitmap through a
     * circular clip, so pixels outside the circle stay transparent. The centre is (450 - 1) / 2 =
     * 224.5 on both axes, and the radius is min(450, 450) / 2 = 225.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 450;
        int targetHeight = 450;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, 
                        targetHeight,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
            ((float) targetHeight - 1) / 2,
            (Math.min(((float) targetWidth), 
            ((float) targetHeight)) / 2),
            Path.Direction.CCW);

        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage, 
            new Rect(0, 0, scaleBitmapImage.getWidth(),
            scaleBitmapImage.getHeight()), 
            new Rect(0, 0, targetWidth, 
            targetHeight), null);
        return targetBitmap;
      }

    /**
     * Runs after onCreate so the toggle's indicator matches whether the drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
            super.onPostCreate(savedInstanceState);
            mDrawerToggle.syncState();
    }
    
    
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            mDrawerToggle.onConfigurationChanged(newConfig);
    }   	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first; other items fall through to the default
        // handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }  
	

/**
 * Wires the custom action-bar view for two states. With barNo 0 it sets the collapsed layout, and
 * its search icon switches to the expanded layout and calls itself with 1. With any other barNo it
 * expects the expanded layout to be set already: the search icon rewires the search field, and the
 * cross icon returns to state 0. Each setCustomView inflates fresh views, so the listeners must be
 * attached again after every switch.
 */
public void barSetup(ActionBar actionBar, int barNo) {

	
		//Add click listener, setup multi-layout action bar
	if (barNo == 0) {
		actionBar.setCustomView(R.layout.abs_layout2);
		ImageView search = (ImageView) actionBar.getCustomView().findViewById(R.id.searchicon);
		search.setOnClickListener(
				new View.OnClickListener() {
					@Override
		            public void onClick(View v) { 
						ActionBar actionBar = getActionBar();
						
						actionBar.setCustomView(R.layout.abs_layout);
						barSetup(actionBar,1);
					}
				});
	} else {
		ImageView search = (ImageView) actionBar.getCustomView().findViewById(R.id.searchicon);
		search.setOnClickListener(
				new View.OnClickListener() {
					@Override
		            public void onClick(View v) { 
						final ActionBar actionBar = getActionBar();
						
						actionBar.setCustomView(R.layout.abs_layout);
						// The field's editor action shows a toast and rewires the bar; returning
						// false lets the default handling of the action go on.
						EditText search = (EditText) actionBar.getCustomView().findViewById(R.id.searchfield);
						search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					        @Override
					        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					        	Toast.makeText(ContestantActivity.this, "Search field input", Toast.LENGTH_LONG).show();
					        	barSetup(actionBar,1);
					            return false;
					        }						
						});
						actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
						barSetup(actionBar,1);
					}
				});
		ImageView cross = (ImageView) actionBar.getCustomView().findViewById(R.id.crossicon);
		cross.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) { 
						ActionBar actionBar = getActionBar();
						
						actionBar.setCustomView(R.layout.abs_layout2);
						barSetup(actionBar,0);
					}
				});
	}
}

	
    //Navigation Drawer
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		/**
		 * Matches the tapped row's text against the drawer string resources, so the labels in
		 * R.array.items must equal those strings. A row matching none of them only closes the
		 * drawer.
		 */
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {


			TextView tv = (TextView) view;
			String link = (String) tv.getText();
			
			if (link.equals(getApplicationContext().getString(R.string.home))){
				Intent homeActivity = new Intent(ContestantActivity.this,MainActivity.class);
				startActivity(homeActivity);
			} else if (link.equals(getApplicationContext().getString(R.string.show))){
				Intent showActivity = new Intent(ContestantActivity.this,ShowActivity.class);
				startActivity(showActivity);
			} else if (link.equals(getApplicationContext().getString(R.string.vote))){
				Intent voteActivity = new Intent(ContestantActivity.this,VoteActivity.class);
				startActivity(voteActivity);	
			} else if (link.equals(getApplicationContext().getString(R.string.recipes))){
				Intent recipesActivity = new Intent(ContestantActivity.this,RecipesActivity.class);
				startActivity(recipesActivity);	
			} else if (link.equals(getApplicationContext().getString(R.string.cookbook))){
				Intent cookbookActivity = new Intent(ContestantActivity.this,CookbookActivity.class);
				startActivity(cookbookActivity);	
			} else if (link.equals(getApplicationContext().getString(R.string.shopping))){
				Intent shoppingActivity = new Intent(ContestantActivity.this,ShoppingActivity.class);
				startActivity(shoppingActivity);	
			} 
			
			mDrawerLayout.closeDrawer(drawerListView);
		}
	}	
	
	/**
	 * Sends the vote as a request whose path holds the episode, the contestant id and the Android
	 * id. The response stream is only opened and closed, which makes the request happen. Any
	 * exception, including an error status raised by getInputStream, resets the stored vote to 99
	 * and then restores the vote prompt and clears the heart.
	 */
	private class CommitVote extends AsyncTask<Void, Integer, Void> {		
    	@Override
		protected Void doInBackground(Void... params) {
			try {

				URL url = new URL("http://www.tvshow.example/vote/"+ContestantActivity.this.episode+"/"+ContestantActivity.this.contestantIdStr+"/"+android_id);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();	
				urlConnection.getInputStream().close();
				urlConnection.disconnect();
		
			} catch(Exception ex) {
				ex.printStackTrace();
				// The vote did not reach the server, so it is not kept and the vote area asks again
				sharedPreferences.edit().putInt("vote", 99).commit();
				// View changes must run on the UI thread, so they are posted from this background
				// method with runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						ContestantActivity.this.vote = 99;
						((TextView) findViewById(R.id.saveprediction)).setText(getResources().getString(R.string.votefavourite));
						findViewById(R.id.heart1).setBackground(null);
					}
				});
			}
	    	return null;
    	}
	
	}
	

}
