/*
 * Passes every focus change flag, plus the layout's firstItem read at that moment, to the held
 * MainCateLayout's onItemFocusChange method.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class MainCateFocusFirst implements View.OnFocusChangeListener {
    final MainCateLayout layout;

    MainCateFocusFirst(MainCateLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.layout.onItemFocusChange(hasFocus, this.layout.firstItem);
    }
}
