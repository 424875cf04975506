/*
 * Routes the recycle activity's handler messages: 100 reloads the app list and then refreshes
 * count and empty state, and 101 restores the next queued app.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the messages posted to the recycle activity's handler.
 */
class RecycleHandlerCallback implements Handler.Callback {
    final RecycleManagerActivity activity;
    RecycleHandlerCallback(RecycleManagerActivity recycleManagerActivity) {
        activity = recycleManagerActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch(message.what){
            case 100 :{
                activity.reloadApps();
                activity.refreshCountAndEmpty();
                break;
            }
            case 101 :{
                activity.restoreNext();
                break;
            }
        }
        // Returning false leaves the message unhandled, so the Handler also runs its own
        // handleMessage afterwards.
        return false;
    }
}
