/*
 * Starts a download of one catalog item through the adapter's startDownload, handing it the row
 * holder, then dismisses the adapter's detail dialog.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;

/**
 * 安装点击事件
 */
class InstallClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    private final CategoryItem item;
    private final AppItemHolder holder;

    InstallClickListener(DownloadListAdapter adapter, CategoryItem item, AppItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.startDownload(item, holder);
        // This is the detail dialog, not the open dialog that the other listeners in this package
        // close.
        adapter.mDetailDialog.dismiss();
    }
}
