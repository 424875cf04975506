/*
 * A process-wide singleton that decides when to prompt about app updates and recommended apps. Its
 * static state is the application context, a shared HttpClient and updateAppNum. getInstance sets
 * the context and starts an update check on every call, and the static helpers read appContext, so
 * getInstance must run first. A notice request sends a server-time request only if prompting is
 * enabled in AppConfig, the matching never-tip preference is unset, and the foreground check
 * passes. The reply goes to UpdateNoticeCallback or AppNoticeCallback. The screens for the update
 * tip and the recommendation each send a statistics request before opening.
 */
package com.qihoo.tvstore.checkupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.info.RecommendAppInfo;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import com.qihoo.tvstore.utils.CommonParams;

import java.util.ArrayList;
import java.util.List;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.config.AppConfig;
import org.seldefen.lib.config.AppInfo;
import org.seldefen.lib.http.client.HttpRequest;

public class UpdateManager {
    private static UpdateManager mInstance;
    private static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * Written by refreshUpdateAppNum with the live count or the saved fallback.
     */
    public static int updateAppNum = 0;
    static Context appContext = null;
    private static HttpClient httpClient = new HttpClient();

    /**
     * Synchronized so concurrent first calls create a single instance. appContext is taken once,
     * from the first caller, as the application context.
     */
    public synchronized static UpdateManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UpdateManager();
        }
        if(appContext == null){
            appContext = context.getApplicationContext();
        }
        // Every call, not only the first, starts a fresh update check.
        mInstance.refreshUpdateApps();
        return mInstance;
    }
    public void requestUpdateNotice(){
        if(!AppConfig.updateAppPrompt){
            return;
        }else if(isNeverTips()){
            return;
        }else if(isAppInForeground(appContext)){
            // A fresh update check is started before the server-time request is sent.
            refreshUpdateApps();
            httpClient.request(HttpRequest.HttpMethod.GET, ApiUrls.serverTimeUrl,
                    new UpdateNoticeCallback(this));
        }
    }

    static String pendingUrl;

    /**
     * Falls back to the count saved under updateappnum when the live count is zero or less, and
     * opens the update tip only for a positive result. For example, a live count of 0 with 3 saved
     * sets updateAppNum to 3 and shows the tip.
     */
    public void refreshUpdateAppNum(Context context) {
        updateAppNum = AppUpdateManager.getInstance(context).getUpdateCount();
        if (updateAppNum <= 0) {
            updateAppNum = PrefsHelper.getInt(context, "updateappnum", 0);
        }
        if (updateAppNum > 0) {
            showUpdateTip(context);
        }
    }

    public static boolean isNeverTips() {
        return PrefsHelper.getBoolean2(appContext, "bNeverTips", false);
    }

    public void refreshUpdateApps() {
        AppUpdateManager.getInstance(appContext).checkUpdate();
    }

    private void showUpdateTip(Context context) {
        String url = ApiUrls.statUrl + "channel=" + AppInfo.getCid(context) + "&dau=" + "1" + "&"
                + CommonParams.getCommonParams(appContext);
        HttpClient httpClient = new HttpClient();
        httpClient.request(HttpRequest.HttpMethod.GET, url, null);
        Intent intent = new Intent(context, CheckUpdateActivity.class);
        // NEW_TASK is needed because the context may be the application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Returns true when a foreground process (importance 100) has the name of a home-screen
     * package, or when no home packages are found and any process is foreground. It returns false
     * when there are no running tasks or no such match.
     */
    public static boolean isAppInForeground(Context paramContext) {
        List<String> homeList = getHomePackages(paramContext);
        ActivityManager localActivityManager = (ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> localList = localActivityManager.getRunningAppProcesses();
        if (localActivityManager.getRunningTasks(1).size() > 0) {
            ActivityManager.RunningTaskInfo topTask = localActivityManager.getRunningTasks(1).get(0);
            String open_package = topTask.topActivity.getClassName();
            localActivityManager.getRunningTasks(1).get(0).baseActivity.getPackageName();
            boolean running_in = false;
            for (ActivityManager.RunningAppProcessInfo list_localRunningAppProcessInfo : localList) {
                // 100 is IMPORTANCE_FOREGROUND
                if (list_localRunningAppProcessInfo.importance == 100) {
                    // With no home packages, the first foreground process found is enough to
                    // return true.
                    if (homeList == null || homeList.size() <= 0) {
                        return true;
                    }
                    for (int i = 0; i < homeList.size(); ++i) {
                        String step = homeList.get(i);
                        if (step.equals(list_localRunningAppProcessInfo.processName)) {
                            running_in = true;
                            break;
                        }
                    }
                }
            }
            return running_in;
        }
        return false;
    }

    /**
     * Lists the package of every activity that answers the home intent. It returns null rather
     * than an empty list when none resolve, and isAppInForeground treats that the same as an empty
     * list.
     */
    public static List<String> getHomePackages(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

        List<String> names = null;
        if (list.size() != 0) {
            names = new ArrayList<String>();
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = list.get(i);
            String pkgName = resolveInfo.activityInfo.packageName;
            names.add(pkgName);
        }
        return names;
    }

    public void requestAppNotice() {
        if (!AppConfig.updateAppPrompt) {
            return;
        } else if (isNeverTipApp()) {
            return;
        } else if (isAppInForeground(appContext)) {
            httpClient.request(HttpRequest.HttpMethod.GET, ApiUrls.serverTimeUrl, new AppNoticeCallback(this));
        }
    }

    /**
     * The request time is passed through so the callback can save it once a recommendation is
     * shown.
     */
    public void requestRecommend(Context context, Long requestTime) {
        httpClient.request(HttpRequest.HttpMethod.GET, ApiUrls.recommendAppUrl, new RecommendAppCallback(this, context, requestTime));
    }


    /**
     * Sends a content statistics request, then opens the recommendation screen with the app id,
     * text and package name as extras. NEW_TASK lets this start from a non-activity context.
     */
    public void showRecommendApp(Context context, final RecommendAppInfo app) {
        String url = ApiUrls.statUrl + "channel=" + AppInfo.getCid(context) + "&content=" + "1" + "&"
                + CommonParams.getCommonParams(appContext);
        HttpClient httpClient = new HttpClient();
        httpClient.request(HttpRequest.HttpMethod.GET, url, null);
        Intent intent = new Intent(context, RecommendAppActivity.class);
        intent.putExtra("appid", app.appid);
        intent.putExtra("content", app.content);
        intent.putExtra("packagename", app.packagename);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNeverTipApp() {
        return PrefsHelper.getBoolean2(appContext, "bNeverTipApp", false);
    }

    /**
     * Scans all installed packages for an exact name match. It relies on appContext having been
     * set by getInstance.
     */
    public static boolean isPackageInstalled(String packageName) {
        List<PackageInfo> packageInfos = appContext.getPackageManager()
                .getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


}
