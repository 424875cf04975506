/*
 * Starts one-click optimizing on a click. It acts only while keyEnabled is true and needOptiApps
 * is not null; otherwise the click does nothing, without a toast. With apps to optimize, it starts
 * the rotation, sets keyEnabled false to block repeat clicks, records the count and sends message
 * 1 to the activity handler. An empty list only shows a toast.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;
import android.widget.Toast;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.util.ToastUtil;

class OptimizeClickListener implements View.OnClickListener {

    final AutoRunSettingActivity activity;

    OptimizeClickListener(AutoRunSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.keyEnabled && activity.needOptiApps != null) {
            if (!activity.needOptiApps.isEmpty()) {
                activity.customView.startRotate();
                activity.keyEnabled = false;
                activity.optimizedCount = activity.needOptiApps.size();
                ToastUtil.showToast(activity.appContext, activity.getString(R.string.auto_run_root_running), Toast.LENGTH_SHORT);
                activity.handler.sendEmptyMessage(1);
            } else {
                ToastUtil.showToast(activity.appContext, activity.getString(R.string.auto_run_root_no_run), Toast.LENGTH_SHORT);
            }
        }
    }
}
