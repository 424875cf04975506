/*
 * Switches the uninstall screen to the user-app tab (index 0) only when another tab is current;
 * clicking the current tab does nothing. The switch turns off adapter focus, posts message 100 to
 * the activity handler, clears the list selection, then swaps which tab is focusable and
 * highlighted.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class NormalTabClickListener implements View.OnClickListener {
    final UnistallAppManagerActivity activity;
    NormalTabClickListener(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab != 0) {
            activity.allAppsAdapter.setFocusEnabled(false);

            if(activity.currentTab != 0){
                activity.handler.sendEmptyMessage(100);
                activity.allAppsAdapter.setSelectedPosition(-1);
            }

            activity.currentTab = 0;
            activity.userTab.showSelected();
            // Up-navigation from the size button and the netView focus target both point at the
            // user list, so the D-pad leads back to the tab just shown.
            activity.bySizeButton.setNextFocusUpId(R.id.uninstall_manager);
            activity.netView.setNextFocusId(R.id.uninstall_manager);
            activity.userTab.setFocusable(true);
            activity.sysTab.setFocusable(false);
            activity.sysTab.showDeselected();
        }
    }
}
