/*
 * Click handler for the open dialog's install action: it asks the adapter's download manager to
 * install the download, redraws the row with state code 1, then closes the dialog.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class InstallClickListener2 implements View.OnClickListener {
    final AppGridAdapter adapter;
    private final DownloadInfo info;
    private final UpdateViewHolder callback;

    InstallClickListener2(AppGridAdapter adapter, DownloadInfo info, UpdateViewHolder callback) {
        this.adapter = adapter;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.downloadManager.install(info);
            callback.refreshState(1);
            adapter.openDialog.dismiss();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
