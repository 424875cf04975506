/*
 * Background startup task for the welcome activity: initializes the channel utility, loads app
 * settings and starts the config service. It then records in preferences whether the connection is
 * Wi-Fi or Ethernet, and has the activity install its helper apps.
 */
package com.qihoo.tvstore.index;

import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.conf.service.ConfService;
import com.qihoo.tvstore.utils.NetworkUtils;
import org.seldefen.lib.config.AppConfig;
import org.seldefen.lib.startup.ChannelUtil;

class StartupThread extends Thread
{
    final WelcomeActivity activity;

    StartupThread( WelcomeActivity welcomeactivity )
    {
        super();
        activity = welcomeactivity;
    }

    @Override
    public void run()
    {
        ChannelUtil.init(activity.getApplicationContext());
        AppConfig.loadSettings( activity.getApplicationContext() );
        ConfService.start( activity.getApplicationContext() );
        // With no network, neither preference is written; any non-Wi-Fi connection is stored under
        // the Ethernet key.
        if( NetworkUtils.isNetworkConnected( activity ) )
        {
            if( NetworkUtils.isWifiConnected( activity ) )
            {
                PrefsHelper.putBoolean( activity, PrefsHelper.wifiStateKey, true );
            } else
            {
                PrefsHelper.putBoolean( activity, PrefsHelper.ethStateKey, true );
            }
        }
        activity.installHelperApps();
    }
}
