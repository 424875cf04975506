/*
 * Click listener that starts cleaning on the V2 activity by calling its cleanProcesses method.
 */
package com.qihoo.tvstore.opti.ui;

import android.view.View;

class CleanClickListener implements View.OnClickListener {
    final OptiProcessActivityV2 activity;
    CleanClickListener(OptiProcessActivityV2 activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.cleanProcesses();
    }
}
