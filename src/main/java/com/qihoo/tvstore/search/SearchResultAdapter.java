/*
 * Binds search results to rows showing an icon, a name and a category. Icons go through the
 * default cache's image loader with a placeholder drawable. The backing list can be replaced
 * through setItems, which refreshes the rows. SearchActivity and its callbacks drive this adapter.
 */
package com.qihoo.tvstore.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CategoryItem> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayOptions displayOptions;
	
	public SearchResultAdapter(Context context, ArrayList<CategoryItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = CacheManager.getDefaultCache(context);
		displayOptions = new DisplayOptions(); 
		
		// The same drawable is used for loading and failure, so a broken icon looks the same as
		// one still loading.
		displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
		displayOptions.setFailureDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
	}
	
	/**
	 * Stores the list by reference and notifies observers. A caller that clears the list already
	 * held here, as the search screen does, still needs this call to refresh the rows.
	 */
	public void setItems(ArrayList<CategoryItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		
		// Only new rows are inflated and have their three views looked up; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_item, null);
			viewHolder = new ResultViewHolder(this);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.cate = (TextView) convertView.findViewById(R.id.text_cate);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) convertView.getTag();
		}
		
		CategoryItem item = items.get(position);
		// The icon is requested on every bind, recycled rows included, with the placeholder
		// options set in the constructor.
		imageLoader.display(viewHolder.image, item.logo, displayOptions);
		viewHolder.name.setText(item.name);
		viewHolder.cate.setText(item.cate);
		
		return convertView;
	}

}
