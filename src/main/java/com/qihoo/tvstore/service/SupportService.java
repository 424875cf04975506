/*
 * Android service that binds to two other packages' remote interfaces and records their state in
 * public static flags. onStartCommand runs SupportInitTask on an executor from ThreadUtils.
 * bindEpgService binds the EPG package through connection, which onDestroy unbinds. The static
 * checkSafeService and bindSafeService bind the safe package's support service through one
 * process-wide SafeConnection. The static setters forward toggles to the shared remoteService and
 * call checkSafeService again when a remote call fails. onBind hands out the SupportBinderImpl.
 */
package com.qihoo.tvstore.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo.safe.aidl.RemoteSupportApi;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.utils.ThreadUtils;

/**
 * Support service
 */
public class SupportService extends Service {
	
	/**
	 * Static and shared by all callers. Each setter below does nothing while this is null.
	 */
	static RemoteSupportApi remoteService;
	
	private final static String TAG = SupportService.class.getSimpleName();
	private SupportBinder binder = new SupportBinderImpl(this);
	private ServiceConnection connection = new EpgConnection(this);
	
	public static boolean epgEnabled = true;
	public static boolean safeEnabled = true;
	
	/**
	 * checkSafeService sets both connected flags and supportLoaded to false when the safe package
	 * is not installed.
	 */
	public static boolean epgConnected = false;
	public static boolean safeConnected = false;
	
	public static boolean supportLoaded = false;
	
	/**
	 * Static so that a later bindSafeService call, from any context, can unbind the connection
	 * made by the earlier call.
	 */
	private static ServiceConnection safeConnection;
	
	com.voole.epg.cooperation.aidl.a epgService;
	
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Each start command launches a new SupportInitTask on the executor from
		// ThreadUtils.getExecutor(1). The return value is left to Service's default.
		new SupportInitTask(this).executeOnExecutor(ThreadUtils.getExecutor(1));
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions from unbindService, such as when connection was never bound, are caught so
		// onDestroy finishes quietly.
		try {
			if(connection!=null){
				unbindService(connection);
			}
			
		} catch (Exception e) {
			}
		
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void unbindService(ServiceConnection conn) {
		super.unbindService(conn);
	}
	
	public static void checkSafeService(Context context, String packagename) {
		// Acts only when packagename is exactly the safe package's name; any other or empty name
		// is ignored. If the package is installed it binds, otherwise all three status flags
		// become false.
		if (!TextUtils.isEmpty(packagename) && packagename.equals("com.qihoo.tvsafe")) {
			if(ApkUtils.isPackageInstalled(context,"com.qihoo.tvsafe")){
				bindSafeService(context);
			}else{
				epgConnected=false;
				safeConnected=false;
				supportLoaded=false;
			}
			
		}
	}
	
	 private static void bindSafeService(Context mContext) {
		
		// Installation is checked again here, so a call made while the package is absent does
		// nothing.
		if(ApkUtils.isPackageInstalled(mContext,"com.qihoo.tvsafe")){
			
			// Each call unbinds the previous SafeConnection and binds a new one. A service intent names its package (SDK 21+).
			Context appContext = mContext.getApplicationContext();
			if (safeConnection != null) {
				try {
					// The application context is used for both unbind and bind, so the unbind goes
					// to the same context that made the earlier binding.
					appContext.unbindService(safeConnection);
				} catch (Exception e) {
				}
			}
			safeConnection = new SafeConnection();
			appContext.bindService(new Intent("com.qihoo.tvsafe.action.SUPPORT_SERVICE").setPackage("com.qihoo.tvsafe"),
                    safeConnection, BIND_AUTO_CREATE);
		}
	}
	
	/**
	 * No-op while remoteService is null. On RemoteException it calls checkSafeService with the
	 * application context to bind again. The toggle itself is not retried.
	 */
	public static void setFirewallEnabled(boolean isEnable) {
		try {
		  if(remoteService != null) {
		        remoteService.setFirewallEnabled(isEnable);
		  }
	  } catch (RemoteException e) {
		  checkSafeService(TvApplication.appContext, "com.qihoo.tvsafe");
	     e.printStackTrace();
	  }
	}
	
	/**
	 * Same pattern as setFirewallEnabled: nothing happens while remoteService is null, and a
	 * RemoteException leads to a rebind attempt.
	 */
	public static void setAdBlockEnabled(boolean isEnable) {
		try {
			if(remoteService != null) {
		        remoteService.setAdBlockEnabled(isEnable);
			}
		} catch (RemoteException e) {
			 checkSafeService(TvApplication.appContext, "com.qihoo.tvsafe");
	        e.printStackTrace();
		}
	}
	
	/**
	 * Same null check and rebind-on-RemoteException pattern as setFirewallEnabled.
	 */
	public static void setHomeLockEnabled(boolean isEnable) {
		try {
			if(remoteService != null) {
		        remoteService.setHomeLockEnabled(isEnable);
			}
		} catch (RemoteException e) {
			 checkSafeService(TvApplication.appContext, "com.qihoo.tvsafe");
	        e.printStackTrace();
		}
	}
	/**
	 * Same null check and rebind-on-RemoteException pattern as setFirewallEnabled.
	 */
	public static void setUpdateEnabled(boolean isEnable) {
		try {
			if(remoteService != null) {
		        remoteService.setUpdateEnabled(isEnable);
			}
		} catch (RemoteException e) {
			 checkSafeService(TvApplication.appContext, "com.qihoo.tvsafe");
	        e.printStackTrace();
		}
	}
	
	/**
	 * Same null check and rebind-on-RemoteException pattern as setFirewallEnabled.
	 */
	public static void setNotifyEnabled(boolean isEnable) {
		try {
			if(remoteService != null) {
		        remoteService.setNotifyEnabled(isEnable);
			}
		} catch (RemoteException e) {
			 checkSafeService(TvApplication.appContext, "com.qihoo.tvsafe");
	        e.printStackTrace();
		}
	}

	
	final void bindEpgService() {
		// Binds only when the EPG package is installed, using the same connection that onDestroy
		// unbinds. Any exception from building the intent or binding is caught.
		if (ApkUtils.isPackageInstalled(this,"com.eloov.epg")) {
			 try {
				Intent intent = new Intent(
						"com.eloov.epg.cooperation.aidl").setPackage("com.eloov.epg");
				bindService(intent, connection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
			}
			}
	}
}
