/*
 * Forwards a click on a grid cell to the adapter's onItemClick, taking the position from the view
 * id that getView assigned.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FocusGridAdapter adapter;

    ItemClickListener(FocusGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v, v.getId());
    }
}
