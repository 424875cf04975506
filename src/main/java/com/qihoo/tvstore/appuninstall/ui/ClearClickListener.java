/*
 * Click handler that passes each click on to the uninstall manager activity's sortByTime method
 * and keeps no state besides that activity.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final UnistallAppManagerActivity activity;

    ClearClickListener(UnistallAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sortByTime();
    }
}
