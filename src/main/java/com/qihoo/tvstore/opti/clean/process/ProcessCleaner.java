/*
 * Finds running app processes that may be stopped, measures their private Dalvik memory, and later
 * kills them through ProcessKiller, as one step in the ClearTask chain. scan fills the processes
 * list and totalSize, and clear walks that list, so it must follow a scan. A process is kept when
 * its app is not a system app or its package is protected, unless its package or process is
 * ignored. Both phases report with category 3 and then start the same phase on the next task.
 */
package com.qihoo.tvstore.opti.clean.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;
import com.qihoo.tvstore.tools.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ProcessCleaner implements ClearTask {

    private long totalSize = 0L;

    private List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private ClearListener listener;
    /**
     * Filled through setIgnoredPaths; here the list holds package names, not paths.
     */
    private List<String> ignoredPackages = null;
    /**
     * Filled through setIncludedPaths; packages listed here are taken even when they are system
     * apps.
     */
    private List<String> protectedPackages = null;
    private List<String> ignoredProcesses = null;
    private ProcessKiller killer;

    private ClearTask taskCallback;
    private Context context;
    private boolean cancelled = false;
    private boolean active = true;

    public ProcessCleaner(Context context) {
        this.context = context;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = this.context.getPackageManager();
        // Built once here, so its force-stop mode is fixed when this cleaner is created.
        killer = new ProcessKiller(this.context);
    }

    @Override
    public void scan() {

        if (listener != null) {
            listener.onBegin(3);
        }

        List<RunningAppProcessInfo> runningProcesses = activityManager
                .getRunningAppProcesses();

        // At most 100 running services are fetched, and services beyond those are never matched to
        // a process. A null result becomes an empty list so that the service lookup can loop over
        // it directly.
        List<RunningServiceInfo> runningServices = activityManager
                .getRunningServices(100);
        if (runningServices == null) {
            runningServices = new ArrayList<ActivityManager.RunningServiceInfo>(0);
        }

        // Reset after the system queries, so a scan cancelled partway through leaves a partial
        // list and total.
        totalSize = 0L;
        processes.clear();

        for (RunningAppProcessInfo appProcess : runningProcesses) {
            if (cancelled) {
                // if cleaner cancelled, stop and return immediately.
                return;
            }
            try {
                // Looks up the process name as a package name. Processes whose name is not a
                // package name, such as secondary processes, throw NameNotFoundException and are
                // skipped by the empty catch.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(appProcess.processName, PackageManager.GET_META_DATA);
                if (!isSystemApp(appInfo) || isProtectedPackage(appInfo.packageName)) {
                    if (isIgnoredPackage(appInfo.packageName)) {
                        continue;
                    }
                    if (isIgnoredProcess(appProcess.processName)) {
                        continue;
                    }

                    // Skips the fixed package name that equals the root of this code's own
                    // package.
                    if ("com.qihoo.tvstore".equals(appInfo.packageName)) {
                        continue;
                    }


                    ProcessInfo pInfo = new ProcessInfo();

                    pInfo.packageName = appInfo.packageName;
                    pInfo.icon = packageManager.getApplicationIcon(appInfo);
                    pInfo.processName = appProcess.processName;
                    pInfo.appName = appInfo.loadLabel(packageManager).toString();
                    pInfo.flags = appInfo.flags;
                    // Class names of the services whose process equals this process name, or null
                    // when none are running.
                    pInfo.services = getServiceClassNames(appProcess.processName, runningServices);
                    int[] heapPids = new int[1];
                    heapPids[0] = appProcess.pid;
                    // dalvikPrivateDirty is in kilobytes, and multiplying by 1024 stores bytes:
                    // 2048 kB becomes 2,097,152.
                    pInfo.size = activityManager.getProcessMemoryInfo(heapPids)[0]
                            .dalvikPrivateDirty * 1024;
                    totalSize += pInfo.size;
                    processes.add(pInfo);

                    if (listener != null) {
                        // Passes the running count as the index and -1 as the total, since the
                        // total is not known until the loop ends.
                        listener.onItemFound(3, null, processes.size(), -1, totalSize);
                    }
                }
            } catch (NameNotFoundException e) {
            }
        }

        if (listener != null) {
            listener.onFinish(3, totalSize, taskCallback != null);
        }
        if (taskCallback != null) {
            taskCallback.scan();
        }
    }

    @Override
    public void clear() {
        if (listener != null) {
            listener.onPrepare(3);
        }

        int index = 0;
        // Counts down from the scanned total by each killed process's size, clamped at zero: a 5
        // MB total with processes of 3 MB and 2 MB reports 2 MB, then 0.
        long left = totalSize;

        if (processes != null) {
            for (ProcessInfo process : processes) {
                if (cancelled) {
                    return;
                }

                index++;
                // Killing does not change the list, so processes.size() stays a fixed total for
                // the reports.
                killer.killProcess(process);
                left -= process.size;
                if (left < 0) {
                    left = 0L;
                }
                if (listener != null) {
                    listener.onItemCleared(3, null, index, processes.size(), left);
                }
            }
        }

        if (listener != null) {
            listener.onEnd(3, taskCallback != null);
        }

        if (taskCallback != null) {
            taskCallback.clear();
        }
    }

    @Override
    public void cancel() {
        listener = null;
        cancelled = true;
    }

    @Override
    public void setIgnoredPaths(List<String> paths) {
        // Reuses the ClearTask path setter to receive the package names to skip.
        ignoredPackages = paths;
    }

    @Override
    public void setIncludedPaths(List<String> paths) {
        protectedPackages = paths;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void setListener(ClearListener listener) {
        this.listener = listener;
    }

    public List<ProcessInfo> getProcesses() {
        return processes;
    }

    /**
     * Matched against process names ignoring case, unlike the package lists, which go through
     * FileUtils.contains.
     */
    public void setIgnoredProcesses(List<String> list) {
        ignoredProcesses = list;
    }

    private boolean isIgnoredPackage(String packageName) {
        if (ignoredPackages == null || packageName == null) {
            return false;
        }

        return FileUtils.contains(ignoredPackages, packageName);
    }

    private boolean isProtectedPackage(String packageName) {
        if (protectedPackages == null || packageName == null) {
            return false;
        }

        return FileUtils.contains(protectedPackages, packageName);
    }

    private boolean isIgnoredProcess(String processName) {
        if (ignoredProcesses == null || processName == null) {
            return false;
        }

        for (String proc : ignoredProcesses) {
            if (processName.equalsIgnoreCase(proc)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setNext(ClearTask task) {
        taskCallback = task;
    }

    private final boolean isSystemApp(ApplicationInfo appInfo) {
        // Any set FLAG_SYSTEM bit counts as a system app; a null appInfo counts as not system.
        return (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
    }

    /**
     * Despite the parameter name, it is compared with each service's process name, and the caller
     * passes a process name.
     */
    private final String[] getServiceClassNames(final String packageName, List<RunningServiceInfo> runningServices) {
        String[] services = null;
        ArrayList<String> names = null;
        for (RunningServiceInfo info : runningServices) {
            if (packageName.equals(info.process)) {
                if (names == null) {
                    names = new ArrayList<String>(4);
                }
                names.add(info.service.getClassName());
            }
        }

        if (names != null) {
            services = new String[names.size()];
            names.toArray(services);
        }

        return services;
    }

}
