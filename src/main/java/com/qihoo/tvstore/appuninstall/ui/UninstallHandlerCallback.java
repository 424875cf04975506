/*
 * Dispatches the uninstall activity's handler messages: 0 and 1 update the user and system tab
 * highlights against currentTab, and 100 reloads the current tab's data and redraws the screen.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the messages posted to the uninstall activity's handler.
 */
class UninstallHandlerCallback implements Handler.Callback {
    final UnistallAppManagerActivity activity;
    UninstallHandlerCallback(UnistallAppManagerActivity uninstallAppManagerActivity) {
        activity = uninstallAppManagerActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch(message.what){
            case 0:{
                // Message 0 marks the user tab selected and makes the system tab unfocusable only
                // if the user tab is still current; otherwise it clears the user tab's selection.
                // Message 1 does the same for the system tab.
                if(activity.currentTab == 0) {
                    activity.userTab.showSelected();
                    activity.sysTab.setFocusable(false);
                }else{
                    activity.userTab.showDeselected();
                }
                break;
            }
            case 1:{
                if(activity.currentTab == 1) {
                    activity.sysTab.showSelected();
                    activity.userTab.setFocusable(false);
                }else{
                    activity.sysTab.showDeselected();
                }
                break;
            }
            case 100:{
                activity.reloadData();
                activity.refreshView();
                break;
            }
            default:{

            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
