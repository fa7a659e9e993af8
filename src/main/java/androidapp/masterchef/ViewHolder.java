/*
 * Bundles a bitmap, a position, two image views and two text views as package-private fields.
 */
package androidapp.masterchef;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	Bitmap bitmap;
	ImageView image;
	ImageView fav;
	int position;
	TextView id;
	TextView text;

}
