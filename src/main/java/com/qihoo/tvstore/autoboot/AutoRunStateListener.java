package com.qihoo.tvstore.autoboot;

/**
 * Rebuilds needOptiApps from the rows' enabled flags after a switch and updates the summary texts.
 * The switch commands report on their own thread, so the work is posted to the UI thread.
 */
class AutoRunStateListener implements AutoRunListener, Runnable {

    final AutoRunSettingActivity activity;

    AutoRunStateListener(AutoRunSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.needOptiApps.clear();
        for (AutoRunItem item : activity.apps) {
            if (item.isEnabled()) {
                activity.needOptiApps.add(item);
            }
        }
        activity.iterator = activity.needOptiApps.iterator();
        new CountTextUpdater(activity).run();
    }
}
