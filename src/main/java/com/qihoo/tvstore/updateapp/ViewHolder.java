/*
 * Holds the views of one update row and redraws them from item and downloadInfo in updateState.
 * Without download info, the row shows the version, or "updated" when the installed app compares
 * at or below the offered version_code. With download info, it shows either "updated" or a
 * progress bar and status text chosen by the download's State. The type argument selects the
 * wording for INSTALL. DownloadCallback and UiHandlerCallback call it.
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

public class ViewHolder {
    public ImageView icon; // 图标
    public TextView versionText; // 版本号
    public TextView titleText; // 软件名称
    public TextView statusText; // 下载状态
    public ProgressBar progressBar; // 下载进度
    public RelativeLayout contentLayout;
    public RelativeLayout actionLayout;
    public CategoryItem item;
    public DownloadInfo downloadInfo;
    public View itemView;
    public boolean updated; // installed version is up to date
    /**
     * Set to true once download info is seen; reset only on the no-download path.
     */
    public boolean downloading;
    /**
     * Supplies the contexts, the confirm dialog and notifyDataSetChanged.
     */
    final AppListAdapter adapter;



    public void setItem(CategoryItem item) {
        this.item = item;
    }
    
    /**
     * Only adapter and item are set here; the view fields must be assigned before updateState,
     * which uses them without null checks.
     */
    public ViewHolder(AppListAdapter adapter, CategoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void setDownloadInfo(DownloadInfo info) {
        downloadInfo = info;
    }

    /**
     * item and its version_code must be set, and version_code must parse as an int or a
     * NumberFormatException propagates.
     */
    public void updateState(int type) {
        // Refreshes the whole list, then still redraws this row.
        if (type == 3) {
            adapter.notifyDataSetChanged();
        }
        if (downloadInfo == null) {
            updated = false;
            downloading = false;
            progressBar.clearAnimation();
            progressBar.setVisibility(View.GONE);
            versionText.setText(
                    adapter.mContext.getString(R.string.updateapp_version, item.version));
            versionText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            // A package that is not installed keeps the plain version text.
            if (ApkUtils.isPackageInstalled(adapter.mContext, item.package_name)) {
                // installed, check whether the version is already up to date
                if (ApkUtils.compareVersionCode(adapter.context, item.package_name,
                        Integer.parseInt(item.version_code)) <= 0) {
                    updated = true;
                    progressBar.clearAnimation();
                    progressBar.setVisibility(View.GONE);
                    versionText.setVisibility(View.INVISIBLE);
                    versionText.setText(
                            adapter.mContext.getString(R.string.updateapp_version, item.version));
                    statusText.setText(adapter.mContext.getString(R.string.updated));
                    statusText.setVisibility(View.VISIBLE);
                    itemView.invalidate();
                }
            }
            // Skips the download branch entirely.
            return;
        } else {
            downloading = true;
        }

        // Checks that the download's package is installed but compares the version of the item's
        // package.
        if (ApkUtils.isPackageInstalled(adapter.mContext, downloadInfo.getPackageName()) && 
                ApkUtils.compareVersionCode(adapter.context, 
                        item.package_name, Integer.parseInt(item.version_code)) <= 0) {
            updated = true;
            progressBar.clearAnimation();
            progressBar.setVisibility(View.GONE);
            versionText.setVisibility(View.INVISIBLE);
            versionText.setText(adapter.mContext.getString(R.string.updateapp_version, item.version));
            statusText.setText(adapter.mContext.getString(R.string.updated));
            statusText.setVisibility(View.VISIBLE);

            itemView.invalidate();
        } else {
            // Not up to date, so the version text is hidden and the progress bar shown.
            updated = false;
            versionText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            int percent = 0;
            // Example: a progress of 512 with a length of 2048 gives 512 * 100 / 2048 = 25. A
            // length of 0 or less skips the division and shows 0.
            if (downloadInfo.getFileLength() > 0) {
                percent = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
                progressBar.setProgress(percent);
            } else {
                progressBar.setProgress(0);
            }
            statusText.setVisibility(View.VISIBLE);
            HttpHandler.State state = downloadInfo.getState();
            switch (state) {
            case WAITING:
                statusText.setText(adapter.mContext.getString(R.string.detail_state_loading));
                break;
            case SUCCESS:
                // A finished download always shows 100 and closes any confirm dialog that is still
                // open.
                progressBar.setProgress(100);
                itemView.invalidate();
                statusText.setText(adapter.mContext.getString(R.string.install_click));

                if (adapter.confirmDialog != null && adapter.confirmDialog.isShowing()) {
                    adapter.confirmDialog.dismiss();
                }
                break;
            case FAILURE:
                statusText.setText(Html.fromHtml("<font color=red>"
                        + adapter.mContext.getString(R.string.detail_state_failure) + "</font>"));
                break;
            case STARTED:
                statusText.setText(adapter.mContext.getString(R.string.detail_state_loading));
                break;
            case LOADING:
                statusText.setText(adapter.mContext.getString(
                        R.string.detail_state_loading_arg, percent));
                break;
            case INSTALL:
                // Only types 4, 1 and 2 change the text here; any other type keeps the previous
                // status text.
                if (type == 4) {
                    itemView.invalidate();
                    statusText.setText(adapter.mContext.getString(R.string.install_click));
                } else if (type == 1){
                    statusText.setText(R.string.detail_state_intall_waitting);
                } else if (type == 2) {
                    statusText.setText(R.string.detail_state_intall_start);
                }
                break;
            case STOPPED:
                statusText.setText(adapter.mContext.getString(R.string.detail_state_stoped));
            default:
                break;
            }

            // Both views are redrawn after every state change.
            progressBar.invalidate();
            itemView.invalidate();
        }
    }
}
