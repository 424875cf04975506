/*
 * Click listener bound to one MainCateLayout that forwards every click to onCateClick with the
 * layout's sixthCateItem, ignoring the clicked view.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

class CateClickListener7
        implements View.OnClickListener
{
    final MainCateLayout layout;

    CateClickListener7(MainCateLayout paramFrameLayout)
    {
        this.layout =paramFrameLayout;
    }

    @Override
    public void onClick(View paramView)
    {
        this.layout.onCateClick(this.layout.sixthCateItem);
    }
}
