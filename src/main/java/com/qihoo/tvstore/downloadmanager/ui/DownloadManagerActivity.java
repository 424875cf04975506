/*
 * Shows the download manager's task list in a grid, with a tip line giving counts. onCreate builds
 * the adapter over the list the manager returns, then registers receivers for the download-count
 * and add-new broadcasts; onDestroy unregisters both. onResume refreshes the adapter's current
 * cell and redraws the grid. updateTipText reads the manager's counts and shows the empty view
 * when both counts are zero or less.
 */
package com.qihoo.tvstore.downloadmanager.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.downloadmanager.DownloadAdapter;
import com.qihoo.tvstore.downloadmanager.ViewHolder;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.utils.ToastUtils;

import java.util.List;

public class DownloadManagerActivity extends BaseActivity {

	private MyCustomGridView gridView;
	private List<DownloadInfo> downloadList;
	private DownloadManager downloadManager;
	DownloadAdapter gridAdapter;
	private EmptyView emptyView;
	private TextView tipText;
	final BroadcastReceiver downloadNumReceiver = new DownloadNumReceiver(this);
	private BroadcastReceiver addNewReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadManager = DownloadService.getDownloadManager(getApplicationContext());
		setContentView(R.layout.downloadmanager_layout);
		gridView = (MyCustomGridView) findViewById(R.id.gridview);

		downloadList = downloadManager.getDownloadInfoList();

		gridAdapter = new DownloadAdapter(DownloadManagerActivity.this, 3, gridView, downloadList);
		gridView.setListAdapter(gridAdapter);
		gridView.requestFocus();
		tipText = (TextView) findViewById(R.id.text_tip);
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setEmptyText(getString(R.string.no_download_task));

		registerReceiver(downloadNumReceiver, new IntentFilter("com.qihoo.tvstore.DOWNLOAD_NUM"));
		downloadManager.notifyStatusChanged();
		registerAddNewReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The current cell is refreshed only when the adapter has one; the full redraw below runs
		// either way.
		if (gridAdapter != null && gridAdapter.currentView != null) {
			ViewHolder viewHolder = (ViewHolder) gridAdapter.currentView.getTag();
			viewHolder.refreshState(1);
		}
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadNumReceiver);
		unregisterAddNewReceiver();
	}

	/**
	 * Needs onCreate to have set tipText and emptyView. Example: 0 loading and 0 undone shows the
	 * empty view, while 2 loading and 0 undone hides it.
	 */
	final void updateTipText() {
		DownloadManager service = DownloadService.getDownloadManager(this);
		int downloadedCount = service.getUndoneCount();
		int downloadingCount = DownloadService.getDownloadManager(this).getLoadingCount();
		tipText.setText(ToastUtils.buildColoredText(this, R.string.download_tip, R.color.color_a4e323,
				new String[]{String.valueOf(downloadingCount), String.valueOf(downloadedCount)}));
		if (downloadedCount + downloadingCount <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void registerAddNewReceiver() {
		addNewReceiver = new AddNewReceiver(this);
		IntentFilter intentFile = new IntentFilter("com.qihoo.tvstore.DOWNLOAD_ADD_NEW");
		registerReceiver(addNewReceiver, intentFile);
	}

	private void unregisterAddNewReceiver() {
		// Exceptions are swallowed, so unregistering a receiver the platform no longer holds does
		// not crash onDestroy.
		try {
			unregisterReceiver(addNewReceiver);
		} catch (Exception e) {
		}
	}
}
