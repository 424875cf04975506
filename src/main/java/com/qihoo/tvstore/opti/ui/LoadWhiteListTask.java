package com.qihoo.tvstore.opti.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.qihoo.tvstore.config.CpflStore;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running apps off the main thread for the white list screen. Apps already in the saved
 * list start ticked.
 */
class LoadWhiteListTask extends AsyncTask<Void, Void, List<ProcessInfo>> {
    final OptiProcessWhiteListActivity activity;
    private final Context context;

    LoadWhiteListTask(OptiProcessWhiteListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<ProcessInfo> doInBackground(Void... params) {
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> saved = new CpflStore(context).readList();
        List<ProcessInfo> result = new ArrayList<ProcessInfo>();
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            ApplicationInfo appInfo;
            try {
                appInfo = pm.getApplicationInfo(process.processName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            if (context.getPackageName().equals(appInfo.packageName)) {
                continue;
            }
            ProcessInfo info = new ProcessInfo();
            info.packageName = appInfo.packageName;
            info.processName = process.processName;
            info.label = appInfo.loadLabel(pm).toString();
            info.icon = pm.getApplicationIcon(appInfo);
            info.flags = appInfo.flags;
            info.selected = saved != null && saved.contains(appInfo.packageName);
            result.add(info);
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<ProcessInfo> result) {
        activity.processLoader = new WhiteListAdapter(activity, result);
        activity.recyclerView.setAdapter(activity.processLoader);
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
