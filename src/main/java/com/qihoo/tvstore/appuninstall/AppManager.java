/*
 * Scans installed system apps through PackageManager and keeps them in cached lists: enabled apps
 * that pass the blacklist match, and all disabled ones. Scan state and counters live in static
 * fields shared by every caller. appsDirty forces the next getEnabledApps or getDisabledApps call
 * to rescan, and setAppEnabled sets it before running a pm shell command on a background executor.
 * getInstance must be called first, since it records the application context that scanning and
 * blacklist loading use.
 */
package com.qihoo.tvstore.appuninstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.TaskExecutor;
import com.qihoo.tvstore.tools.adb.AdbCommandListener;
import com.qihoo.tvstore.tools.adb.ShellCommand;
import com.qihoo.tvstore.util.CryptoUtil;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for app management tasks. This is a singleton class.
 */
public class AppManager {

    /**
     * The log tag for this class.
     */
    private static final String TAG = AppManager.class.getSimpleName();
    
    /**
     * Private fields.
     */
    private static AppManager instance;
    private static int disabledCount = 0;
    private static int enabledCount = 0;
    /**
     * Starts true so the first getEnabledApps call scans.
     */
    private static boolean appsDirty = true;
    private static boolean blackListDirty = true;
    private static Context appContext = null;
    
    
    /**
     * Returns the app manager instance.
     * 
     * @return The app manager instance.
     */
    public synchronized static AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager();
        }
        
        // Only the first caller's context is used; later calls ignore their argument for this.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        
        return instance;
    }
    
    private ArrayList<AppInfo> enabledApps = null;
    private ArrayList<AppInfo> disabledApps = null;
    private ArrayList<String> blackList = null;
    
    /**
     * Scans the installed system apps, splitting them into enabled apps that
     * match the blacklist and disabled apps, and returns the enabled ones.
     * 
     * @return A list of <code>AppInfo</code> instances, representing
     * enabled system apps that match the blacklist.
     */
    @SuppressWarnings("deprecation")
    public synchronized ArrayList<AppInfo> getEnabledApps() {
        // A clean flag and an existing list return the cached list without touching
        // PackageManager.
        if (appsDirty || enabledApps == null) {
            final PackageManager pm = appContext.getPackageManager();
            
            loadBlackList();
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
            if (packages == null || packages.size() == 0) {
                enabledApps = new ArrayList<AppInfo>();
                disabledApps = new ArrayList<AppInfo>();
                appsDirty = false;
            } else {
                // Existing lists are cleared and refilled rather than replaced, so a list returned
                // earlier, such as one held by an activity, shows the new scan; the empty-result
                // branch above instead allocates new lists.
                if (enabledApps != null) {
                    enabledApps.clear();
                } else {
                    enabledApps = new ArrayList<AppInfo>();
                }
                
                if (disabledApps != null) {
                    disabledApps.clear();
                } else {
                    disabledApps = new ArrayList<AppInfo>();
                }
                
                enabledCount = 0;
                disabledCount = 0;
                final int packageCount = packages.size();
                for (int i = 0; i < packageCount; i++) {
                    PackageInfo pi = packages.get(i);
                    
                    String packageName = pi.packageName;
                    // Only packages with FLAG_SYSTEM set are considered; third-party apps are
                    // skipped.
                    if (packageName != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        AppInfo app = new AppInfo();
                        app.setAppName(pi.applicationInfo.loadLabel(pm).toString());
                        app.setAppIcon(pi.applicationInfo.loadIcon(pm));
                        app.setPackageName(packageName);
                        app.setVersionName(pi.versionName);
                        app.setVersionCode(pi.versionCode);
                        app.setSize(FileUtils.getSize(new File(pi.applicationInfo.publicSourceDir)));
                        // The checked flag mirrors the enabled state at scan time.
                        app.setChecked(pi.applicationInfo.enabled);
                        app.setFirstInstallTime(pi.firstInstallTime);
                        if (pi.applicationInfo.enabled) {
                            // Enabled system apps are kept only when FileUtils.matchesAnyPattern
                            // finds the package name among the blacklist entries; disabled system
                            // apps are all kept.
                            if (FileUtils.matchesAnyPattern(blackList, packageName)) {
                                enabledCount ++;
                                enabledApps.add(app);
                            }
                        } else {
                            disabledApps.add(app);
                            disabledCount ++;
                        }
                    }
                }
                
                appsDirty = false;
            }
        }
        return enabledApps;
    }
    
    public static int getDisabledCount() {
        return disabledCount;
    }
    
    public static int getEnabledCount() {
        return enabledCount;
    }
    
    public synchronized ArrayList<AppInfo> getDisabledApps() {
        // Called for its side effect: it rescans when dirty, so disabledApps is current.
        // Synchronized is reentrant, so the nested call does not block.
        getEnabledApps();
        return disabledApps;
    }
    /**
     * Loads the app blacklist.
     */
    private ArrayList<String> loadBlackList() {
        if (blackListDirty || blackList == null) {
            if (blackList != null) {
                blackList.clear();
            } else {
                blackList = new ArrayList<String>();
            }
            String data = null;
            try {
                data = CryptoUtil.decrypt(CommonParams.readAsset(appContext, "sys_app_black.ini"), "");
            } catch (Throwable e) {
                // CryptoUtil's key is hidden and its class fails to load: no black list
            }
            if (data != null) {
                // Trimming, splitting and trimming again give one entry per line, so text "
                // a.b\r\n c.d " yields entries "a.b" and "c.d", with the carriage return and
                // spaces removed. With no data the list stays empty.
                String[] lines = data.trim().split("\n");
                for (String line : lines) {
                    blackList.add(line.trim());
                }
            } 
            blackListDirty = true;
        }
        
        return blackList;
    }
    
    public static void setAppEnabled(boolean enabled, String pkg, AdbCommandListener callback) {
        // Marked dirty at once, so the next list request rescans.
        appsDirty = true;
        String cmd;
        // With enabled true and pkg com.example.app this builds "pm enable com.example.app". The
        // command runs on TaskExecutor's secondary executor and reports to callback.
        if (enabled) {
            cmd = "pm enable " + pkg;
        } else {
            cmd = "pm disable " + pkg;
        }
        final ShellCommand sc = new ShellCommand(cmd, callback);
        TaskExecutor.getInstance().submitToSecondaryExecutor(sc);
    }
}
