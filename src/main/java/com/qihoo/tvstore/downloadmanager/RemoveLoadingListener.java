/*
 * Bound to the remove button for a waiting, started or loading download. It removes the record
 * through the download manager, asks the adapter to redraw its rows and closes the dialog. A
 * DbException is printed and leaves the dialog open.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class RemoveLoadingListener implements OnClickListener
{

    final DownloadAdapter adapter;
    final DownloadInfo info;

    RemoveLoadingListener(DownloadAdapter adapter, DownloadInfo info)
    {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            adapter.downloadDao.removeDownload(info);
            adapter.notifyDataSetChanged();
            adapter.dialog.dismiss();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }
}
