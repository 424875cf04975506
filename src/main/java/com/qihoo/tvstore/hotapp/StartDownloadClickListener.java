/*
 * Resumes a download task with a new DownloadCallback tied to the row holder, sets the row to
 * state 1 and closes the open dialog.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import java.lang.ref.WeakReference;

import org.seldefen.lib.db.exception.DbException;

/**
 * 开始下载事件
 */
class StartDownloadClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;

    private final AppItemHolder holder;
    private final DownloadInfo info;

    StartDownloadClickListener(DownloadListAdapter adapter, AppItemHolder holder, final DownloadInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        try {
            DownloadCallback callback = new DownloadCallback(adapter);
            // A weak reference, so the callback alone does not keep the holder reachable.
            callback.setUserTag(new WeakReference<AppItemHolder>(holder));
            adapter.mDownloadManager.resumeDownload(info, callback);
            holder.refreshState(1);
            adapter.mOpenDialog.dismiss();
        } catch (DbException e) {
        }
        // Runs even after a DbException, so the dialog always closes; on success dismiss is called
        // a second time.
        adapter.mOpenDialog.dismiss();
    }
}
