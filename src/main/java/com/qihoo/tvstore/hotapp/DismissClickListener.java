/*
 * Closes the adapter's open dialog on click, reading mOpenDialog from the adapter when the click
 * happens rather than at construction.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

/**
 * 关闭对话框事件
 */
class DismissClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    DismissClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.mOpenDialog.dismiss();
    }
}
