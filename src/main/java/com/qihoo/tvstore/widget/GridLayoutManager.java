package com.qihoo.tvstore.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid layout for CustomRecyclerView with a fixed gap between items: setSpacing gives the gap to
 * the right of and below each item, in pixels.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    private int horizontalSpacing;
    private int verticalSpacing;
    private RecyclerView attachedView;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setSpacing(int horizontal, int vertical) {
        horizontalSpacing = horizontal;
        verticalSpacing = vertical;
        if (attachedView != null) {
            attachedView.invalidateItemDecorations();
        }
        requestLayout();
    }

    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, horizontalSpacing, verticalSpacing);
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(spacing);
        attachedView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(spacing);
        attachedView = null;
        super.onDetachedFromWindow(view, recycler);
    }
}
