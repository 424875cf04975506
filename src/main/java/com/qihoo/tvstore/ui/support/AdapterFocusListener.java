/*
 * Focus listener for a grid item view. Gaining focus makes the item's position the grid's
 * selection if it is not already, then scales the adapter's focused view up. Losing focus scales
 * the unfocused view back down. Any focus change also turns the adapter's focus handling back on.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * GridAdapter中Item View的焦点事件
 */
class AdapterFocusListener implements View.OnFocusChangeListener
{
    final GridAdapter adapter;
    AdapterFocusListener(GridAdapter paramGridAdapter) {
        this.adapter = paramGridAdapter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!adapter.focusEnabled) {
            adapter.focusEnabled = true;
        }
        // The view id is the item's position, set in getView.
        if ((hasFocus) && (view.getId() != adapter.selectedPosition)){
            //获取焦点的View设置选中
            adapter.gridView.selectPosition(view.getId());
        }
        if (hasFocus) {
            View focusView = adapter.getFocusedView(view);
            focusView.invalidate();
            ScaleAnimation scaleAnimation = adapter.createFocusAnimation(1.2f);
            focusView.startAnimation(scaleAnimation);
        } else{
            View view1 = adapter.getUnfocusedView(view);
            ScaleAnimation scaleAnimation = adapter.createUnfocusAnimation(1.2f);
            view1.startAnimation(scaleAnimation);
        }
    }
}
