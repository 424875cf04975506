/*
 * Switches the uninstall screen to the system-app tab (index 1) on click, but only when it is not
 * already current. It posts message 100, shows the activity's confirm dialog and clears the system
 * list selection. It then points focus navigation at the system list and swaps which tab is
 * focusable and highlighted.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class SysTabClickListener implements View.OnClickListener {
    final UnistallAppManagerActivity activity;

    SysTabClickListener(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.currentTab != 1) {
            activity.allAppsAdapter.setFocusEnabled(false);
            if(activity.currentTab != 1){
                activity.handler.sendEmptyMessage(100);
                // The confirm dialog appears on every switch into this tab from the other one, not
                // just the first.
                activity.showConfirmDialog();

                activity.sysAppsAdapter.setSelectedPosition(-1);
            }

            activity.netView.setNextFocusId(R.id.uninstall_sys_manager);
            activity.currentTab = 1;
            activity.bySizeButton.setNextFocusUpId(R.id.uninstall_sys_manager);
            activity.sysTab.showSelected();
            activity.userTab.setFocusable(false);
            activity.sysTab.setFocusable(true);
            activity.userTab.showDeselected();


        }
    }
}
