/*
 * Focus listener that passes each focus change, as the gained-or-lost flag, to
 * MainCateLayout.onCateFocusChange together with the layout's extraCateItem; the view is not
 * passed on.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class CateFocusListener5
        implements View.OnFocusChangeListener
{
    final MainCateLayout layout;

    CateFocusListener5(MainCateLayout paramFrameLayout)
    {
        this.layout =paramFrameLayout;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean)
    {
        this.layout.onCateFocusChange(paramBoolean,this.layout.extraCateItem);
    }
}
