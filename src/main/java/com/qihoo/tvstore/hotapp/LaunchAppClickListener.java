/*
 * Launches the app named by the item's package_name through ApkUtils with the adapter's context,
 * then dismisses the adapter's open dialog.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;

/**
 * 打开应用事件
 */
class LaunchAppClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    private final CategoryItem item;

    LaunchAppClickListener(DownloadListAdapter adapter, CategoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ApkUtils.launchPackage(adapter.mContext, item.package_name);
        adapter.mOpenDialog.dismiss();
    }
}
