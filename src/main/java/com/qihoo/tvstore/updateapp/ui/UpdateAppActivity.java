/*
 * Shows the apps that have updates as a three-column grid backed by the update manager's update
 * info. Receivers for update, download, package and ignore events, together with a handler
 * callback, call back into refreshList and removeInstalledApps; they are registered in onCreate
 * and unregistered in onDestroy. onResume prunes apps that no longer need updating, restarts
 * counting and broadcasts UPDATEAPP, which makes UpdateAppReceiver call refreshList. Fields are
 * package-private so those helper classes can read and change them.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.updateapp.AppListAdapter;
import com.qihoo.tvstore.updateapp.AppUpdateManager;

/**
 * 应用更新列表页
 * 
 */
public class UpdateAppActivity extends BaseActivity {

	MyCustomGridView gridView;
	AppListAdapter adapter;
	/** 刷新列表及提示文字 */
	private BroadcastReceiver updateReceiver = new UpdateAppReceiver(this);
	/** 下载添加监听 */
	private BroadcastReceiver downloadAddReceiver = null;
	/** 安装与卸载监听 */
	private BroadcastReceiver packageReceiver = null;
	/** 忽略升级列表监听 */
	private BroadcastReceiver ignoreReceiver = null;
	/** 异步刷新 */
	Handler handler = new Handler(new UpdateAppHandlerCallback(this));
	/**
	 * 更新状态，仅为 0 时刷新列表
	 */
	private int updateState = 0;
	private Button updateAllButton;
	Button ignoreButton;
	/** 提示文字描述 */
	TextView tipText;
	/** 应用数据 */
	public CategoryInfo categoryInfo;
	/** 应用数据处理类 */
	AppUpdateManager updateManager;
	/** 加载中视图 */
	LoadingView loadingView;
	/** 空数据视图 */
	EmptyView emptyView;
	/** 下载管理 */
	private DownloadManager downloadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The update manager is fetched before super.onCreate, so it is already set while the base
		// class's creation runs.
		updateManager = AppUpdateManager.getInstance(this);
		super.onCreate(savedInstanceState);
		downloadManager = DownloadService
				.getDownloadManager(getApplicationContext());
		IntentFilter filter = new IntentFilter("com.qihoo.tvstore.UPDATEAPP");
		filter.addAction("com.qihoo.tvstore.UPDATEAPP_NUM");
		// UPDATEAPP rerenders the list and UPDATEAPP_NUM rewrites the tip count, as handled in
		// UpdateAppReceiver.
		registerReceiver(updateReceiver, filter);
		registerDownloadReceiver();
		registerPackageReceiver();
		registerIgnoreReceiver();
		setContentView(R.layout.updateapp_layout);
		gridView = (MyCustomGridView) findViewById(R.id.gridview);
		updateAllButton = (Button) findViewById(R.id.btn_update_all);
		ignoreButton = (Button) findViewById(R.id.btn_ignore_update_num);
		tipText = (TextView) findViewById(R.id.text_tip);
		loadingView = (LoadingView) findViewById(R.id.loading);
		emptyView = (EmptyView) findViewById(R.id.empty);
		// The first render uses whatever update info the manager already holds.
		refreshList(updateManager.getUpdateInfo());
	}

	/**
	 * The grid is only changed while the manager's requesting flag is set and updateState is 0.
	 * Missing info or data, an empty list, or an errno other than "0" shows the empty view; errno
	 * "0" with 5 items shows the grid. The ignore button gets its listener and count text on every
	 * call.
	 */
	final void refreshList(CategoryInfo updateInfo) {
		if (updateManager.requesting && updateState == 0) {
			loadingView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			if (updateInfo == null || updateInfo.data == null
					|| updateInfo.data.size() <= 0
					|| !updateInfo.errno.equals("0")) {
				gridView.setVisibility(View.GONE);
				emptyView.setEmptyText(getString(R.string.no_app_update_task));
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				categoryInfo = updateInfo;
				// The adapter is built once, from the first non-empty data with 3 columns; later
				// calls only notify it.
				if (adapter == null) {
					adapter = new AppListAdapter(this, 3, gridView,updateInfo.data);
					gridView.setListAdapter(adapter);
					gridView.requestFocus();
				} else {
					adapter.notifyDataSetChanged();
				}

				updateAllButton
						.setOnClickListener(new UpdateAllClickListener(this));
			}
		}
		ignoreButton.setOnClickListener(new OpenIgnoreClickListener(this));
		if (updateManager != null) {
			// For example, with 2 ignored items the ignore_update_num format receives 2.
			ignoreButton.setText(String.format(
					getString(R.string.ignore_update_num),
					updateManager.getIgnoredItems().size()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 移除已是最新版本或未安装的应用
		removeInstalledApps();
		// Counting then restarts, and the UPDATEAPP broadcast makes refreshList run again with the
		// manager's current info.
		updateManager.startCounting();
		sendBroadcast(new Intent("com.qihoo.tvstore.UPDATEAPP"));
	}

	/** 移除已是最新版本或未安装的应用 */
	final void removeInstalledApps() {
		if (adapter != null) {
			for (int i = categoryInfo.data.size() - 1; i >= 0; i--) {
				try {
					CategoryItem item = categoryInfo.data.get(i);
					if (ApkUtils.isPackageInstalled(this, item.package_name)
							&& ApkUtils.compareVersionCode(this,
									item.package_name,
									Integer.parseInt(item.version_code)) <= 0) {
						categoryInfo.data.remove(i);
					}
					if (!ApkUtils.isPackageInstalled(this, item.package_name)) {
						categoryInfo.data.remove(i);
					}
				} catch (Exception e) {
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only updateReceiver is unregistered without a guard; the other three unregister calls
		// swallow exceptions.
		unregisterReceiver(updateReceiver);
		unregisterDownloadReceiver();
		unregisterPackageReceiver();
		unregisterIgnoreReceiver();
	}

	private void registerDownloadReceiver() {
		downloadAddReceiver = new DownloadAddReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.qihoo.tvstore.DOWNLOAD_ADD_NEW");
		registerReceiver(downloadAddReceiver, filter);
	}

	private void unregisterDownloadReceiver() {
		try {
			unregisterReceiver(downloadAddReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Package add and remove broadcasts carry a package: URI, so the filter needs that data scheme
	 * to match them.
	 */
	private void registerPackageReceiver() {
		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);
	}

	private void unregisterPackageReceiver() {
		try {
			unregisterReceiver(packageReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Both adding and deleting ignored apps are delivered to UpdateIgnoreReceiver.
	 */
	private void registerIgnoreReceiver() {
		ignoreReceiver = new UpdateIgnoreReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.qihoo.tvstore.UPDATEAPP_ADD_IGNORE");
		filter.addAction("com.qihoo.tvstore.UPDATEAPP_DEL_IGNORE");
		registerReceiver(ignoreReceiver, filter);
	}

	private void unregisterIgnoreReceiver() {
		try {
			unregisterReceiver(ignoreReceiver);
		} catch (Exception e) {
		}
	}

}
