/*
 * Click handler for the install dialog's download button: it starts the item's download bound to
 * the given row through the adapter, then dismisses whatever dialog the adapter's updateDialog
 * holds.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;

class ConfirmInstallListener implements View.OnClickListener {
    final HotAppAdapter adapter;
    final CategoryItem item;
    final AppItemHolder holder;

    ConfirmInstallListener(final HotAppAdapter hotAppAdapter, final CategoryItem item, final AppItemHolder holder) {
        this.adapter = hotAppAdapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        adapter.startDownload(item, holder);
        adapter.updateDialog.dismiss();
    }
}
