package com.qihoo.tvstore.ui.support;

/**
 * Told after each layout of a MyCustomAbsListView which items are shown.
 */
public interface OnScrollListener {
    void onScrollStateChanged(MyCustomAbsListView view, int scrollState);

    void onScroll(MyCustomAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
