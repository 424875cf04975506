/*
 * Handler that, on any message, moves focus to the list view's itemView1 when that field is set;
 * the message contents are never read.
 */
package com.qihoo.tvstore.ui.support;

import android.os.Handler;
import android.os.Message;

class MainMobileOneListViewHandler extends Handler
{
    final MainMobileOneListView view;

    MainMobileOneListViewHandler(MainMobileOneListView mainMobileOneListView)
    {
        view = mainMobileOneListView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (view.itemView1 != null)
        {
            view.itemView1.requestFocus();
        }
    }
}
