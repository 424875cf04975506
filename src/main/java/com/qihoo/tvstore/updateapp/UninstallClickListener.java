package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.tools.ApkUtils;

class UninstallClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final DownloadInfo info;
    UninstallClickListener(AppListAdapter a, DownloadInfo i) {
        adapter = a;
        info = i;
    }
    /**
     * Opens the download's installed package (the "open now" button), then closes the confirm
     * dialog.
     */
    public void onClick(View v) {
        ApkUtils.launchPackage(adapter.mContext, info.getPackageName());
        adapter.confirmDialog.dismiss();
    }
}
