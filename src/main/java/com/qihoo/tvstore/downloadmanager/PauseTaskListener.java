/*
 * Pauses the clicked download through the adapter's download manager, then redraws the row and
 * closes the dialog. A DbException is printed and skips both the redraw and the dismissal, so the
 * dialog stays open.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo.tvstore.download.DownloadInfo;

import org.seldefen.lib.db.exception.DbException;

class PauseTaskListener implements OnClickListener
{

    final DownloadAdapter adapter;
    final ViewHolder holder;
    final DownloadInfo info;

    PauseTaskListener(DownloadAdapter adapter, DownloadInfo info,
            ViewHolder viewHolder)
    {
        this.adapter = adapter;
        this.info = info;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            adapter.downloadDao.pauseDownload(info);
            holder.refreshState(1);
            adapter.dialog.dismiss();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }
}
