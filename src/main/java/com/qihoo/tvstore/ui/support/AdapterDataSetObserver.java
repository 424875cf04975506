package com.qihoo.tvstore.ui.support;

import android.database.DataSetObserver;

/**
 * Marks the grid's data as changed and asks for a new layout when its adapter changes.
 */
class AdapterDataSetObserver extends DataSetObserver {
    final MyCustomAbsListView listView;

    AdapterDataSetObserver(MyCustomAbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.oldItemCount = listView.itemCount;
        listView.itemCount = listView.adapter.getCount();
        listView.resetPositions();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataChanged = true;
        listView.oldItemCount = listView.itemCount;
        listView.itemCount = listView.adapter.getCount();
        listView.setSelectedPosition(-1);
        listView.setNextSelectedPosition(-1);
        listView.resetPositions();
        listView.requestLayout();
    }
}
