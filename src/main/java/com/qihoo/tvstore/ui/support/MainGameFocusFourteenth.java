/*
 * Passes every focus change flag, plus the layout's fourteenthItem read at that moment, to the
 * held MainGameLayout's onItemFocusChange instance method.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainGameFocusFourteenth implements View.OnFocusChangeListener {
    final MainGameLayout layout;

    MainGameFocusFourteenth(MainGameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.layout.onItemFocusChange(hasFocus, this.layout.fourteenthItem);
    }
}
