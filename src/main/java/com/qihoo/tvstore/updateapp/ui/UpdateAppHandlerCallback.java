/*
 * Handles message 0 on the update list's handler. It updates the ignore button count, restarts
 * counting and prunes up-to-date or uninstalled apps; then, while the manager's requesting flag is
 * set, it switches between grid and empty view. Nothing runs once the activity is finishing, and
 * false is always returned.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo.tvstore.R;

/**
 * 应用升级列表页，异步处理回调监听器
 */
class UpdateAppHandlerCallback implements Handler.Callback {
	final UpdateAppActivity activity;

	UpdateAppHandlerCallback(final UpdateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (activity.isFinishing())
			return false;
		switch (msg.what) {
		case 0:
			if (activity.ignoreButton != null) {
				activity.ignoreButton
						.setText(String.format(
								activity.getString(R.string.ignore_update_num),
								activity.updateManager.getIgnoredItems().size()));
			}
			if (activity.updateManager != null) {
				activity.updateManager.startCounting();
			}
			// 移除已是最新版本或未安装的应用
			activity.removeInstalledApps();
			// This uses the same empty test as refreshList: no info, no data, no items, or an
			// errno other than "0" hides the grid, so pruning the last item shows the empty view.
			if (activity.updateManager.requesting) {
				activity.loadingView.setVisibility(View.GONE);
				if (activity.categoryInfo == null
						|| activity.categoryInfo.data == null
						|| activity.categoryInfo.data.size() <= 0
						|| !activity.categoryInfo.errno.equals("0")) {
					activity.loadingView.setVisibility(View.GONE);
					activity.gridView.setVisibility(View.GONE);
					activity.emptyView
							.setEmptyText(activity
									.getString(R.string.no_app_update_task));
					activity.emptyView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyView.setVisibility(View.GONE);
					activity.gridView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}

		return false;
	}
}
