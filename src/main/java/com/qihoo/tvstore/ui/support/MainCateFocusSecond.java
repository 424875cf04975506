/*
 * Passes every focus change flag, plus the layout's secondItem read at that moment, to the held
 * MainCateLayout's onItemFocusChange method.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateFocusSecond implements View.OnFocusChangeListener {
    final MainCateLayout layout;

    MainCateFocusSecond(MainCateLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.layout.onItemFocusChange(hasFocus, this.layout.secondItem);
    }
}
