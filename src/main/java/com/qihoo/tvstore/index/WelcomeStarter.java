/*
 * Performs the welcome screen's startup work in order. It starts the web service, loads settings
 * and starts ConfService. It then records in preferences whether a connected network is Wi-Fi or
 * Ethernet, and installs helper apps. runInitTask moves all of this off the main thread through
 * InitTask2.
 */
package com.qihoo.tvstore.index;

import org.seldefen.lib.config.AppConfig;
import org.seldefen.lib.config.AppInfo;

import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.conf.service.ConfService;
import com.qihoo.tvstore.utils.NetworkUtils;

class WelcomeStarter {
    final WelcomeActivity activity;

    WelcomeStarter(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void startApp() {
        // 启动web server
        AppInfo.startWebService(activity.getApplicationContext());
        AppConfig.loadSettings(activity.getApplicationContext());
        ConfService.start(activity.getApplicationContext());

        // 网络状态
        if (NetworkUtils.isNetworkConnected(activity)) {
            if (NetworkUtils.isWifiConnected(activity)) {
                PrefsHelper.putBoolean(activity, PrefsHelper.wifiStateKey, true);
            } else {
                PrefsHelper.putBoolean(activity, PrefsHelper.ethStateKey, true);
            }

        }
            // Runs whether or not a network is connected. Under runInitTask this happens on the
            // background thread.
            activity.installHelperApps();
    }

    public void runInitTask() {
        new InitTask2(this).execute(new Void[0]);
    }
}
