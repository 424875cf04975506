/*
 * Click handler for the detail dialog's update action: it starts the download of its item for the
 * row whose holder is stored as the given view's tag, then closes the dialog.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;

class UpdateItemClickListener implements View.OnClickListener {
    final AppGridAdapter adapter;
    private final CategoryItem item;
    private final View view;

    UpdateItemClickListener(AppGridAdapter adapter, CategoryItem item, View view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        adapter.startDownload(item, (UpdateViewHolder) view.getTag());
        adapter.detailDialog.dismiss();
    }
}
