/*
 * Gates use of the app on a trial window and, optionally, on a device list. The start date is
 * parsed as yyyyMMdd. check counts whole days since that date and returns a code: 0 means allowed,
 * 1 means the clock is before the start, 2 means expired, and 3 means this device ID is not listed
 * in the limite.dat asset. getMessage turns a code into the fixed user-facing text. The
 * device-list lookup runs at most once per instance and its result is kept.
 */
package org.seldefen.lib.startup;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TrialPeriod
{
  /**
   * getInstance builds this once and ignores its arguments on every later call.
   */
  private static TrialPeriod instance = null;
  private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
  private final long ONE_DAY = 86400000L;
  private Date startDate = null;
  private Context context = null;
  private boolean checked = false;
  private boolean limited = false;
  private static int lastDays = 0;
  /**
   * lastDays and maxDays are static, so each constructor call resets maxDays for every instance.
   */
  private static int maxDays = 30;
  private boolean checkDeviceId;

  public TrialPeriod(Context context1, String startDateStr, int days)
  {
    context = context1;
    try
    {
      startDate = format.parse(startDateStr);
    }
    catch (ParseException ex)
    {
      // An unparseable date falls back to now, so the elapsed count starts at 0.
      startDate = new Date();
    }
    maxDays = days;
  }

  public TrialPeriod(Context context, String startDateStr, int days, boolean checkDeviceId)
  {
    this(context, startDateStr, days);
    this.checkDeviceId = checkDeviceId;
  }

  public static TrialPeriod getInstance(Context context, String startDateStr, int days, boolean checkDeviceId)
  {
    if (instance == null)
      instance = new TrialPeriod(context, startDateStr, days, checkDeviceId);
    return instance;
  }

  /**
   * The checks run in order. For example, with maxDays 30, an elapsed count of 30 returns 2 before
   * the device list is consulted, and 29 passes on.
   */
  public int check()
  {
    lastDays = elapsedDays();
    if (lastDays < 0)
      return 1;
    if (lastDays >= maxDays)
      return 2;
    if ((checkDeviceId) && (!isLimited()))
      return 3;
    return 0;
  }

  public String getMessage(int CODE)
  {
    if (CODE == 1)
      return "您的系统时间有误。";
    if (CODE == 2)
      return "该版本为内部测试版本,现已过期,请联系相关技术人员续期。";
    if (CODE == 3)
      return "您不是该版本的测试用户。";
    return "";
  }

  private int elapsedDays()
  {
    long now = new Date().getTime();
    long trial = startDate.getTime();
    long duration = now - trial;
    // Integer division truncates toward zero. 23 hours gives 0 and 1.5 days gives 1. Half a day
    // before the start is also 0, so only a full day or more before the start yields -1 and code
    // 1.
    int days = (int)(duration / 86400000L);
    return days;
  }

  private boolean isLimited()
  {
    // The answer is remembered after the first call, including the false set on an exception.
    if (this.checked)
      return this.limited;
    this.checked = true;
    String deviceId = getDeviceId(this.context);
    InputStream is = null;
    try
    {
      ArrayList devices = new ArrayList(10);
      is = this.context.getAssets().open("limite.dat");
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        // Lines are trimmed and then matched as exact strings. A null device ID never matches,
        // because readLine never adds null.
        devices.add(line.trim());
      }
      this.limited = devices.contains(deviceId);
      boolean bool = this.limited;
      return bool;
    }
    catch (Exception ex)
    {
      // A missing or unreadable asset counts as not listed, so with device checking on, check
      // returns 3.
      this.limited = false;
      return this.limited;
    }
    finally
    {
      try
      {
        if (is != null)
          is.close();
      }
      catch (Exception ex)
      {
      }
    }
  }

  private String getDeviceId(Context context)
  {
    // "phone" is the telephony service name. getDeviceId needs the phone-state permission and may
    // return null.
    TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
    return tm.getDeviceId();
  }
}
