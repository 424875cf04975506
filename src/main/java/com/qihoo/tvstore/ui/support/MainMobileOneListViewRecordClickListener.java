/*
 * Click handler that builds an explicit Intent for RecordActivity from the owning list view's
 * context and starts it through that same context, ignoring which view was clicked.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.play.RecordActivity;

class MainMobileOneListViewRecordClickListener implements View.OnClickListener
{
    final MainMobileOneListView view;

    MainMobileOneListViewRecordClickListener(MainMobileOneListView mainMobileOneListView)
    {
        view = mainMobileOneListView;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(view.context, RecordActivity.class);
        view.context.startActivity(intent);
    }
}
