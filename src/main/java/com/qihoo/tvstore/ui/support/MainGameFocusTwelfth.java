/*
 * Passes every focus change flag, plus the layout's twelfthItem read at that moment, to the held
 * MainGameLayout's onItemFocusChange method.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainGameFocusTwelfth implements View.OnFocusChangeListener {
    final MainGameLayout layout;

    MainGameFocusTwelfth(MainGameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.layout.onItemFocusChange(hasFocus, this.layout.twelfthItem);
    }
}
