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
     * Asks for the download's package to be uninstalled, then closes the confirm dialog either
     * way.
     */
    public void onClick(View v) {
        ApkUtils.uninstallPackage(adapter.context4, info.getPackageName());
        adapter.confirmDialog.dismiss();
    }
}
