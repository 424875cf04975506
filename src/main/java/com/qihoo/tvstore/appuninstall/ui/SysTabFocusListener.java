/*
 * Handles focus on the system tab the same way as a click. Gaining focus makes tab 1 current, and
 * the dialog and message 100 fire only when arriving from the other tab. Unlike the click path, it
 * shows the focused look and leaves the user tab focusable.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class SysTabFocusListener implements View.OnFocusChangeListener {
    final UnistallAppManagerActivity activity;

    SysTabFocusListener(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {
        if (hasFocus) {
            activity.allAppsAdapter.setFocusEnabled(false);
            if(activity.currentTab != 1){
                activity.handler.sendEmptyMessage(100);
                activity.showConfirmDialog();

                activity.sysAppsAdapter.setSelectedPosition(-1);
            }
            activity.netView.setNextFocusId(R.id.uninstall_sys_manager);
            activity.currentTab = 1;
            activity.bySizeButton.setNextFocusUpId(R.id.uninstall_sys_manager);
            activity.sysTab.showFocused();
            activity.userTab.setFocusable(true);
        } else {
            // Losing focus only posts message 1 to the activity handler after 100 ms; the tab's
            // look is not changed here.
            activity.handler.sendEmptyMessageDelayed(1, 100);
        }
    }
}
