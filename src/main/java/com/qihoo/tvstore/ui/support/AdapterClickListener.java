/*
 * Click listener for a grid item view that passes the click to GridAdapter.onItemClick, using the
 * view id, which getView sets to the item's position, as the position.
 */
package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * GridAdapter中Item View的点击事件
 */
class AdapterClickListener
        implements View.OnClickListener
{
    AdapterClickListener(GridAdapter adapter)
    {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view)
    {
        this.adapter.onItemClick(view, view.getId());
    }

    final GridAdapter adapter;
}
