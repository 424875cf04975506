/*
 * Does the same one-shot row sizing as HeightLayoutListener and is registered by the adapter's
 * longer constructor.
 */
package com.qihoo.tvstore.ui.support;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * 根据网格高度计算行高
 */
class HeightLayoutListenerB implements ViewTreeObserver.OnGlobalLayoutListener {
    final FocusGridAdapter adapter;

    HeightLayoutListenerB(FocusGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        // The integer division drops any remainder, e.g. height 600 with padding 20 and 20 and 3
        // columns gives 560 / 3 = 186.
        adapter.itemHeight = (adapter.gridView.getHeight() -
                adapter.paddingTop -
                adapter.paddingBottom)
                / adapter.columnCount;
        adapter.gridView.setRowHeight(adapter.itemHeight);
        ViewTreeObserver observer = adapter.gridView.getViewTreeObserver();
        // Removing the listener stops later layouts from recomputing the row height.
        if (Build.VERSION.SDK_INT >= 16) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            observer.removeGlobalOnLayoutListener(this);
        }
    }
}
