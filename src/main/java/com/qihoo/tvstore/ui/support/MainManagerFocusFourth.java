/*
 * Passes every focus change flag, with the held layout and its fourthItem read at that moment, to
 * static MainManagerLayout.onItemFocusChange.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainManagerFocusFourth implements View.OnFocusChangeListener {
    final MainManagerLayout layout;

    MainManagerFocusFourth(MainManagerLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MainManagerLayout.onItemFocusChange(this.layout, hasFocus, this.layout.fourthItem);
    }
}
