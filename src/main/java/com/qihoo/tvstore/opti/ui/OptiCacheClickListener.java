/*
 * Gives one button two jobs: while the activity's finished flag is false, a click starts the cache
 * clean through its cleanManager; once the flag is true, a click closes the activity.
 */
package com.qihoo.tvstore.opti.ui;

import android.view.View;

class OptiCacheClickListener implements View.OnClickListener {
    final OptiCacheActivity activity;

    OptiCacheClickListener(OptiCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.finished) {
            activity.cleanManager.startCacheClean();
        } else {
            activity.finish();
        }
    }
}
