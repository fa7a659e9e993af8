/*
 * Adapts a list of SearchResult to rows of the search_item layout, reusing recycled rows through a
 * tag-held ViewHolder and drawing each title in the typeface given at construction.
 */
package androidapp.masterchef;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.masterchef.sqlite.model.SearchResult;

import java.util.List;

/**
 * Fills the search results list: each row shows the recipe's bundled picture and its title.
 */
public class SearchListView extends ArrayAdapter<SearchResult> {
	Context context;
	Typeface face = null;

	public SearchListView(Context context, int resourceId,
			List<SearchResult> items, Typeface face) {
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
		SearchResult searchResult = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated and its two views are looked up once and kept as the tag; a
		// recycled row hands back that holder, so the lookups aren't repeated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_item, null);
			holder = new ViewHolder();

			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Typeface, title and picture are set on every call, because a recycled row still shows
		// the previous item's values.
		holder.txtTitle.setTypeface(face);
		holder.txtTitle.setText(searchResult.getTitle());
		holder.imageView.setImageResource(searchResult.getImage());

		return convertView;
	}
}
