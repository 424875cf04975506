/*
 * Ignores the item's package through the adapter's dataCache, closes the detail dialog and
 * broadcasts UPDATEAPP_ADD_IGNORE.
 */
package com.qihoo.tvstore.updateapp;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.info.CategoryItem;

class IgnoreClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final CategoryItem item;
    IgnoreClickListener(AppListAdapter a, CategoryItem ci) {
        adapter = a;
        item = ci;
    }
    @Override
    public void onClick(View v) {
        if (adapter.dataCache != null) {
            adapter.dataCache.addIgnore(item.package_name);
            adapter.detailDialog.dismiss();
        }

        // Sent even when dataCache is null and nothing was ignored.
        adapter.context.sendBroadcast(
                new Intent("com.qihoo.tvstore.UPDATEAPP_ADD_IGNORE"));
    }
}
