/*
 * Handles key presses on a grid cell: confirm keys click the item, and other keys go to the grid's
 * onKeyDown.
 */
package com.qihoo.tvstore.ui.support;

import android.view.KeyEvent;
import android.view.View;

class ItemKeyListener implements View.OnKeyListener {
    final FocusGridAdapter adapter;

    ItemKeyListener(FocusGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = true;
        // Only key down clicks; the matching ENTER or DPAD_CENTER key up takes the else branch and
        // is passed to the grid.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            adapter.onItemClick(v, v.getId());
        } else {
            if (adapter.nextUpFocusEnabled && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                int nextUpFocusId = v.getNextFocusUpId();
                // When getView gave this cell an up target (neither 0 nor -1), returning false
                // lets the system move focus there instead of the grid handling UP.
                if (nextUpFocusId == 0 || nextUpFocusId == -1) {
                } else {
                    return false;
                }
            }
            result = adapter.gridView.onKeyDown(keyCode, event);
        }
        return result;
    }
}
