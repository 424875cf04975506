/*
 * Fills the uninstall screen's grid with installed apps, showing each app's icon, name and size,
 * and starts uninstalling the app whose cell is clicked. Cells reuse an UninstallAppViewHolder
 * kept in the view's tag, and the focus methods read it back to swap the inner and outer
 * backgrounds. A click looks up the package in the activity's apps list, not in the adapter's own
 * items.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.ui.support.GridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

class UninstallAppAdapter extends GridAdapter<AppInfo> {
	final UnistallAppManagerActivity activity;

	public UninstallAppAdapter(UnistallAppManagerActivity activity, Context context, int columns, MyCustomGridView gridView, List list) {
		super(context, columns, gridView, list);
		this.activity = activity;
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		AppInfo appInfo = null;
		// A missing list or an out-of-range position returns the recycled view unbound, so appInfo
		// is never null below.
		if (items != null && items.size() > position) {
			appInfo = items.get(position);
		} else {
			return convertView;
		}

		UninstallAppViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.appmanager_item, parent, false);
			holder = new UninstallAppViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.des);
			holder.background = (LinearLayout) convertView.findViewById(R.id.lin_bg);
			convertView.setTag(holder);
		} else {
			holder = (UninstallAppViewHolder) convertView.getTag();
		}

		holder.icon.setImageDrawable(appInfo.getAppIcon());
		holder.name.setText(appInfo.getAppName());
		holder.desc.setText(FileUtils.formatSize(context, appInfo.getAppSize()));
		return convertView;
	}

	@Override
	public View getFocusedView(View v) {
		UninstallAppViewHolder holder = (UninstallAppViewHolder) v.getTag();
		// A focused cell gets the selection background inside and the focus frame outside, and
		// getUnfocusedView puts the normal pair back.
		holder.background.setBackgroundResource(R.drawable.list_select_bg);
		v.setBackgroundResource(R.drawable.detail_big_focus);
		return v;
	}

	@Override
	public View getUnfocusedView(View v) {
		UninstallAppViewHolder holder = (UninstallAppViewHolder) v.getTag();
		holder.background.setBackgroundResource(R.drawable.list_normal_bg);
		v.setBackgroundResource(R.drawable.detail_big_normal);
		return v;
	}

	@Override
	public void onItemClick(View view, int position)
	{
		try {
			// The size check skips positions past the end of the list, and any exception from the
			// uninstall request is caught and ignored.
			if(activity.apps.size() > position) {
				ApkUtils.uninstallPackage(activity, activity.apps.get(position).getPackageName());
			}
		} catch (Exception e) {
			
		}
	}
}
