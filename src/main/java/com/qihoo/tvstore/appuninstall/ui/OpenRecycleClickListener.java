/*
 * Click handler that starts RecycleManagerActivity with an explicit Intent, using the uninstall
 * manager activity both to build the Intent and to launch it.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.content.Intent;
import android.view.View;

class OpenRecycleClickListener implements View.OnClickListener {
    final UnistallAppManagerActivity activity;

    OpenRecycleClickListener(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RecycleManagerActivity.class));
    }
}
