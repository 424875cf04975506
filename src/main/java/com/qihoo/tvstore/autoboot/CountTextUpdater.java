/*
 * Refreshes the activity's two count texts from needOptiApps. For example, 3 entries give
 * 共有3个已允许应用自启 and 一键优化3款, while an empty list shows the already-optimal texts. It sets TextViews,
 * so it must run on the UI thread.
 */
package com.qihoo.tvstore.autoboot;

class CountTextUpdater implements Runnable {

    final AutoRunSettingActivity activity;

    CountTextUpdater(AutoRunSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.needOptiApps.size() > 0) {
            activity.appCountText.setText("共有" + activity.needOptiApps.size() + "个已允许应用自启");
            activity.allAppText.setText("一键优化" + activity.needOptiApps.size() + "款");
        } else {
            activity.appCountText.setText("没有自启动软件需要优化");
            activity.allAppText.setText("已是最优状态");
        }
    }
}
