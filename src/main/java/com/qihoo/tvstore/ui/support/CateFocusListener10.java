/*
 * Focus listener that passes each focus change, as the gained-or-lost flag, to
 * MainCateLayout.onCateFocusChange together with the layout's ninthCateItem; the view is not
 * passed on.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class CateFocusListener10
        implements View.OnFocusChangeListener
{
    final MainCateLayout layout;

    CateFocusListener10(MainCateLayout paramFrameLayout)
    {
        this.layout =paramFrameLayout;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean)
    {
        this.layout.onCateFocusChange(paramBoolean, this.layout.ninthCateItem);
    }
}
