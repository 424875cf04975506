/*
 * Shows the hot-app grid. onCreate starts a GET for the app list and registers two broadcast
 * receivers. showCategories either fills the grid with an adapter or swaps the loading view for an
 * error view. onResume rebinds the grid's adapter when one exists, and onDestroy unregisters both
 * receivers.
 */
package com.qihoo.tvstore.hotapp.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.hotapp.HotAppAdapter;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

/***
 * 热门应用
 */
public class HotAppActivity extends BaseActivity {
	private MyCustomGridView gridView;
	private DownloadManager downloadManager;
	private HttpClient httpClient;
 
	HotAppAdapter adapter;
	LoadingView loadingView;
	EmptyView emptyView;

	CategoryInfo categoryInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadManager = DownloadService.getDownloadManager(this.getApplicationContext());
		setContentView(R.layout.hotapp_layout);
		gridView = (MyCustomGridView) findViewById(R.id.gridview);
		loadingView = (LoadingView) findViewById(R.id.loading);
		emptyView = (EmptyView) this.findViewById(R.id.empty);
		emptyView.setEmptyText(this.getString(R.string.data_loading_error));
		httpClient = new HttpClient();
		// The request URL is the hot-app endpoint followed directly by the shared query
		// parameters; the callback receives this activity.
		httpClient.send(HttpMethod.GET,
				ApiUrls.HOT_APP_URL + CommonParams.getCommonParams(this), new CategoryLoadCallback(this));

		registerAddReceiver();
		registerRemoveReceiver();
	}

	final void showCategories(CategoryInfo info) {

		// Only a response with errno "0" and at least one item is shown; anything else, including
		// null, hides the loader and shows the error text set in onCreate.
		if (info != null && info.data != null && info.data.size() > 0
				&& info.errno.equals("0")) {
			loadingView.setVisibility(View.GONE);
			categoryInfo = info;

			adapter = new HotAppAdapter(this, 3, gridView, info.data);
			gridView.setListAdapter(adapter);
			gridView.requestFocus();
		} else {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter stays null until a successful load, so a resume before then does nothing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterAddReceiver();
		unregisterRemoveReceiver();
		super.onDestroy();
	}

	private BroadcastReceiver addReceiver = null;
	private BroadcastReceiver removeReceiver = null;

	private void registerAddReceiver() {
		addReceiver = new DownloadAddReceiver(this);
		registerReceiver(addReceiver, new IntentFilter(
				"com.qihoo.tvstore.DOWNLOAD_ADD_NEW"));
	}

	private void unregisterAddReceiver() {
		// unregisterReceiver throws if the receiver was never registered, so the exception is
		// ignored.
		try {
			unregisterReceiver(addReceiver);
		} catch (Exception e) {
		}
	}

	private void registerRemoveReceiver() {
		removeReceiver = new PackageRemovedReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package-removed broadcasts carry a package: URI, so the filter needs this data scheme to
		// match them.
		intentFilter.addDataScheme("package");

		registerReceiver(removeReceiver, intentFilter);
	}

	private void unregisterRemoveReceiver() {
		try {
			unregisterReceiver(removeReceiver);
		} catch (Exception e) {
		}
	}
}
