/*
 * Adapter that shows each hot-search category item as one text row, reusing recycled row views
 * through a holder kept in the view's tag.
 */
package com.qihoo.tvstore.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.info.CategoryItem;

import java.util.ArrayList;

public class HotSearchAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CategoryItem> items;
	private LayoutInflater inflater;
	
	public HotSearchAdapter(Context context, ArrayList<CategoryItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, or this throws.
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
		HotViewHolder viewHolder = null;
		
		// A new row is inflated and its text view looked up once; a recycled row gets its holder
		// back from the tag instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_hot_item, null);
			
			viewHolder = new HotViewHolder(this);
			viewHolder.name = (TextView) convertView.findViewById(R.id.text_name);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotViewHolder) convertView.getTag();
		}
		
		// The position must be below items.size().
		CategoryItem item = items.get(position);
		viewHolder.name.setText(item.name);
		return convertView;
	}

}
