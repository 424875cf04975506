/*
 * Tracks focus on the user-app tab: gaining focus makes it the current tab and points focus
 * navigation at it, and losing focus schedules a delayed highlight update.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class UninstallTabFocusListener implements View.OnFocusChangeListener {
    final UnistallAppManagerActivity activity;

    UninstallTabFocusListener(UnistallAppManagerActivity uninstallAppManagerActivity) {
        activity = uninstallAppManagerActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.allAppsAdapter.setFocusEnabled(false);
            if (activity.currentTab != 0) {
                // Posted only when switching from another tab; because the message is handled
                // later, currentTab is already 0 when reloadData reads it.
                activity.handler.sendEmptyMessage(100);
                activity.allAppsAdapter.setSelectedPosition(-1);
            }
            activity.currentTab = 0;
            activity.userTab.showFocused();
            activity.bySizeButton.setNextFocusUpId(R.id.uninstall_manager);
            activity.netView.setNextFocusId(R.id.uninstall_manager);
            activity.sysTab.setFocusable(true);
        } else {
            // Message 0 runs 100 ms later, so currentTab is read after the focus change has
            // finished.
            activity.handler.sendEmptyMessageDelayed(0, 100);
        }
    }
}
