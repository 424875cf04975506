/*
 * Adapter that shows one row per app from the list given to setApps, drawing each row's icon and
 * name and coloring the row at the selected index green with white text, the rest light grey with
 * dark text. setApps must be called before the list asks for getCount or getView.
 */
package com.qihoo.tvstore.bootHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.List;

public class HelperAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedIndex changes it; -1 matches
	 * no position and highlights none.
	 */
	private int selectedIndex = 0;
	private Context context;
	private List<AppInfo> apps;
	
	public HelperAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
	}
	
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	
	@Override
	public int getCount() {
		return apps.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the AppInfo at it.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View convertView2 = convertView;
		
		// Reuses a recycled row only when it carries a ViewHolder tag; otherwise inflates a fresh
		// 200x68 row, scales it with ScreenUtils and tags it.
		if (convertView2 == null || convertView2.getTag() == null) {
			convertView2 = inflater.inflate(R.layout.boot_helper_item, null);
			convertView2.setLayoutParams(new AbsListView.LayoutParams(200, 68));
			viewHolder = new ViewHolder(this, convertView2);
			ScreenUtils.adaptTree(convertView2);
			convertView2.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView2.getTag();
		}
		
		if (selectedIndex == position) {

			viewHolder.nameText.setTextColor(0xFFFFFFFF);
			convertView2.setBackgroundColor(0xFF3ACD85);
		} else {
			viewHolder.nameText.setTextColor(0xFF333333);
			convertView2.setBackgroundColor(0xFFF1F1F1);
		}
		AppInfo info = apps.get(position);
		viewHolder.icon.setImageDrawable(info.getAppIcon());
		viewHolder.nameText.setText(info.getAppName());
		
		return convertView2;
	}
	
	
}
