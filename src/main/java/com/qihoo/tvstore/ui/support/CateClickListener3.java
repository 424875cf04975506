/*
 * Click listener bound to one MainCateLayout that forwards every click to onCateClick with the
 * layout's thirdCateItem, ignoring the clicked view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class CateClickListener3
        implements View.OnClickListener
{
    final MainCateLayout layout;

    CateClickListener3(MainCateLayout paramFrameLayout)
    {
        this.layout =paramFrameLayout;
    }

    @Override
    public void onClick(View paramView)
    {
        this.layout.onCateClick(this.layout.thirdCateItem);
    }
}
