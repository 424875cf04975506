/*
 * Launches the installed package named by the download record, then closes the dialog; it is bound
 * to the left button of the open-app dialog.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.tools.ApkUtils;

class OpenAppListener implements OnClickListener
{

    final DownloadAdapter adapter;
    final DownloadInfo info;

    OpenAppListener(DownloadAdapter adapter, DownloadInfo info)
    {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View arg0)
    {
        ApkUtils.launchPackage(adapter.context, info.getPackageName());
        adapter.dialog.dismiss();
    }
}
