/*
 * Refreshes the ignore-list screen when its handler gets message 1: it toggles the empty view,
 * rewrites the highlighted ignored count, restarts counting and redraws the grid. Nothing runs
 * once the activity is finishing, and false is always returned.
 */
package com.qihoo.tvstore.updateapp.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.util.ToastUtil;

/**
 * 忽略列表页刷新回调
 */
class IgnoreHandlerCallback implements Handler.Callback {
	final UpdateAppIgnoreActivity activity;

	IgnoreHandlerCallback(final UpdateAppIgnoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (activity.isFinishing())
			return false;
		switch (msg.what) {
		case 1:
			// The empty view shows when there is no adapter, no manager or no ignored item; for
			// example, after the last item is removed the size is 0.
			if (activity.adapter == null || activity.updateManager == null
					|| activity.updateManager.getIgnoredItems().size() <= 0) {
				activity.emptyView
						.setEmptyText(activity
								.getString(R.string.no_app_ignore_update_task));
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
			if (activity.updateManager != null) {
				int size = activity.updateManager.getIgnoredItems().size();
				activity.tipText
						.setText(ToastUtil.highlightStrings(activity,
								R.string.updateapp_ignore,
								R.color.color_a4e323,
								new String[] { String.valueOf(size) }));

				if (activity.updateManager != null) {
					activity.updateManager.startCounting();
				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				// A count of 0 also hides the grid, leaving only the empty text, for example after
				// the clear-all button has emptied the list.
				if (size == 0) {
					activity.gridView.setVisibility(View.GONE);
					activity.emptyView
							.setEmptyText(activity
									.getString(R.string.no_app_ignore_update_task));
					activity.emptyView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}

		return false;
	}
}
