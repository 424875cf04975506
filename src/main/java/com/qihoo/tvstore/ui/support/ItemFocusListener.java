/*
 * Runs the grow and shrink animations as grid cells gain and lose focus, and keeps the grid's
 * selection on the focused cell.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class ItemFocusListener implements View.OnFocusChangeListener {
    final FocusGridAdapter adapter;

    ItemFocusListener(FocusGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change turns focusEnabled back on, undoing setFocusEnabled(false).
        if (!adapter.focusEnabled) {
            adapter.focusEnabled = true;
        }
        // The grid selection moves only when focus lands on a cell other than selectedPosition.
        if (hasFocus && v.getId() != adapter.selectedPosition) {
            adapter.gridView.selectPosition(v.getId());
        }

        if (hasFocus) {
            View focusView = adapter.getFocusedView(v);
            focusView.invalidate();
            focusView.startAnimation(adapter.createFocusAnimation(1.2f));
        } else {
            adapter.getUnfocusedView(v).startAnimation(adapter.createUnfocusAnimation(1.2f));
        }
    }
}
