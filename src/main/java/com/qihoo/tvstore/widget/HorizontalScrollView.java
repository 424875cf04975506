/*
 * Passes keys to the platform HorizontalScrollView. Then, if the view now holding focus is a
 * direct child of a CustomRecyclerView, it writes that child's adapter position into the list's
 * remembered focus position. This keeps focusPosition matched to focus moves made by keys handled
 * here.
 */
package com.qihoo.tvstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

public class HorizontalScrollView extends android.widget.HorizontalScrollView {
    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollView(Context context) {
        super(context);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super runs first, so findFocus sees the view that focus moved to. Its result is returned
        // unchanged.
        boolean handle = super.dispatchKeyEvent(event);
        View focused = findFocus();
        if (focused != null) {
            final ViewParent parent = focused.getParent();
            if (parent != null && parent instanceof CustomRecyclerView) {
                CustomRecyclerView rv = (CustomRecyclerView) parent;
                int position = rv.getLayoutManager().getPosition(focused);
                rv.setFocusPosition(position);
            }
        }
        return handle;
    }
}
