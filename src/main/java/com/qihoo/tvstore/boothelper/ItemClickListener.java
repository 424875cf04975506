package com.qihoo.tvstore.boothelper;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.util.ApiRequest;

/**
 * Launches the clicked app. position indexes appList directly, so the list must share the
 * adapter's order.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final BootHelperActivity activity;

    ItemClickListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both requests are sent even when no app list exists.
        ApiRequest.requestAdConfig(this.activity.appContext);
        ApiRequest.requestPage(this.activity.appContext, 16);
        // Without an app list nothing is launched and the flags stay unchanged.
        if (this.activity.appList != null) {
            ApkUtils.launchPackage(this.activity.appContext, this.activity.appList.get(position).getPackageName());
            this.activity.resumed = true;
            this.activity.refreshPending = true;
        }
    }
}
