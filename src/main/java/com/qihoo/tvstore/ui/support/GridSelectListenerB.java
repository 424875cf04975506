/*
 * Selection listener installed by the adapter constructor that also takes the up and left focus
 * settings. Each selection is stored as selectedPosition, which getView reads to choose the
 * focused or unfocused look, and the selected view is given focus if it does not already have it.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * 列表焦点回调
 */
class GridSelectListenerB implements OnGridItemSelectedListener {
    final FocusGridAdapter adapter;

    GridSelectListenerB(FocusGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(MyCustomGridAdapterView<?> parent, View view, int position, long id) {
        // A null view is ignored. While focus animation is disabled, the selection is neither
        // recorded nor focused.
        if (view == null) {
            return;
        }
        if (adapter.focusEnabled) {
            adapter.setSelectedPosition(position);
            if (!view.isFocused()) {
                view.requestFocus();
            } else if (position == 0) {
                // With exactly one item and one child, which is already focused, view 0 is rebuilt
                // through getView so that it takes the focused look.
                if (adapter.gridView.getChildCount() == 1 && adapter.items.size() == 1) {
                    view.requestFocus();
                    adapter.getView(0, view, null);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(MyCustomGridAdapterView<?> parent) {

    }
}
