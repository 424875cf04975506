/*
 * Relays app-change callbacks to MyAppManagerActivity by redrawing its grid adapter; the list
 * itself is not re-queried here.
 */
package com.qihoo.tvstore.appmanager.ui;

import com.qihoo.tvstore.appmanager.manager.AppChangeListener;

class ActivityRefreshListener implements AppChangeListener {
    final MyAppManagerActivity activity;

    ActivityRefreshListener(MyAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppChanged() {
        // Null until initViews runs.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        
    }
}
