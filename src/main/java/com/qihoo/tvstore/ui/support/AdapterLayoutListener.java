/*
 * Global-layout listener that sets the grid's row height once the grid has a size, then
 * unregisters itself.
 */
package com.qihoo.tvstore.ui.support;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class AdapterLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    final GridAdapter adapter;

    AdapterLayoutListener(GridAdapter paramGridAdapter)
    {
        this.adapter = paramGridAdapter;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout()
    {
        // Inner height divided by columnCount with integer division: a height of 720 with paddings
        // 20 and 20 and a columnCount of 4 gives 680 / 4 = 170.
        this.adapter.rowHeight = (this.adapter.gridView.getHeight() - this.adapter.paddingTop - this.adapter.paddingBottom) / this.adapter.columnCount;
        this.adapter.gridView.setRowHeight(this.adapter.rowHeight);
        ViewTreeObserver localViewTreeObserver = this.adapter.gridView.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16; older versions only have
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16)
        {
            localViewTreeObserver.removeOnGlobalLayoutListener(this);
            return;
        }
        localViewTreeObserver.removeGlobalOnLayoutListener(this);
    }
}
