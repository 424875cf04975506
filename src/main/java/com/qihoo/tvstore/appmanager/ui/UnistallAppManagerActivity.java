/*
 * Lists installed apps in a three-column grid under a header that shows the app count and a size
 * figure, and keeps them current while the screen is open. onCreate loads the list before
 * initViews, so the adapter starts with it, then registers a package receiver that stays
 * registered until onDestroy. UninstallHandlerCallback also calls loadApps and updateHeader, and
 * updateHeader needs the views and the adapter that initViews sets up.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.SystemInfo;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.GridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

public class UnistallAppManagerActivity extends BaseActivity {
	private static final String TAG = UnistallAppManagerActivity.class.getSimpleName();

	private AppManager appManager;
	public MyCustomGridView appGrid;
	private TextView countView;
	private TextView spaceView;
	private GridAdapter<AppInfo> adapter;
	List<AppInfo> apps = null;
	private EmptyView emptyView;
	private int count = 0;
	private long totalSize = 0L;
	/**
	 * A Handler built this way binds to the looper of the thread that creates the activity, so its
	 * messages run on the UI thread.
	 */
	Handler handler = new Handler(new UninstallHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appmanager_layout);

		appManager = AppManager.getInstance(getApplicationContext());
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setEmptyText(getString(R.string.app_uninstall_no_app));
		loadApps();
		initViews();
		registerPackageReceiver();
	}

	final void loadApps() {
		apps = appManager.getInstalledApps();
		if(apps != null && apps.size() > 0) {
			emptyView.setVisibility(View.GONE);
			count = apps.size();
			// totalSize is refreshed only when the list is non-empty; when the list is empty, the
			// header keeps the last size.
			totalSize = SystemInfo.getTotalSize();
		} else {
			count = 0;
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.app_uninstall_title);
		title.setText(getString(R.string.app_uninstall_title));
		countView = (TextView) findViewById(R.id.app_uninstall_num);
		spaceView = (TextView) findViewById(R.id.app_uninstall_space_size);
		appGrid = (MyCustomGridView) findViewById(R.id.app_uninstall_gridview);
		adapter = new UninstallAppAdapter(this, this, 3, appGrid, apps);
		appGrid.setListAdapter(adapter);
		appGrid.requestFocus();
		updateHeader();
	}

	final void updateHeader() {
		// The count sits inside a font tag that Html.fromHtml renders in color. For example, 5
		// apps shows the first string, a colored 5, then the second string.
		String countString = getResources().getString(R.string.app_uninstall_num1) + "<font color='#a4e323'>" + count + "</font>" + getResources().getString(R.string.app_uninstall_num2);
		countView.setText(Html.fromHtml(countString));
		String size = String.format(getResources().getString(R.string.app_uninstall_space_size), FileUtils.formatSize(this, totalSize));
		spaceView.setText(size);
		// Passing the list that loadApps just loaded to the adapter is what redraws the grid.
		adapter.setItems(apps);
	}

	@Override
	protected void onDestroy() {
		unregisterPackageReceiver();
		super.onDestroy();
	}

	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

	public void registerPackageReceiver() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	public void unregisterPackageReceiver() {
		unregisterReceiver(packageReceiver);
	}
}
