/*
 * Grid view whose measured height covers all its rows, because onMeasure swaps out the height
 * constraint.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SearchHotGridView extends GridView {
    public SearchHotGridView(final Context context) {
        super(context);
    }

    public SearchHotGridView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Integer.MIN_VALUE is the AT_MOST mode, so the height is capped only by a very large size
        // instead of the parent's.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
