package com.qihoo.tvstore.index;

import org.seldefen.lib.config.AppConfig;
import org.seldefen.lib.config.AppInfo;

import com.qihoo.tvstore.preference.PreferenceHelper;
import com.qihoo.tvstore.update.service.UpdateService;
import com.qihoo.tvstore.util.NetworkUtil;

class WelcomeStarter {
    final WelcomeActivity activity;

    WelcomeStarter(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void startApp() {
        // 启动web server
        AppInfo.startWebService(activity.getApplicationContext());
        AppConfig.loadSettings(activity.getApplicationContext());
        UpdateService.start(activity.getApplicationContext());

        // 网络状态
        if (NetworkUtil.isConnected(activity)) {
            if (NetworkUtil.isWifi(activity)) {
                PreferenceHelper.putBooleanPref(activity, PreferenceHelper.wifiStateKey, true);
            } else {
                PreferenceHelper.putBooleanPref(activity, PreferenceHelper.ethStateKey, true);
            }

        }
            activity.installAccelerators();
    }

    public void runInitTask() {
        new InitTask2(this).execute(new Void[0]);
    }
}
