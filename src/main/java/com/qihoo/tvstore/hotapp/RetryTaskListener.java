/*
 * Click handler for the install button of a finished download. It asks ApkUtils to open the
 * installer for the saved file, passing the record's md5. For any result other than 3, the
 * holder's record is marked FAILURE with progress 0, the row is redrawn and the download is
 * cancelled; any exception from the cancel is ignored. The dialog is then dismissed.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.tools.ApkUtils;

import org.seldefen.lib.http.HttpHandler;

class RetryTaskListener implements View.OnClickListener {
    final HotAppAdapter adapter;
    final DownloadInfo downloadInfo;
    final AppItemHolder holder;

    RetryTaskListener(final HotAppAdapter hotAppAdapter, final DownloadInfo downloadInfo, final AppItemHolder holder) {
        this.adapter = hotAppAdapter;
        this.downloadInfo = downloadInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        if (ApkUtils.openApkInstaller(adapter.context, downloadInfo.getFileSavePath(), downloadInfo.getMd5()) != 3) {
            if (holder.downloadInfo != null) {
                holder.downloadInfo.setState(HttpHandler.State.FAILURE);
                holder.downloadInfo.setProgress(0L);
            }
            holder.refreshState(1);
            try {
                adapter.downloadManager.cancelDownload(holder.downloadInfo);
            } catch (Exception ex) {
            }
        }
        adapter.taskDialog.dismiss();
    }
}
