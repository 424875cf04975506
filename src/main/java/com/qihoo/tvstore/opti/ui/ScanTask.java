/*
 * Background task that lists running app processes for OptiProcessActivityV2's grid.
 * doInBackground maps each process name to its application and skips this app's own package and
 * names with no matching application. For each remaining process it builds a ProcessInfo with
 * icon, label, flags and private dirty memory, marking it selected when its package is in the
 * activity's ignore list. Selected entries are appended after the others. onPostExecute hands the
 * list to the adapter and hides the loading view that onPreExecute showed.
 */
package com.qihoo.tvstore.opti.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Debug;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

class ScanTask extends AsyncTask<Void, Void, Void> {
    final OptiProcessActivityV2 activity;
    private Context context;
    private List<ProcessInfo> results;
    public ScanTask(OptiProcessActivityV2 activity, Context context) {
        this.activity = activity;
        this.context = context;
        results = new ArrayList<>();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        PackageManager pm = context.getPackageManager();
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =  manager.getRunningAppProcesses();
        List<ProcessInfo> packageInfos = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            ApplicationInfo info2;
            try {
                // The process name is looked up as a package name; when no such package exists,
                // NameNotFoundException is thrown and the catch drops the process.
                info2 = pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA);
                // 过滤掉本身进程
                if("com.qihoo.tvstore".equals(info2.packageName)) {
                    continue;
                }
                ProcessInfo process = new ProcessInfo();
                process.packageName = info2.packageName;
                process.icon = pm.getApplicationIcon(info2);
                process.processName = info.processName;
                process.label = info2.loadLabel(pm).toString();
                process.flags = info2.flags;
                if (activity.mIgnoredList != null && activity.mIgnoredList.contains(info2.packageName)) {
                    process.selected = true;
                }
                Debug.MemoryInfo[] memoryInfos = manager.getProcessMemoryInfo(new int[] {info.pid});
                // dalvikPrivateDirty is in kilobytes, so multiplying by 1024 gives bytes for
                // formatSize; for example, 2048 becomes 2097152.
                process.memorySize = memoryInfos[0].dalvikPrivateDirty*1024;
                // Selected items are held back in packageInfos so they are listed after the
                // cleanable ones.
                if(process.selected){
                    packageInfos.add(process);
                } else {
                    results.add(process);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if(packageInfos.size() > 0) {
            results.addAll(packageInfos);
        }
        return null;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
    }
    @Override
    protected void onPostExecute(Void result) {
        showScanResult(result);
    }

    /**
     * Runs on the main thread from onPostExecute; the loading view is hidden even when the adapter
     * is null.
     */
    protected void showScanResult(Void result) {
        super.onPostExecute(result);
        if(activity.mAdapter != null){
            activity.mAdapter.setItems(results);
        }
        activity.findViewById(R.id.loading_view).setVisibility(View.GONE);
    }
}
