/*
 * Shows installed apps in a custom grid, each cell with an icon, a name and a formatted size, and
 * opens an app when its cell is clicked. createItemView builds or reuses a cell and keeps the
 * cell's child views in a MyAppViewHolder set as the view's tag, and the focus methods read that
 * tag back. A click takes the app from the activity's apps list by position, sends a GET report
 * naming the app, then launches its package.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.ui.support.GridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.utils.CommonParams;

import java.util.List;

import org.seldefen.lib.http.client.HttpRequest;

class MyAppManagerAdapter extends GridAdapter<AppInfo> {
	final MyAppManagerActivity activity;

	public MyAppManagerAdapter(MyAppManagerActivity activity, Context context, int columns, MyCustomGridView gridView, List list) {
		super(context, columns, gridView, list);
		this.activity = activity;
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		// With no list, the recycled view is returned unbound, and it may be null.
		if(items == null)
			return convertView;

		AppInfo appInfo = null;
		if (position < items.size()) {
			appInfo = items.get(position);
		}

		MyAppViewHolder holder;

		// Child lookups run once for each inflated cell and are cached in the tag, so a recycled
		// cell just reads its holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_myapps_item, parent, false);
			holder = new MyAppViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.des);
			holder.background = (LinearLayout) convertView.findViewById(R.id.lin_bg);
			convertView.setTag(holder);
		} else {
			holder = (MyAppViewHolder) convertView.getTag();
		}

		holder.icon.setImageDrawable(appInfo.getAppIcon());
		holder.name.setText(appInfo.getAppName());
		holder.desc.setText(FileUtils.formatSize(context, appInfo.getAppSize()));
		return convertView;
	}

	@Override
	public View getFocusedView(View v) {
		MyAppViewHolder holder = (MyAppViewHolder) v.getTag();
		// Focus is drawn on two layers, the inner background and the cell frame, and
		// getUnfocusedView restores both.
		holder.background.setBackgroundResource(R.drawable.list_select_bg);
		v.setBackgroundResource(R.drawable.detail_big_focus);
		return v;
	}

	@Override
	public View getUnfocusedView(View v) {
		MyAppViewHolder holder = (MyAppViewHolder) v.getTag();
		holder.background.setBackgroundResource(R.drawable.list_normal_bg);
		v.setBackgroundResource(R.drawable.detail_big_normal);
		return v;
	}


	@Override
	public void onItemClick(View view, int position) {
		// Report the click, then launch the app
		String url = ApiUrls.REPORT_URL + CommonParams.getCommonParams(context) + "&appname=" + Uri.encode(activity.apps.get(position).getAppName()) + "&apppackagename=" + activity.apps.get(position).getPackageName();
		// Only the app name goes through Uri.encode, so "My App" is sent as My%20App, while the
		// package name is appended unchanged.
		new org.seldefen.lib.HttpClient().send(HttpRequest.HttpMethod.GET, url, null);
		ApkUtils.launchPackage(context, activity.apps.get(position).getPackageName());
	}
}
