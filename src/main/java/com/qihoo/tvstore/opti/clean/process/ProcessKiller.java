/*
 * Stops an app's listed services, asks the system to kill its background processes, and
 * force-stops the package as well when ShellManager.connect returned true at construction. Any
 * exception is logged and does not reach the caller.
 */
package com.qihoo.tvstore.opti.clean.process;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.opti.clean.ForceStopper;
import com.qihoo.tvstore.rootperm.ShellManager;

public class ProcessKiller {

    private Context context = null;
    private final ActivityManager activityManager;
    private boolean forceStop = false;

    public ProcessKiller(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        TvApplication.getInstance();
        // Connected once here; the result decides for this killer's lifetime whether postKill
        // runs.
        forceStop = ShellManager.connect(); //force stop flag
    }

    public final void killProcess(ProcessInfo pInfo) {
        try {
            if (pInfo.serviceNames != null) {
                for (String service : pInfo.serviceNames) {
                    final ComponentName name = new ComponentName(pInfo.packageName, service);
                    try {
                        Intent i = new Intent();
                        i.setComponent(name);
                        // A SecurityException for one service is ignored so that the remaining
                        // services are still stopped.
                        context.stopService(i);
                    } catch (SecurityException e) {}
                }
            }

            // Runs even when serviceNames is null and no services were stopped.
            activityManager.killBackgroundProcesses(pInfo.packageName);
            if (forceStop) {
                postKill(pInfo);
            }
        } catch (Exception e) {
            Log.e("IClear", "KillProcessException", e);
        }
    }
    
    /**
     * 后期处理，强制停止该应用.
     */
    private boolean postKill(ProcessInfo pInfo) {
        ForceStopper.forceStop(pInfo.packageName);
        // Always returns false, whatever forceStop did; killProcess ignores the result.
        return false;
    }

}
