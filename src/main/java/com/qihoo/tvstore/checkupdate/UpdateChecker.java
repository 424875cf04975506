/*
 * Decides when to prompt about app updates or a recommended app, and launches the prompt
 * activities. A static application context, captured in getInstance, is read by the preference
 * checks, the cache refresh and the foreground check, so getInstance must run before the other
 * methods. Both request methods proceed only when their config flag is on, tips aren't disabled
 * and a home launcher is in the foreground, and then fetch the server time with a callback holding
 * this checker. Each prompt first sends a stat GET and then starts its activity as a new task.
 */
package com.qihoo.tvstore.checkupdate;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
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
import org.seldefen.lib.startup.AppConfig;
import org.seldefen.lib.startup.ChannelUtil;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class UpdateChecker {
    private static final String TAG = UpdateChecker.class.getSimpleName();
    /**
     * Created lazily under the class lock in getInstance, then reused by every later call.
     */
    private static UpdateChecker instance = null;

    /**
     * Set only on the first getInstance call, to the application context rather than the caller's
     * context.
     */
    static Context appContext = null;
    
    private static HttpClient httpClient = new HttpClient();

    static String lastCheckTime;
    /**
     * Written only by refreshUpdateCount in this class.
     */
    public static int pendingUpdateCount;

    public static synchronized UpdateChecker getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        if(appContext == null) {
            appContext = context.getApplicationContext();
        }
        // Runs on every getInstance call, not only the first, so each call refreshes the update
        // cache.
        instance.refreshUpdateAppCache();
        return instance;
    }

    public void requestUpdateCheck() {

        // The conditions short-circuit, so the process and task lookups are skipped when prompting
        // is off or the user disabled tips.
        if(AppConfig.updateAppPrompt && !isUpdateTipsDisabled() && isLauncherForeground(appContext)){

            refreshUpdateAppCache();

            httpClient
                    .send(HttpMethod.GET, ApiUrls.serverTimeUrl, new CheckUpdateCallback(this));
        }
    }

    /*
     * 获取有更新的应用数量
     */
    public void refreshUpdateCount(Context context) {
        // Falls back to the stored "updateappnum" when the manager reports zero or less; for
        // example a manager count of 0 and a stored 3 gives 3, so the activity is shown.
        pendingUpdateCount = AppUpdateManager.getInstance(context).getUpdateCount();
        if(pendingUpdateCount <= 0) {
            pendingUpdateCount = PrefsHelper.getInt(context, "updateappnum", 0);
        }
        if(pendingUpdateCount > 0) {
            showUpdateActivity(context);
        }
    }

    public static boolean isUpdateTipsDisabled() {
        return PrefsHelper.getBoolean2(appContext, "bNeverTips", false);
    }

    public void refreshUpdateAppCache() {
        AppUpdateManager.getInstance(appContext).checkUpdate();
    }

    private void showUpdateActivity(Context ctx) {
        HttpClient httpClient = new HttpClient();
        // The null callback means the response is ignored; the query is channel, then dau=1, then
        // the common parameters.
        httpClient.send(HttpMethod.GET, ApiUrls.statUrl + "channel=" + ChannelUtil.getChannel(ctx) + "&dau=1"+"&"+CommonParams.getCommonParams(appContext), null);

        Intent dialogIntent = new Intent(ctx, CheckUpdateActivity.class);
        // NEW_TASK lets the activity start from a non-Activity context such as the stored
        // application context.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(dialogIntent);
    }
    
    /*
     * 判断home是否在前台
     */
    public static boolean isLauncherForeground(Context context){
    	boolean isForeground = false;
    	List<String> launcherpackages = getHomeLauncherPackages(context);
    	
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
 
        List<RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        
        List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);     
        
        // With no running task returned, the result stays false.
        if(taskInfo.size() > 0){
            String className = taskInfo.get(0).topActivity.getClassName(); //完整类名 
            String packageName = taskInfo.get(0).baseActivity.getPackageName(); // 包名     

            for (RunningAppProcessInfo app : processList){

            	//判读前台进程
                if(app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                	//判断是否为home
                	if(launcherpackages!=null && launcherpackages.size()>0){
                		for(int i=0;i<launcherpackages.size();i++){
                			// A foreground process counts only when its name equals a resolved
                			// home package; the break ends just this inner loop, and the flag
                			// stays true.
                			if(launcherpackages.get(i).equals(app.processName)){
                				isForeground = true;
                                break;
                			}
                		}
                	}else{
                		// With no home package resolved, any foreground process is treated as the
                		// launcher.
                		isForeground = true;
                		break;
                	}
                }

            }

        }
        
    	return isForeground;
    }
    
    
    /*
     * 获取home的包名
     */
    public static List<String> getHomeLauncherPackages(Context context) {

		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, 0);
		
		List<String> launcherPackages = null;
		// The list stays null when nothing answers the home intent, which isLauncherForeground
		// checks before use.
		if(resolveInfo.size() != 0){
			launcherPackages = new ArrayList<String>();
		}
		
		for(int i=0;i<resolveInfo.size();i++){
			String packageName = resolveInfo.get(i).activityInfo.packageName;
			launcherPackages.add(packageName);
		}
		
		return launcherPackages;
	}
    
    public void requestRecommendCheck() {
        // Same gating as requestUpdateCheck, but with the recommend flag and the "bNeverTipApp"
        // preference.
        if(AppConfig.recommendAppPrompt && !isRecommendTipsDisabled() && isLauncherForeground(appContext)) {
            httpClient
                    .send(HttpMethod.GET, ApiUrls.serverTimeUrl, new RecommendTimeCallback(this));
        }
    }

    public void requestRecommendApp(Context context, Long checkTime) {
        // The context and check time travel inside the callback.
        httpClient
                .send(HttpMethod.GET, ApiUrls.recommendAppUrl, new RecommendAppCallback(this, context, checkTime));
    }

    public void showRecommendApp(Context ctx, RecommendAppInfo appinfo) {

        HttpClient httpClient = new HttpClient();
        // Same stat request as showUpdateActivity, but with content=1 in place of dau=1.
        httpClient.send(HttpMethod.GET, ApiUrls.statUrl + "channel=" + ChannelUtil.getChannel(ctx) + "&content=1"+"&"+CommonParams.getCommonParams(appContext), null);

        Intent dialogIntent = new Intent(ctx, RecommendAppActivity.class);
        dialogIntent.putExtra("appid", appinfo.appid);
        dialogIntent.putExtra("content", appinfo.content);
        dialogIntent.putExtra("packagename", appinfo.packagename);
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(dialogIntent);
    }
    
    public static boolean isRecommendTipsDisabled(){
        return PrefsHelper.getBoolean2(appContext, "bNeverTipApp", false);
    }
    
    public static boolean isPackageInstalled(String str){
		// Scans every installed package and returns true on the first exact name match.
		List<PackageInfo> packageGroup = appContext.getPackageManager().getInstalledPackages(0);
		for(PackageInfo thisPackageInfo: packageGroup){
			if(thisPackageInfo.packageName.equals(str)){
				return true;
			}
		}
		return false;
	}
    
}
