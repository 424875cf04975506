/*
 * Holds app-wide switches and two frequency values as static fields with built-in defaults. init
 * overrides them from the core configuration keys. For the string keys, "off" turns a switch off
 * and any other non-empty value turns it on. A missing or empty value keeps the default. Fields
 * read before init, or when init is never called, hold the defaults shown.
 */
package org.seldefen.lib.startup;

import android.content.Context;
import android.text.TextUtils;

public class AppConfig
{
  private static com.qihoo.tvstore.core.AppConfig appConfig;
  private static final String TAG = AppConfig.class.getSimpleName();
  public static boolean rootInstall = true;
  public static boolean adbInstall = true;
  public static boolean updateAppPrompt = true;
  public static boolean recommendAppPrompt = true;
  public static int updateAppFrequency = 604800;
  public static int youpengLiveTvFrequency = 259200;
  public static boolean recommendOpti = true;
  public static boolean showOpti = true;
  public static boolean allowIptables = true;
  public static boolean allowAutoHelper = true;

  public static void init(Context context)
  {
    // The core config is constructed before any of the static getString and getInt reads below.
    appConfig = new com.qihoo.tvstore.core.AppConfig(context);
    String str = com.qihoo.tvstore.core.AppConfig.getString("adbinstall");
    // Examples: "off" gives false, while "on" or "yes" give true. Null or "" leave adbInstall at
    // its default of true.
    if (!TextUtils.isEmpty(str))
      adbInstall = (!"off".equals(str));
    str = com.qihoo.tvstore.core.AppConfig.getString("rootinstall");
    if (!TextUtils.isEmpty(str))
      rootInstall = (!"off".equals(str));
    str = com.qihoo.tvstore.core.AppConfig.getString("updateappprompt");
    if (!TextUtils.isEmpty(str))
      updateAppPrompt = (!"off".equals(str));
    str = com.qihoo.tvstore.core.AppConfig.getString("recommendappprompt");
    if (!TextUtils.isEmpty(str))
      recommendAppPrompt = (!"off".equals(str));
    str = com.qihoo.tvstore.core.AppConfig.getString("recommendopti");
    if (!TextUtils.isEmpty(str))
      recommendOpti = (!"off".equals(str));
    // This key is looked up exactly as "showOpti", in mixed case.
    str = com.qihoo.tvstore.core.AppConfig.getString("showOpti");
    if (!TextUtils.isEmpty(str))
      showOpti = (!"off".equals(str));
    str = com.qihoo.tvstore.core.AppConfig.getString("allowiptables");
    if (!TextUtils.isEmpty(str))
      allowIptables = (!"off".equals(str));
    str = com.qihoo.tvstore.core.AppConfig.getString("allowautohelper");
    if (!TextUtils.isEmpty(str))
      allowAutoHelper = (!"off".equals(str));
    int i = com.qihoo.tvstore.core.AppConfig.getInt("updateappfrequency");
    // Zero counts as "not set", so a configured 0 cannot override. For example, getInt returning 0
    // keeps 604800.
    if (i != 0)
      updateAppFrequency = i;
    i = com.qihoo.tvstore.core.AppConfig.getInt("youpenglivetvfrequency");
    if (i != 0)
      youpengLiveTvFrequency = i;
  }
}
