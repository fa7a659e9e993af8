package androidapp.masterchef;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.ImageManager;
import androidapp.masterchef.imagemanager.NotInCacheException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * ImageAdapterCookbook Class, fills the cookbook GridView with recipe titles, pictures and ids
 * 
 */
class ImageAdapterCookbook extends BaseAdapter
{

	/**
	 * Static, so it is shared by every ImageAdapterCookbook, like the maps below.
	 */
	private static ViewHolder holder;

	// Images, titles and bitmaps keyed by recipe id
	private static SparseArray<Drawable> ImageMap = new SparseArray<Drawable>();
	private static SparseArray<String> TitleMap = new SparseArray<String>();
	private static SparseArray<String> UrlMap = new SparseArray<String>();
	/**
	 * Static maps: entries outlive this adapter and are shared with later instances.
	 */
	private static SparseArray<Bitmap> BitMap = new SparseArray<Bitmap>();
	private ArrayList<Integer> recipeIds = null;

	private Context context;
	public static int[] idarray = new int[500];
	/**
	 * Rows at positions below size are filled; later positions take the removal branch in getView.
	 */
	public int size = 0;
	
	ImageView buffer = null;
	/**
	 * Overwritten for each download in the loop, so only the last recipe's buffer and drawable are
	 * kept.
	 */
	Drawable myDrawable = null;

	SharedPreferences sharedPreferences = null;
	/**
	 * Constructor
	 */
	public ImageAdapterCookbook(Context context,ArrayList<String> recipeImages,ArrayList<Integer> recipeIds,ArrayList<String> recipeNames,Integer listSize) throws ParseException, NotInCacheException
	{
		size = listSize;
		this.recipeIds = recipeIds;
		this.context = context;
		
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Same preconditions as ImageAdapter: aligned lists, and every image name containing a
		// dot.
		for (int i = 0; i < recipeIds.size(); i++) {
			String origFilename = recipeImages.get(i);
            int extensionIndex = origFilename.lastIndexOf(".");
			String filename = origFilename.substring(0,extensionIndex);
			filename = filename.toLowerCase(Locale.ENGLISH);
			filename = filename.replaceAll("[^a-z0-9]","");
			// strip leading digits to match drawable resource names
			while(!filename.isEmpty() && filename.charAt(0) >= '0' && filename.charAt(0)<='9') 
				filename = filename.substring(1);
			String uri = "drawable/"+filename;
		
			
			int imageResource = context.getResources().getIdentifier(uri,null,context.getPackageName());
			
			int resID = context.getResources().getIdentifier(filename,"drawable","androidapp.masterchef");
			if(resID == 0) {
				// no bundled drawable: queue the remote image for download into a buffer view
				 buffer = new ImageView(context);
				 String url = ("http://images.example/img/" + origFilename + "/420/300").replaceAll(" ", "%20");
				
				ImageManager.getInstance(context).addToDownloadList(url, buffer, null);
				UrlMap.put(recipeIds.get(i), url);
				
				// May be null here; that entry goes to loadImage in getView once the stored count
				// equals size.
				myDrawable= buffer.getDrawable();
				ImageMap.put(recipeIds.get(i), myDrawable);
			} else {
					Drawable newdraw = context.getResources().getDrawable(imageResource);
					ImageMap.put(recipeIds.get(i), newdraw);
				}
			
		
			// load names
			TitleMap.put(recipeIds.get(i), recipeNames.get(i));
			
			}
	
	}

	@Override
	public int getCount()
	{
		// Counts all ids in the shared map, which can differ from size and from recipeIds.size().
		return ImageMap.size();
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
			convertView.setTag(holder);
		}
		else
		{
			// View is already created, get holder instance
			holder = (ViewHolder) convertView.getTag();
		}

		if(i < size) {
			holder.text.setText(Integer.toString(i));
	
		Integer recipeId = recipeIds.get(i);
		int favouritescount =0;
		// 999 means "never stored"; a list of exactly 999 items cannot be told apart from it.
		favouritescount=sharedPreferences.getInt("favouritescount",999);
		// remember the size of the list now shown
		if(favouritescount != size) { SharedPreferences.Editor editor = sharedPreferences.edit();
		// commit writes synchronously, so the value is saved before the check below.
		editor.putInt("favouritescount", size);
		editor.commit(); favouritescount = size; }
			if(	ImageMap.get(recipeId) == null && favouritescount == size )  {
			loadImage(recipeId, holder.image);
			}else{
				Drawable imageDraw = ImageMap.get(recipeId);
				if(imageDraw!=null)
				holder.image.setImageDrawable(ImageMap.get(recipeId));
				else
				holder.image.setImageBitmap(BitMap.get(recipeId));
				
				String recipename = String.valueOf(TitleMap.get(recipeId));
				String recipeid = String.valueOf(recipeIds.get(i));
				
				holder.text.setText(recipename);
				holder.id.setText(recipeid);
			}
			
		}
		else {
			// getItem always returns null, so this is remove(Object) with null; the map drops the
			// recipes that are no longer liked.
			recipeIds.remove(getItem(i));
			for (int k = ImageMap.size() - 1; k >= 0; k--)
				if (!recipeIds.contains(ImageMap.keyAt(k))) ImageMap.removeAt(k);
			// Requests a redraw; getCount then reads ImageMap.size().
			notifyDataSetChanged();
		}
		return convertView;
	}
	
	/**
	 * Fills the row whose picture is not bundled: its title and id, and its picture, queued for
	 * download (served from the cache once fetched). Returns null.
	 */
	public Object loadImage(Integer recipeId, ImageView image) {
		holder.text.setText(String.valueOf(TitleMap.get(recipeId)));
		holder.id.setText(String.valueOf(recipeId));
		try {
			ImageManager.getInstance(context).addToDownloadList(UrlMap.get(recipeId), image, null);
		} catch (NotInCacheException e) {
			e.printStackTrace();
		}
		return null;
	}
}
