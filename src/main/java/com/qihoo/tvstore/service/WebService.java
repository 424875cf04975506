/*
 * Runs as a foreground service. On each start request it sets ChannelUtil.webServiceDisabled,
 * obtains the RemoteCommandManager, calls DaemonStarter, and launches an HTTP server thread on
 * port 12333 unless one is already running. onDestroy undoes these steps: it clears the flag,
 * shuts down the server, stops the command manager's socket server and leaves the foreground
 * state.
 */
package com.qihoo.tvstore.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.seldefen.lib.startup.ChannelUtil;
import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.daemon.HttpServerThread;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.daemon.starter.DaemonStarter;

/**
 * 后台服务，在12333端口启动本地服务
 */
public class WebService extends Service {

	private static final String	TAG			= WebService.class.getSimpleName();

	private final boolean ready = false;

    private HttpServerThread webServer;

	private RemoteCommandManager adbMonitor;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//将服务提升到前台
		startForeground(210, new Notification());
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * 启动服务
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ChannelUtil.webServiceDisabled = true;

        adbMonitor = RemoteCommandManager.getInstance(this);

        DaemonStarter.start(this);

		// A server that exists but reports not started is shut down and replaced. A running one is
		// kept, so repeated start commands do not open a second listener on 12333.
		if (webServer == null || !webServer.started) {
			if (webServer != null) {
                webServer.shutdown();
            }
            webServer = new HttpServerThread(12333, getApplicationContext(), DownloadService.getDownloadManager(this));
            webServer.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 服务销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// This clears the flag set in onStartCommand, so other code sees the web service as
		// enabled again once the service is gone.
		ChannelUtil.webServiceDisabled = false;

		webServer.shutdown();
		adbMonitor.stopSocketServer();

		stopForeground(true);
	}

}
