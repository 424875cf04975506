/*
 * Removes a download task through the adapter's download manager, redraws the list and closes the
 * open dialog.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

/**
 * 移除任务事件
 */
class RemoveTaskClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    private final DownloadInfo info;


    RemoveTaskClickListener(DownloadListAdapter adapter, final DownloadInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.mDownloadManager.removeDownload(info);
            // Redraws every row, not one holder; it and the dismiss below are skipped if
            // removeDownload throws DbException.
            adapter.notifyDataSetChanged();
            adapter.mOpenDialog.dismiss();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
