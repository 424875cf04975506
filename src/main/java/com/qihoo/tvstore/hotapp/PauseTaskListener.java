/*
 * Click handler for the pause button of an active download's dialog. It pauses the download
 * through the adapter's manager, redraws the row with refreshState(1) and dismisses the dialog. If
 * pausing throws DbException, the trace is printed and the dialog stays open.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class PauseTaskListener implements View.OnClickListener {
    final HotAppAdapter adapter;
    final DownloadInfo downloadInfo;
    final AppItemHolder holder;

    PauseTaskListener(final HotAppAdapter hotAppAdapter, final DownloadInfo downloadInfo, final AppItemHolder holder) {
        this.adapter = hotAppAdapter;
        this.downloadInfo = downloadInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        try {
            adapter.downloadManager.pauseDownload(downloadInfo);
            holder.refreshState(1);
            adapter.taskDialog.dismiss();
        }
        catch (DbException ex) {
            ex.printStackTrace();
        }
    }
}
