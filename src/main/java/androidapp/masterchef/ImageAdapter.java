package androidapp.masterchef;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.ImageManager;
import androidapp.masterchef.imagemanager.NotInCacheException;
import androidapp.masterchef.sqlite.helper.DatabaseHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * ImageAdapter Class, fills the rows of a recipe GridView with image, title, id and favourite marker.
 * Takes : Context , image file names, recipe ids, titles and the favourite recipe ids.
 * 
 */
class ImageAdapter extends BaseAdapter
{
	DatabaseHelper db;
	
	/**
	 * Also static, so it holds whichever row was bound last across all instances.
	 */
	private static ViewHolder holder;

	// Images, favourite markers, bitmaps and titles keyed by recipe id
	private static SparseArray<Drawable> ImageMap = new SparseArray<Drawable>();
	/**
	 * These maps are static, so every ImageAdapter shares them, and entries put by one instance
	 * remain for the next. A recipe id seen again overwrites its earlier entry.
	 */
	private static SparseArray<Drawable> FavMap = new SparseArray<Drawable>();
	private static SparseArray<Bitmap> BitMap = new SparseArray<Bitmap>();
	private static SparseArray<String > TitleMap = new SparseArray<String>();
	private static SparseArray<String> UrlMap = new SparseArray<String>();
	
	private ArrayList<Integer> recipeIds = null;

	private Context context;
	public static int[] idarray = new int[500];

	/**
	 * Constructor
	 */
	public ImageAdapter(Context context,ArrayList<String> recipeImages,ArrayList<Integer> recipeIds,ArrayList<String> recipeNames,String[] separatedRecipes) throws ParseException, NotInCacheException
	{
		this.recipeIds = recipeIds;
		this.context = context;
		
		Drawable heart = context.getResources().getDrawable(context.getResources()
				.getIdentifier("drawable/corner", null, context.getPackageName()));
		
		Drawable fullheart = context.getResources().getDrawable(context.getResources()
				.getIdentifier("drawable/heartfull", null, context.getPackageName()));

		db = new DatabaseHelper(context);
		// recipeImages and recipeNames must be index-aligned with recipeIds and at least as long.
		for (int i = 0; i < recipeIds.size(); i++) {
			String origFilename = recipeImages.get(i);
            // Each image name needs a dot; with none, lastIndexOf gives -1 and substring throws.
            int extensionIndex = origFilename.lastIndexOf(".");
			String filename = origFilename.substring(0,extensionIndex);
			filename = filename.toLowerCase(Locale.ENGLISH);
			// Example: "12 Beef-Stew.JPG" becomes "12 Beef-Stew", then "12 beef-stew", then
			// "12beefstew", and "beefstew" after the loop below.
			filename = filename.replaceAll("[^a-z0-9]","");
			// strip leading digits to match drawable resource names
			while(!filename.isEmpty() && filename.charAt(0) >= '0' && filename.charAt(0)<='9') 
				filename = filename.substring(1);
			String uri = "drawable/"+filename;
	
			int imageResource = context.getResources().getIdentifier(uri,null,context.getPackageName());
			
			// resID only picks the branch; the drawable itself is loaded through imageResource,
			// looked up with the app's own package name.
			int resID = context.getResources().getIdentifier(filename,"drawable","androidapp.masterchef");
			if(resID == 0) {
				// no bundled drawable: queue the remote image for download into a buffer view
				ImageView buffer = new ImageView(context);
				// Uses the untouched file name, extension included; only spaces are escaped.
				String url = ("http://images.example/img/" + origFilename + "/420/300").replaceAll(" ", "%20");
				ImageManager.getInstance(context).addToDownloadList(url, buffer, null);
				UrlMap.put(recipeIds.get(i), url);
				
				// Stores whatever the buffer holds when this line runs, which may be null; a null
				// entry sends the row to loadImage in getView.
				Drawable myDrawable = buffer.getDrawable();
				ImageMap.put(recipeIds.get(i), myDrawable);
			} else {
					Drawable newdraw = context.getResources().getDrawable(imageResource);
					ImageMap.put(recipeIds.get(i), newdraw);
				}
			
		
			// load names
			TitleMap.put(recipeIds.get(i), recipeNames.get(i));
		
			// favourite check
			if(separatedRecipes!=null)
				if(Arrays.asList(separatedRecipes).contains(Integer.toString(recipeIds.get(i)))){
					// Favourites are matched as strings, so "7" matches id 7 but "07" does not.
					FavMap.put(recipeIds.get(i), fullheart);
				} else {
					FavMap.put(recipeIds.get(i), heart);
				}
			else {
						// With no favourites array, every recipe gets the corner drawable.
						FavMap.put(recipeIds.get(i), heart);				
			}
		}
	
	}

	@Override
	public int getCount()
	{
		// Counts this instance's recipes; the shared static map may hold ids from earlier lists.
		return recipeIds.size();
	}

	@Override
	public Object getItem(int i)
	{
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If our view is not created before
		if (convertView == null)
		{
			// Get the layout from grid_item.xml
			convertView = inflater.inflate(R.layout.grid_item, null);

			// Create our holder pattern
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.picture);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.id = (TextView) convertView.findViewById(R.id.recipeid);
			holder.fav = (ImageView) convertView.findViewById(R.id.calendar);
			convertView.setTag(holder);
		}
		else
		{
			// View is already created, get holder instance
			holder = (ViewHolder) convertView.getTag();
		}

		// Put our image and text to the View
		Integer recipeId = recipeIds.get(i);
		// When no drawable is stored, loadImage fills the row.
		if(ImageMap.get(recipeId) != null) {
		
		Drawable imageDraw = ImageMap.get(recipeId);
		if(imageDraw!=null)
		holder.image.setImageDrawable(ImageMap.get(recipeId));
		else
		holder.image.setImageBitmap(BitMap.get(recipeId));
		
		String recipename = String.valueOf(TitleMap.get(recipeId));
		String recipeid = String.valueOf(recipeIds.get(i));
		
		
		holder.text.setText(recipename);
		holder.id.setText(recipeid);
		holder.fav.setImageDrawable(FavMap.get(recipeId));
		
		} else {
		
		loadImage(recipeId, holder.image);
		
		}
		return convertView;
	}
	
	/**
	 * Fills the row whose picture is not bundled: its title, id and favourite marker, and its
	 * picture, queued for download (served from the cache once fetched). Returns null.
	 */
	public Object loadImage(Integer recipeId, ImageView image) {
		holder.text.setText(String.valueOf(TitleMap.get(recipeId)));
		holder.id.setText(String.valueOf(recipeId));
		holder.fav.setImageDrawable(FavMap.get(recipeId));
		try {
			ImageManager.getInstance(context).addToDownloadList(UrlMap.get(recipeId), image, null);
		} catch (NotInCacheException e) {
			e.printStackTrace();
		}
		return null;
	}

}
