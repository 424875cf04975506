/*
 * On click, posts message 101 to the recycle activity's handler, which the handler callback maps
 * to restoreNext.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final RecycleManagerActivity activity;

    RefreshClickListener(RecycleManagerActivity recycleManagerActivity) {
        activity = recycleManagerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.sendEmptyMessage(101);
    }
}
