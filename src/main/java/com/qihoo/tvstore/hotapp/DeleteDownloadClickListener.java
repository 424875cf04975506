/*
 * Deletes one download through the adapter's download manager, resets the row holder to state 1
 * and closes the adapter's open dialog.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

/**
 * 删除任务事件
 */
class DeleteDownloadClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;

    private final DownloadInfo info;
    private final AppItemHolder holder;


    DeleteDownloadClickListener(DownloadListAdapter adapter, final DownloadInfo info, final AppItemHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.mDownloadManager.deleteDownload(info);
            // Skipped when deleteDownload throws DbException, so a failed delete leaves the row
            // state unchanged and the dialog open.
            holder.refreshState(1);
            adapter.mOpenDialog.dismiss();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
