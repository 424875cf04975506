/*
 * Click handler for the remove button shown once a download has succeeded. It drops the record
 * through the adapter's manager and calls notifyDataSetChanged so the rows are rebound without it.
 * A DbException is printed and the dialog stays open.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class RemoveCompletedTaskListener implements View.OnClickListener {
    final HotAppAdapter adapter;
    final DownloadInfo downloadInfo;

    RemoveCompletedTaskListener(final HotAppAdapter hotAppAdapter, final DownloadInfo downloadInfo) {
        this.adapter = hotAppAdapter;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onClick(final View view) {
        try {
            adapter.downloadManager.removeDownload(downloadInfo);
            adapter.notifyDataSetChanged();
            adapter.taskDialog.dismiss();
        }
        catch (DbException ex) {
            ex.printStackTrace();
        }
    }
}
