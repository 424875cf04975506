/*
 * Dismisses the adapter's current dialog; bindActions attaches it to the back button of the
 * open-app dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener
{

    final DownloadAdapter adapter;

    DismissDialogListener(DownloadAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        adapter.dialog.dismiss();
    }
}
