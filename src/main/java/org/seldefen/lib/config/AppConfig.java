/*
 * Holds app-wide feature switches and intervals as static fields with built-in defaults, which
 * loadSettings overwrites from the settings object it constructs. Switch keys are read as strings:
 * an empty or missing value keeps the default, "off" turns the switch off and any other text turns
 * it on. The two frequencies are read as ints, where zero keeps the default. Callers see the
 * defaults until loadSettings has run.
 */
package org.seldefen.lib.config;

import android.content.Context;
import android.text.TextUtils;

public class AppConfig {

    private static final String tag = AppConfig.class.getSimpleName();
    private static com.qihoo.tvstore.core.AppConfig settings;

    public static boolean rootInstallAllowed = true; // root后安装
    public static boolean adbInstallAllowed = true; // 可以通过adb安装的
    public static boolean updateAppPrompt = true; // 是否开启应用更新提示
    public static boolean recommendAppPrompt = true; // 是否开启应用推荐提示
    /**
     * 604800 seconds is 7 × 24 × 3600, one week.
     */
    public static int updateAppFrequency = 604800; // 应用更新的频率，单位秒, 7天
    /**
     * 3600 × 24 × 3 = 259200 seconds.
     */
    public static int youpengLiveTvFrequency = 3600 * 24 * 3; // 直播的频率, 3天

    public static boolean recommendOpti = true;    // 优化页的推荐
    public static boolean showOpti = true; // 首页是否展示优化入口
    public static boolean allowIptables = true; // 允许信任iptables
    public static boolean allowAutoHelper = true; // 允许自动助手
    /**
     * Stays null until a non-empty "autohelpersort" value is loaded.
     */
    public static String[] autoHelperOrder; // 自动助手的优先级
    public static boolean sysUninstall = true; //开启卸载的智能助手

    public static void loadSettings(Context context) {
        // A new settings object is built on every call and kept in the static field.
        settings = new com.qihoo.tvstore.core.AppConfig(context);

        String tmpStr;
        tmpStr = settings.getString("adbinstall");
        if (!TextUtils.isEmpty(tmpStr)) {
            adbInstallAllowed = !"off".equals(tmpStr);
        }

        tmpStr = settings.getString("rootinstall");
        if (!TextUtils.isEmpty(tmpStr)) {
            rootInstallAllowed = !"off".equals(tmpStr);
        }

        tmpStr = settings.getString("updateappprompt");
        if (!TextUtils.isEmpty(tmpStr)) {
            updateAppPrompt = !"off".equals(tmpStr);
        }

        tmpStr = settings.getString("recommendappprompt");
        if (!TextUtils.isEmpty(tmpStr)) {
            recommendAppPrompt = !"off".equals(tmpStr);
        }

        tmpStr = settings.getString("recommendopti");
        if (!TextUtils.isEmpty(tmpStr)) {
            recommendOpti = !"off".equals(tmpStr);
        }

        tmpStr = settings.getString("showopti");
        if (!TextUtils.isEmpty(tmpStr)) {
            showOpti = !"off".equals(tmpStr);
        }

        tmpStr = settings.getString("allowiptables");
        if (!TextUtils.isEmpty(tmpStr)) {
            allowIptables = !"off".equals(tmpStr);
        }
		
		tmpStr = settings.getString("allowautohelper");
        if (!TextUtils.isEmpty(tmpStr)) {
            allowAutoHelper = !"off".equals(tmpStr);
        }
		
		// A value such as "a,b" yields {"a", "b"}; the pieces are not trimmed.
		tmpStr = settings.getString("autohelpersort");
        if (!TextUtils.isEmpty(tmpStr)) {
            autoHelperOrder = tmpStr.split(",");
        }
		//开启系统卸载命令
		tmpStr = settings.getString("sysuninstall");
        if (!TextUtils.isEmpty(tmpStr)) {
            sysUninstall = !"off".equals(tmpStr);
        }

        // Zero stands for an unset value, so a configured frequency of 0 cannot replace the
        // default.
        int time = settings.getInt("updateappfrequency");
        if (time != 0) {
            updateAppFrequency = time;
        }

        time = settings.getInt("youpenglivetvfrequency");
        if (time != 0) {
            youpengLiveTvFrequency = time;
        }
    }

}
