/*
 * Starts the activity's end animation whenever the view this listener is attached to is clicked.
 */
package com.qihoo.tvstore.boothelper;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final BootHelperActivity activity;

    ActionClickListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.playEndAnimation();
    }
}
