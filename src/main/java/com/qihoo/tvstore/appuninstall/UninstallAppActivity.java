/*
 * Lists installed apps from AppManager in a three-span grid that can be sorted by install time or
 * by size. initViews creates the apps list and hands the same list to the adapter, so loading,
 * sorting and clearing it in place change what the grid shows. After each change, refreshList
 * updates the button colors, toggles the empty view and notifies the adapter. A package add/remove
 * receiver is registered at the end of onCreate and unregistered in onDestroy.
 */
package com.qihoo.tvstore.appuninstall;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.core.AppManager;
import com.qihoo.tvstore.appmanager.info.AppInfo;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.utils.ViewUtils;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.widget.CustomRecyclerView;
import com.qihoo.tvstore.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UninstallAppActivity extends BaseActivity {

	private static final String TAG = UninstallAppActivity.class.getSimpleName();
	public CustomRecyclerView recyclerView;
	UninstallAdapter listAdapter;
	private GridLayoutManager layoutManager ;
	
	private TextView timeButton; //按照安装时间排序
	private TextView sizeButton; //按照占用空间排序
	
	EmptyView emptyView;
	
	/**
	 * Only "size" and "time" are recognized by sortApps and updateSortButtons.
	 */
	private String sortOrder = "time";
	
	/**
	 * Null until initViews creates it; onCreate's addAll would throw if that order changed.
	 */
	List<AppInfo> apps = null;
	
	private AppManager appManager;

	public void registerPackageReceiver() {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry package: URIs, so without this scheme the filter would match
		// none of them.
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);
	}
	public void unregisterPackageReceiver() {
		unregisterReceiver(packageReceiver);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uninstall_app_layout);
		ViewUtils.scaleView(findViewById(R.id.appmanager_root));
		
		appManager = AppManager.getInstance(this);
		initViews();

		// The list was just created in initViews, so this clear has effect only if it already held
		// apps.
		if(null != apps && !apps.isEmpty()){
			apps.clear();
		}
		List<AppInfo> appInfoList = appManager.getAllApps();
		apps.addAll(appInfoList);
		// No sort is applied here; the list keeps getAllApps' order while the time button is
		// highlighted.
		refreshList();
		ViewUtils.bindFocusEffect(this, findViewById(R.id.appmanager_time_btn));
		ViewUtils.bindFocusEffect(this, findViewById(R.id.appmanager_size_btn));
		
		registerPackageReceiver();
	}
	
	Handler handler = new Handler(new PackageHandlerCallback(
			this));
	
	private void initViews() {
		recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHorizontalFadingEdgeEnabled(false);
		
        layoutManager=new GridLayoutManager(this,3);
        int w=ViewUtils.scaleSize(100); 
        layoutManager.setSpacing(w,w);
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
		
        // The adapter shares this list, so no new setData call is needed when it changes.
        apps = new ArrayList<AppInfo>();
        listAdapter = new UninstallAdapter(this);
        listAdapter.setData(apps);
        recyclerView.setAdapter(listAdapter);
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setEmptyText(getString(R.string.app_uninstall_no_app));
		
		sizeButton = (TextView) findViewById(R.id.appmanager_size_btn);
		sizeButton.setOnClickListener(new SizeSortClickListener(this));
		
		timeButton = (TextView) findViewById(R.id.appmanager_time_btn);
		timeButton.setOnClickListener(new TimeSortClickListener(this));
		
		// Needs both buttons assigned above, otherwise setTextColor would throw.
		updateSortButtons();
	}

	final void sortApps(String order)
	{
		// An unknown order leaves the list and sortOrder unchanged but still refreshes; a null
		// order throws.
		if(order.equals("size"))
		{
			Collections.sort(apps,new SizeComparator(this));
			sortOrder = "size";
		}
		else if(order.equals("time"))
		{
			Collections.sort(apps, new TimeComparator(this));
			sortOrder = "time";
		}
		// The sort is in place, so notifying the adapter is enough to redraw.
		refreshList();
	}
	
	private void refreshList() {
		updateSortButtons();
		if (listAdapter != null) {
			// Shows the empty view whenever the list is null or has no apps.
			if (null == apps || apps.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			listAdapter.notifyDataChanged();
		}
	}

	private void updateSortButtons() {
		// The active sort button gets 0xFF7DFFFF and the other gets opaque white.
		if (sortOrder.equals("size")) {
			sizeButton.setTextColor(0xFF7DFFFF);
			timeButton.setTextColor(0xFFFFFFFF);
		} else if (sortOrder.equals("time")) {
			timeButton.setTextColor(0xFF7DFFFF);
			sizeButton.setTextColor(0xFFFFFFFF);
		}
	}
	
	
	
	private BroadcastReceiver packageReceiver = new PackageReceiver(this);
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver does not outlive the activity.
		unregisterPackageReceiver();
		super.onDestroy();
	}
}
