/*
 * Performs startup work off the main thread: ensures a bundled asset is copied, initializes the
 * channel utility, then chooses how root access is set up depending on whether a local socket
 * connects. On failure it starts a ShellManager, waits for network and checks the shell
 * connection; on success it marks root ready directly. Both paths end by obtaining the ADB device
 * monitor singleton.
 */
package com.qihoo.tvstore.index;

import com.qihoo.tvstore.rootperm.LocalSocketClient;
import com.qihoo.tvstore.rootperm.ShellManager;
import com.qihoo.tvstore.tools.AdbDeviceMonitor;
import com.qihoo.tvstore.tools.DeviceSessionManager;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.NetworkUtils;
import org.seldefen.lib.startup.ChannelUtil;

class InitThread extends Thread
{
    final TvApplication application;
    InitThread( TvApplication tvapplication )
    {
        super();
        application = tvapplication;
    }

    @Override
    public void run()
    {
        if( !CommonParams.isAssetCopied( application, "a.ini", "input.jar" ) )
        {
            CommonParams.copyAsset( application, "a.ini", "input.jar" );
        }
        ChannelUtil.init(application);
        LocalSocketClient localsocketclient = new LocalSocketClient();
        if( !localsocketclient.connect() )
        {
            TvApplication.shellManager = new ShellManager( TvApplication.appContext );
            TvApplication.shellManager.startReading();
            DeviceSessionManager.getInstance().init(application);
            // wait up to 30 rounds of 2 seconds for a network connection
            int i = 0;
            do
            {
                // The loop sleeps at most 30 times for 2 seconds each, so it ends after about 60
                // seconds even with no network. An interrupt only prints a trace and the loop
                // keeps going.
                if( i >= 30 || NetworkUtils.isNetworkConnected(TvApplication.appContext) )
                {
                    break;
                }
                i++;
                try
                {
                    Thread.sleep( 2000L );
                }
                catch( InterruptedException interruptedexception )
                {
                    interruptedexception.printStackTrace();
                }
            } while( true );
            if( !ShellManager.isRootReady() )
            {
                TvApplication.shellManager.isConnected();
            }
        } else
        {
            // Reuses the shell manager if the application already created one.
            if( TvApplication.shellManager == null )
            {
                TvApplication.shellManager = new ShellManager( TvApplication.appContext );
            }
            ShellManager.setRootReady(true);
            localsocketclient.close();
        }
        AdbDeviceMonitor.getInstance();
    }
}
