/*
 * Holds the views and state of one update-list row and redraws it from the current state.
 * refreshState picks among three layouts: the plain version line when no download exists, an
 * updated label when the installed package already matches the item version, or a progress bar and
 * status text driven by the download's HttpHandler state. The int argument is a code supplied by
 * the caller: 3 also refreshes the whole adapter, and 1, 2 and 4 pick the text shown while the
 * download is in the INSTALL state.
 */
package com.qihoo.tvstore.updateapp;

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

public class UpdateViewHolder {

    public View view;

    public CategoryItem item;

    public ImageView icon;
    public TextView nameText;
    public TextView versionText;
    public TextView statusText;
    public ProgressBar progressBar;

    public RelativeLayout progressLayout;
    public RelativeLayout installLayout;

    public DownloadInfo downloadInfo;

    /**
     * Set by refreshState: true whenever a downloadInfo is attached, even if the row then shows as
     * updated.
     */
    public boolean isDownloading;

    /**
     * True only when the package is installed and compareVersionCode returned zero or less for the
     * item's version_code.
     */
    public boolean isUpdated;

    final AppGridAdapter adapter;

    public UpdateViewHolder(AppGridAdapter adapter, CategoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setItem(CategoryItem item) {
        this.item = item;
    }

    public void refreshState(int state) {
        if (state == 3) {
            // The adapter refresh comes first, and the method then goes on to redraw this row as
            // well.
            adapter.notifyDataSetChanged();
        }
        if (downloadInfo == null) {
            isUpdated = false;
            isDownloading = false;
            // The not-downloading layout is set up first and then overridden below if the package
            // turns out to be up to date; a non-numeric version_code makes Integer.parseInt throw
            // NumberFormatException.
            progressBar.clearAnimation();
            progressBar.setVisibility(View.GONE);
            versionText.setText(adapter.ctx.getString(R.string.updateapp_version, item.version));
            versionText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            if (ApkUtils.isPackageInstalled(adapter.ctx, item.package_name)) {
                if (ApkUtils.compareVersionCode(adapter.context, item.package_name, Integer.parseInt(item.version_code)) <= 0) {
                    isUpdated = true;
                    progressBar.clearAnimation();
                    progressBar.setVisibility(View.GONE);
                    versionText.setVisibility(View.INVISIBLE);
                    versionText.setText(adapter.ctx.getString(R.string.updateapp_version, item.version));
                    statusText.setText(adapter.ctx.getString(R.string.updated));
                    statusText.setVisibility(View.VISIBLE);
                    view.invalidate();
                }
            }
        } else {
            // 在下载列表中
            isDownloading = true;
            // The installed check uses the download's package name, while the version comparison
            // uses the item's.
            if (ApkUtils.isPackageInstalled(adapter.ctx, downloadInfo.getPackageName())
                    && ApkUtils.compareVersionCode(adapter.context, item.package_name, Integer.parseInt(item.version_code)) <= 0) {
                isUpdated = true;
                progressBar.clearAnimation();
                progressBar.setVisibility(View.GONE);
                versionText.setVisibility(View.INVISIBLE);
                versionText.setText(adapter.ctx.getString(R.string.updateapp_version, item.version));
                statusText.setText(adapter.ctx.getString(R.string.updated));
                statusText.setVisibility(View.VISIBLE);
                view.invalidate();
            } else {
                isUpdated = false;
                versionText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                int progress = 0;
                if (downloadInfo.getFileLength() > 0L) {
                    // Multiplying before dividing keeps integer precision; for example, 512 of
                    // 2048 bytes gives 512*100/2048 = 25. A zero or unknown length leaves the bar
                    // at 0.
                    progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setProgress(0);
                }
                statusText.setVisibility(View.VISIBLE);
                HttpHandler.State s = downloadInfo.getState();
                switch (s) {
                    case STARTED:
                        statusText.setText(adapter.ctx.getString(R.string.detail_state_loading));
                        break;
                    case WAITING:
                        statusText.setText(adapter.ctx.getString(R.string.detail_state_loading));
                        break;
                    case STOPPED:
                        statusText.setText(adapter.ctx.getString(R.string.detail_state_stoped));
                        break;
                    case SUCCESS:
                        // A finished download forces the bar to full regardless of the computed
                        // percentage and offers the install action.
                        progressBar.setProgress(100);
                        view.invalidate();
                        statusText.setText(adapter.ctx.getString(R.string.install_click));
                        if (adapter.openDialog != null && adapter.openDialog.isShowing()) {
                            adapter.openDialog.dismiss();
                        }
                        break;
                    case FAILURE:
                        statusText.setText(Html.fromHtml("<font color=red>" + adapter.ctx.getString(R.string.detail_state_failure) + "</font>"));
                        break;
                    case LOADING:
                        // Uses the percentage computed above, which stays 0 when the length is
                        // unknown.
                        statusText.setText(adapter.ctx.getString(R.string.detail_state_loading_arg, progress));
                        break;
                    case INSTALL:
                        // Any other state code leaves the status text as it was before this call.
                        if (state == 4) {
                            view.invalidate();
                            statusText.setText(adapter.ctx.getString(R.string.install_click));
                        } else if (state == 1) {
                            statusText.setText(R.string.detail_state_intall_waitting);
                        } else if (state == 2) {
                            statusText.setText(R.string.detail_state_intall_start);
                        }
                        break;
                }
                progressBar.invalidate();
                view.invalidate();
            }
        }
    }
}
