/*
 * Opens the detail screen for a tapped hot-list entry. The item's appid is sent as the "appid"
 * extra of a DetailActivity intent, started from the parent's context.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.info.CategoryItem;

class MainSearchItemClickListenerA implements AdapterView.OnItemClickListener {

    final MainSearchLayout parent;

    MainSearchItemClickListenerA(MainSearchLayout layout) {
        parent = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The adapter position indexes hotCategory data directly, so the grid must show that list
        // in the same order.
        CategoryItem item = parent.hotCategory.data.get(position);
        Intent intent = new Intent(parent.context, DetailActivity.class);
        intent.putExtra("appid", item.appid);
        parent.context.startActivity(intent);
    }
}
