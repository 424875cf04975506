/*
 * Counts how often launchable apps are started and returns the most-used ones. recordLaunch adds
 * one to a per-package counter in a private preferences file, but only for packages with a
 * launcher activity that are not excluded, not the default home app and not a home activity.
 * loadOftenApps reads every counter, deletes entries whose package is gone or has no launch
 * intent, and sorts the rest by count, highest first. getRecentApps and getTopApps both start from
 * that sorted list, trim or pad it, and fill in icons and labels from the package manager.
 */
package com.qihoo.tvstore.videoacceleration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FrequentApps {

    /**
     * Package names whose launches are never counted, matched exactly in recordLaunch.
     */
    private static final List<String> excludedPackages = new ArrayList<>();

    /**
     * Matches home-screen activities; used to find the default home app and to list every home
     * activity.
     */
    public final static Intent homeIntent;
    /**
     * Matches activities shown in an app launcher; a package is counted only if it has one.
     */
    public final static Intent launcherIntent;

    static {
        excludedPackages.add("android");
        excludedPackages.add("com.android.packageinstaller");
        excludedPackages.add("tv.wobo.tq02.launcher");

        homeIntent = new Intent("android.intent.action.MAIN").
                addCategory("android.intent.category.HOME");

        launcherIntent = new Intent("android.intent.action.MAIN").
                addCategory("android.intent.category.LAUNCHER");
    }


    /**
     * 加载使用次数最多的 6 个应用
     */
    public static List<AppInfo> getRecentApps(Context context) {

        List<AppInfo> data = new ArrayList<>();

        PackageManager pm;

        List<AppInfo> oftenApps;

        try {

            pm = context.getPackageManager();

            oftenApps = loadOftenApps(context);

        } catch (Exception ignored) {
            return data;
        }

        try {

            // The list is sorted by count, so this keeps the six highest; with counts
            // 9,7,5,5,3,2,1 the entry with 1 is dropped.
            if (oftenApps.size() > 6) {
                oftenApps = oftenApps.subList(0, 6);
            }


            // A failed lookup ends the loop, but the list is still returned, and later items stay
            // without icon and name.
            for (AppInfo item : oftenApps) {
                ApplicationInfo info = pm.getApplicationInfo(
                        item.getPackageName(), 0);

                item.setAppIcon(info.loadIcon(pm));
                item.setAppName(info.loadLabel(pm).toString());

            }

        }catch (Exception ignored) {
        }

        return oftenApps;

    }

    /**
     * 加载常用应用，不足 size 个时用可见应用补齐
     */
    public static List<AppInfo> getTopApps(Context context,int size) {

        List<AppInfo> oftenApps = new ArrayList<>();

        try {

            final PackageManager pm = context.getPackageManager();

            oftenApps = loadOftenApps(context);

            // With size 6 and two stored apps, the first four visible apps not already in the list
            // are added; with exactly six stored, the loop stops at once.
            if (oftenApps.size()<=size){

                List<AppInfo> infos = AppManager.getInstance(context.
                        getApplicationContext()).getVisibleApps();

                for (AppInfo item:
                     infos) {
                    if (oftenApps.size() != size){
                        if (!oftenApps.contains(item)){
                            oftenApps.add(item);
                        }
                    }else{
                        break;
                    }
                }

            }else{
                // More stored apps than size: keep the size most used.
                oftenApps = oftenApps.subList(0,size);
            }


            for (AppInfo item : oftenApps) {
                // loadOftenApps sets no icon, so stored apps are always looked up, while visible
                // apps that already carry an icon keep it.
                if (item.getAppIcon() == null) {
                    ApplicationInfo info = pm.getApplicationInfo(
                            item.getPackageName(), 0);

                    item.setAppIcon(info.loadIcon(pm));
                    item.setAppName(info.loadLabel(pm).toString());
                }

            }

        }catch (Exception ignored) {
        }

        return oftenApps;

    }

    private static SharedPreferences getPreferences(Context context) {
        // Keys are package names and values are int launch counts; recordLaunch writes them and
        // loadOftenApps reads and prunes them.
        return context.getSharedPreferences("often_apps_manager", Context.MODE_PRIVATE);
    }

    public static List<AppInfo> loadOftenApps(Context context) {

        final List<AppInfo> apps = new ArrayList<>();

        final SharedPreferences prefs = getPreferences(context);

        final PackageManager pm = context.getPackageManager();

        final Map<String, ?> data = prefs.getAll();

        List<String> killComponents = new ArrayList<>();

        for (String component : data.keySet()) {
            try {
                // Throws when the package is not installed; both this and a missing launch intent
                // mark the key for removal.
                pm.getPackageInfo(component, 0);

                Intent launchIntent = pm.getLaunchIntentForPackage(component);
                if (launchIntent == null){
                    killComponents.add(component);
                    continue;
                }

            } catch (Exception e) {
                killComponents.add(component);
                continue;
            }

            AppInfo appInfo = new AppInfo();
            int count = prefs.getInt(component, 0);
            appInfo.setPackageName(component);
            appInfo.setCount(count);

            apps.add(appInfo);
        }

        if (apps.size() > 0) {
            // Collections.sort is stable, so equal counts keep the order in which keys were read.
            Collections.sort(apps, new UsageCountComparator());
        }

        if (killComponents.size() > 0) {

            // All stale keys go in one editor, applied in the background, so later loads no longer
            // see them.
            SharedPreferences.Editor edit = prefs.edit();
            for (String component: killComponents){
                edit.remove(component);
            }
            edit.apply();
        }

        return apps;
    }



    /**
     * Each filter returns early, and any exception, such as a null component, is swallowed, so
     * nothing is recorded on failure.
     */
    public static void recordLaunch(Context context, ComponentName component) {

        try {

            String packageName = component.getPackageName();

            if (excludedPackages.contains(packageName)) {
                return;
            }

            PackageManager pm = context.getPackageManager();

            String homePackageName = getDefaultHomePackage(pm);

            // A null home package means no default was resolved, so only the later checks apply.
            if (homePackageName != null && packageName.equals(homePackageName)) {
                return;
            }

            boolean isInHome = false;

            List<ResolveInfo> homeInfoList = pm.queryIntentActivities(homeIntent, 0);
            for (ResolveInfo info : homeInfoList) {
                // A home activity matches only when both package and class name equal the launched
                // component.
                if (info.activityInfo.packageName.equals(packageName)
                        && info.activityInfo.name.equals(component.getClassName())) {
                    isInHome = true;
                    break;
                }
            }

            if (isInHome) {
                return;
            }

            boolean isInLauncher = false;

            List<ResolveInfo> launcherInfoList = pm.queryIntentActivities(launcherIntent, 0);
            for (ResolveInfo info : launcherInfoList) {
                // A launcher match needs only the package, so any launcher activity in it
                // qualifies.
                if (info.activityInfo.applicationInfo.packageName.equals(packageName)) {
                    isInLauncher = true;
                    break;
                }
            }

            if (!isInLauncher) {
                return;
            }


            final SharedPreferences prefs = getPreferences(context);
            // A package with no entry starts at 0, so its first launch stores 1.
            int launches = prefs.getInt(packageName, 0) + 1;

            prefs.edit().putInt(packageName, launches).apply();


        }catch (Exception ignored) {}


    }


    private static String getDefaultHomePackage(PackageManager pm) {

        String homePackageName = null;
        // A resolved activity from the "android" package is treated like no result, giving null.
        ResolveInfo resolveInfo = pm.resolveActivity(homeIntent,0);

        if (resolveInfo != null && resolveInfo.activityInfo != null &&
                !resolveInfo.activityInfo.packageName.
                        equals("android")){
            homePackageName = resolveInfo.activityInfo.packageName;
        }
        return homePackageName;
    }

}
