/*
 * Handles the install button for a finished download by passing the saved file path and MD5 to the
 * installer helper. On any result other than 3, it marks the record FAILURE with zero progress,
 * redraws the row and cancels the download. The dialog is closed either way.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.tools.ApkUtils;

import org.seldefen.lib.http.HttpHandler.State;

class InstallClickListener implements OnClickListener{

    final DownloadAdapter adapter;
    final DownloadInfo info;
    final ViewHolder holder;

    InstallClickListener(DownloadAdapter adapter, DownloadInfo info, ViewHolder holder) {
        this.adapter = adapter;
        this. info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View arg0) {
        int status =
                ApkUtils.openApkInstaller(
                        adapter.context, info.getFileSavePath(), info.getMd5());
        // 3 means the downloaded file passed the check
        if(status != 3)
        {
            holder.info.setState(State.FAILURE);
            holder.info.setProgress(0L);
            holder.refreshState(1);
            try {
                // Any exception from cancelling is ignored, so the dialog is still dismissed.
                adapter.downloadDao.cancelDownload(holder.info);
            } catch (Exception e) {}
        }
        adapter.dialog.dismiss();
    }
}
