/*
 * Click handler for the open dialog's confirm button: it launches the item's package by name
 * through the adapter's context, then dismisses whatever dialog taskDialog currently holds.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ApkUtils;

class OpenAppListener implements View.OnClickListener {
    final HotAppAdapter adapter;
    final CategoryItem item;

    OpenAppListener(final HotAppAdapter hotAppAdapter, final CategoryItem item) {
        this.adapter = hotAppAdapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        ApkUtils.launchPackage(adapter.context, item.package_name);
        adapter.taskDialog.dismiss();
    }
}
