/*
 * Click handler that forwards a row click to the adapter's onItemClick, using the view's id as the
 * row position.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final HotAppAdapter adapter;

    ItemClickListener(final HotAppAdapter hotAppAdapter) {
        this.adapter = hotAppAdapter;
    }

    @Override
    public void onClick(final View view) {
        adapter.onItemClick(view, view.getId());
    }
}
