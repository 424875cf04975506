/*
 * Handles the continue button of the dialog for a stopped or failed download: it starts the
 * download again with a fresh ProgressCallback bound to the row's ViewHolder, redraws the row and
 * closes the dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo.tvstore.download.DownloadInfo;

import java.lang.ref.WeakReference;

import org.seldefen.lib.db.exception.DbException;

class ContinueTaskListener implements OnClickListener
{

    final DownloadAdapter adapter;
    final ViewHolder holder;
    final DownloadInfo info;

    ContinueTaskListener(DownloadAdapter adapter, ViewHolder holder,
            DownloadInfo info)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            ProgressCallback progressCallback = new ProgressCallback();
            // Holding the row weakly means the callback does not keep it alive, and its handlers
            // skip the redraw once the reference is cleared.
            progressCallback.setUserData(new WeakReference<ViewHolder>(
                    holder));
            adapter.downloadDao.startDownload(info, progressCallback);
            holder.refreshState(1);
            // A DbException from startDownload skips the redraw and this dismissal, so the dialog
            // stays open.
            adapter.dialog.dismiss();
        }
        catch (DbException e)
        {}
    }
}
