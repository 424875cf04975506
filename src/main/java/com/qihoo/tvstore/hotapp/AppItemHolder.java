/*
 * Holds the views of one grid cell of the hot-app list and repaints them from its category item
 * and optional download record. The owning adapter supplies the context for installed-package
 * checks and string lookups, and its task dialog is closed when a download succeeds. Callers set
 * the views, the category item and, when a download exists, the download record before calling
 * refreshState. refreshState then shows an installed label, a hidden status, or a progress bar
 * with a state message.
 */
package com.qihoo.tvstore.hotapp;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;

import org.seldefen.lib.http.HttpHandler;

public class AppItemHolder {
	public TextView titleView;
	public ImageView iconView;
	public TextView categoryView;

	/** 下载时的进度条. */
	public ProgressBar progressBar;
	public TextView statusView;
	public View itemView;
	/**
	 * Set by refreshState from a live installed-package check, not from the download state.
	 */
	public boolean installed;
	final HotAppAdapter adapter;
	public DownloadInfo downloadInfo;
	public RelativeLayout progressLayout;
	/**
	 * True whenever a download record is attached, even if the package turns out to be installed
	 * already.
	 */
	public boolean downloading;
	public RelativeLayout buttonLayout;
	
	public void setCategoryItem(CategoryItem categoryItem) {
		this.categoryItem = categoryItem;
	}

	public AppItemHolder(HotAppAdapter adapter) {
		this.adapter = adapter;
	}

	public CategoryItem categoryItem;

	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public void refreshState(int actionCode) {
		// Action code 3 makes the whole adapter rebind its cells before this cell is repainted.
		if (actionCode == 3) {
			adapter.notifyDataSetChanged();
		}
		if (downloadInfo == null) {
			downloading = false;
			// Without a download record the install check uses the category item's package name,
			// so categoryItem must be set first.
			if (ApkUtils.isPackageInstalled(adapter.context,
					categoryItem.package_name)) {
				installed = true;
				progressBar.clearAnimation();
				progressBar.setVisibility(View.GONE);
			
				categoryView.setVisibility(View.VISIBLE);
				statusView.setText(adapter.context.getString(R.string.installed));
				
				statusView.setVisibility(View.VISIBLE);
				itemView.invalidate();
			} else {
				installed = false;
				progressBar.clearAnimation();
				progressBar.setVisibility(View.GONE);
				categoryView.setVisibility(View.VISIBLE);
				  
				// INVISIBLE rather than GONE keeps the status row's space, so the cell layout does
				// not shift.
				statusView.setVisibility(View.INVISIBLE);
			}
			
			itemView.invalidate();

		} else {
			downloading = true;
			if (ApkUtils.isPackageInstalled(adapter.context,
					downloadInfo.getPackageName())) {
				installed = true;
				progressBar.clearAnimation();
				progressBar.setVisibility(View.GONE);
				categoryView.setVisibility(View.VISIBLE);
				categoryView.setText(categoryItem.cate);
				 
				statusView.setText(adapter.context.getString(R.string.installed));
				statusView.setVisibility(View.VISIBLE);
				itemView.invalidate();
			} else {
				installed = false;
				
				categoryView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				
				int progress = 0;

				// A zero file length leaves the bar at 0 instead of dividing by zero.
				if (downloadInfo.getFileLength() > 0) {

					// The 100l literal makes the product long before dividing; for example, 512000
					// of 2048000 bytes gives 25.
					progress = (int) (downloadInfo.getProgress() * 100l / downloadInfo
							.getFileLength());

					progressBar.setProgress(progress);
				} else {
					progressBar.setProgress(0);
				}
				statusView.setVisibility(View.VISIBLE);
				final HttpHandler.State state = downloadInfo.getState();

				switch (state) {
				case WAITING:
					statusView.setText(adapter.context
							.getString(R.string.detail_state_loading));
					break;
				case STARTED:
					statusView.setText(adapter.context
							.getString(R.string.detail_state_loading));
					break;
				case LOADING:
					statusView.setText(adapter.context.getString(
							R.string.detail_state_loading_arg, progress));
					break;
				case STOPPED:
					statusView.setText(adapter.context
							.getString(R.string.detail_state_stoped));
					break;
				case SUCCESS:
					progressBar.setProgress(100);
					itemView.invalidate();
					statusView.setText(adapter.context.getString(R.string.install_click));
					if (adapter.taskDialog != null && adapter.taskDialog.isShowing()) {
						adapter.taskDialog.dismiss();
					}

					break;
				case FAILURE:
					statusView.setText(Html.fromHtml("<font color=red>"
							+ adapter.context
									.getString(R.string.detail_state_failure)
							+ "</font>"));
					break;
				case INSTALL:
					// For INSTALL the caller's action code picks the text: 4 offers a click to
					// install, 1 shows waiting, and 2 shows started; other codes leave the
					// previous text.
					if (actionCode == 4) {
						itemView.invalidate();
						statusView.setText(adapter.context.getString(R.string.install_click));
					} else if (actionCode == 1) {
						statusView
						.setText(R.string.detail_state_intall_waitting);
					} else if (actionCode == 2) {
						statusView.setText(R.string.detail_state_intall_start);
					}

				default:
					break;
				}
				itemView.invalidate();

			}

		}

	}
	
}
