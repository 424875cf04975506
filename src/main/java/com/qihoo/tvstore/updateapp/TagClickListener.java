/*
 * Starts the item's download for the row captured at construction, then closes the detail dialog.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;

class TagClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final CategoryItem item;
    final View view;
    TagClickListener(AppListAdapter a, CategoryItem ci, View v) {
        adapter = a;
        item = ci;
        view = v;
    }
    public void onClick(View v) {
        // Uses the tag of the captured row view rather than the clicked view; the tag must be a
        // ViewHolder or the cast throws.
        adapter.startDownload(item, (ViewHolder) view.getTag());
        adapter.detailDialog.dismiss();
    }
}
