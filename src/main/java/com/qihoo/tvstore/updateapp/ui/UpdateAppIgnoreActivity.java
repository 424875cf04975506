/*
 * Shows the apps whose updates are ignored in a three-column grid, built by IgnoreAppAdapter over
 * the manager's ignored-item list. Removing one item or clearing all of them sends
 * UPDATEAPP_DEL_IGNORE, which reaches the IgnoreListReceiver registered in onCreate and
 * unregistered in onDestroy. A handler running IgnoreHandlerCallback redraws the empty view, the
 * count and the grid. onResume restarts counting and broadcasts UPDATEAPP.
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
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import com.qihoo.tvstore.util.ToastUtil;

/**
 * 应用升级忽略列表页
 * 
 */
public class UpdateAppIgnoreActivity extends BaseActivity {

	private BroadcastReceiver ignoreReceiver = null;
	/**
	 * Messages with what set to 1 refresh this screen through IgnoreHandlerCallback.
	 */
	Handler handler = new Handler(new IgnoreHandlerCallback(this));
	/** 列表展示 */
	MyCustomGridView gridView;
	/** 列表适配器 */
	IgnoreAppAdapter adapter;
	/** 删除忽略升级应用按钮 */
	private Button clearButton;
	/** 对应的提示信息 */
	TextView tipText;
	/** 空默认页 */
	EmptyView emptyView;
	/** 应用更新管理器 */
	AppUpdateManager updateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As in UpdateAppActivity, the manager is set before super.onCreate runs.
		updateManager = AppUpdateManager.getInstance(this);
		super.onCreate(savedInstanceState);
		registerIgnoreReceiver();
		setContentView(R.layout.updateapp_ignore_layout);
		gridView = (MyCustomGridView) findViewById(R.id.gridview_ignore);
		clearButton = (Button) findViewById(R.id.btn_ignore_update_num);
		tipText = (TextView) findViewById(R.id.text_tip);
		emptyView = (EmptyView) findViewById(R.id.empty);
		// The adapter is created only when there are ignored items; otherwise it stays null, the
		// grid is hidden, and IgnoreHandlerCallback treats the missing adapter as empty.
		if (adapter == null && updateManager != null
				&& updateManager.getIgnoredItems().size() > 0) {

			adapter = new IgnoreAppAdapter(this, this, 3, gridView,
					updateManager.getIgnoredItems());
			gridView.setListAdapter(adapter);
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter.setFocusEnabled(false);
			gridView.requestFocus();
		} else {
			gridView.setVisibility(View.GONE);
			emptyView.setEmptyText(getString(R.string.no_app_ignore_update_task));
			emptyView.setVisibility(View.VISIBLE);
		}
		// The highlighted count is written whether or not the list is empty; with no ignored items
		// it shows 0.
		tipText.setText(ToastUtil.highlightStrings(this,
				R.string.updateapp_ignore, R.color.color_a4e323,
				new String[] { String.valueOf(updateManager.getIgnoredItems().size()) }));
		clearButton.setOnClickListener(new ClearIgnoreClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateManager.startCounting();
		// UPDATEAPP is not in this activity's filter; it reaches receivers such as
		// UpdateAppActivity's while that activity is registered.
		sendBroadcast(new Intent("com.qihoo.tvstore.UPDATEAPP"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterIgnoreReceiver();
	}

	private void registerIgnoreReceiver() {
		ignoreReceiver = new IgnoreListReceiver(this);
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
