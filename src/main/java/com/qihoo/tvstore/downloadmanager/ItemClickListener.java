/*
 * Forwards a click on a row's focus layout to the adapter, using the view id that getView set to
 * the position.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

class ItemClickListener implements OnClickListener
{

    final DownloadAdapter adapter;

    ItemClickListener(DownloadAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        adapter.onItemClick(v, v.getId());
    }
}
