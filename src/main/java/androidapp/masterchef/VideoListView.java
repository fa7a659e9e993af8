/*
 * Adapter that turns each VideoItem into a row with a title in the given typeface and a picture.
 * getView reuses recycled rows through a holder kept in the view tag, then picks the picture
 * source: a bundled drawable when one matches the item's image name, otherwise a download through
 * the shared ImageManager, whose listener sets the picture on the row once it arrives.
 */
package androidapp.masterchef;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.masterchef.imagemanager.ImageManager;
import androidapp.masterchef.imagemanager.ImageManagerListener;
import androidapp.masterchef.imagemanager.NotInCacheException;
import androidapp.masterchef.sqlite.model.VideoItem;

import java.util.List;

@SuppressLint("Instantiatable")
public class VideoListView extends ArrayAdapter<VideoItem> {
	Context context;
	Typeface face = null;

	public VideoListView(Context context, int resourceId,
			List<VideoItem> items, Typeface face) {
		super(context, resourceId, items);
		this.context = context;
		this.face = face;
	}

	/*private view holder class*/
	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		VideoItem videoItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated and its child views stored once in the tag; recycled rows read
		// this inner holder back, so findViewById is not repeated while scrolling.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_item, null);
			holder = new ViewHolder();

			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else 
			holder = (ViewHolder) convertView.getTag();

		holder.txtTitle.setTypeface(face);
		holder.txtTitle.setText(videoItem.getTitle());

		// getIdentifier returns 0 when no drawable has exactly this name, which sends the row to
		// the download branch.
		int resID = context.getResources().getIdentifier(videoItem.getImage(), "drawable", "androidapp.masterchef");
		if(resID == 0) {
			ImageView buffer = new ImageView(context);
			final ImageView row = holder.imageView;
			String url = "http://www.images-host.example/img/"+videoItem.getImage()+"/420/300";
			// Only spaces are escaped: "beef stew.jpg" becomes "beef%20stew.jpg" in the URL.
			url = url.replaceAll(" ", "%20");
			try {
				// The picture reaches the buffer later, so the listener hands it on to the row
				ImageManager.getInstance(context).addToDownloadList(url, buffer, new ImageManagerListener() {
					public void onImageDownloaded(ImageView imageView, String distant_uri, String local_uri, long width, long height) {
						row.setBackground(imageView.getDrawable());
					}

					public void onImageDownloadFailed(String distant_uri, String local_uri, String message) {
					}
				});
			} catch (NotInCacheException e) {
				e.printStackTrace();
			}
			// The buffer may have no drawable yet; setBackground(null) then clears any picture
			// left on a recycled row until the listener sets the downloaded one.
			Drawable myDrawable = buffer.getDrawable();
			holder.imageView.setBackground(myDrawable);

		} else {
			// This branch then loads the drawable named with an "r" prefix before the image name.
			String imageName = "r" + videoItem.getImage();
			Drawable newdraw = context.getResources().getDrawable(context.getResources().getIdentifier(imageName, "drawable", "androidapp.masterchef"));
			holder.imageView.setBackground(newdraw);
		}

		return convertView;
	}
}
