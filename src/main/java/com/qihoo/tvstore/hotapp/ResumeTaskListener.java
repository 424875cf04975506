/*
 * Click handler for the continue button of a stopped or failed download. A new DownloadCallback
 * gets a weak reference to the row before startDownload is called, so events from the restarted
 * download can reach the row from the first one. The row is then redrawn with refreshState(1). A
 * DbException is logged and skips the redraw, and the dialog is dismissed whether or not it
 * occurs.
 */
package com.qihoo.tvstore.hotapp;

import android.util.Log;
import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import java.lang.ref.WeakReference;

import org.seldefen.lib.db.exception.DbException;

class ResumeTaskListener implements View.OnClickListener {
    final HotAppAdapter adapter;
    final AppItemHolder holder;
    final DownloadInfo downloadInfo;

    ResumeTaskListener(final HotAppAdapter hotAppAdapter, final AppItemHolder holder, final DownloadInfo downloadInfo) {
        this.adapter = hotAppAdapter;
        this.holder = holder;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onClick(final View view) {
        try {
            final DownloadCallback downloadCallback = new DownloadCallback();
            downloadCallback.setUserData(new WeakReference<AppItemHolder>(holder));
            adapter.downloadManager.startDownload(downloadInfo, downloadCallback);
            holder.refreshState(1);
            adapter.taskDialog.dismiss();
        } catch (DbException ex) {
            Log.e("ResumeTaskListener", "Failed to resume download", ex);
        }
        adapter.taskDialog.dismiss();
    }
}
