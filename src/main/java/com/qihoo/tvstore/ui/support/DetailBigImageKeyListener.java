/*
 * Key listener for the big-image pager: on a key-down it consumes D-pad left on page 0 and D-pad
 * right on the last page of layout.pageViews, and otherwise returns false so normal key handling
 * goes on.
 */
package com.qihoo.tvstore.ui.support;

import android.view.KeyEvent;
import android.view.View;

class DetailBigImageKeyListener implements View.OnKeyListener {
    final DetailBigImageLayout layout;

    DetailBigImageKeyListener(DetailBigImageLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int current = this.layout.viewPager.getCurrentItem();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Swallow left/right presses on the first and last page.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (current == 0) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // With three pages the last index is 2; with an empty list the target is -1,
                    // which no current item matches.
                    if (current == this.layout.pageViews.size() - 1) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
