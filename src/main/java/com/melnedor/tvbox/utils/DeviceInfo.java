/*
 * Collects device and app identity for the rest of the app. IMEI and MAC are cached in static
 * fields and persisted through ConfigStore, so the same value is reused across restarts. Package
 * name and version come from PackageManager, and the CPU name feeds both a device key and a chip
 * platform name. The remaining getters read Build, TrafficStats or the display afresh on each
 * call.
 */
package com.melnedor.tvbox.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.melnedor.tvbox.ErrorMessages;
import com.melnedor.tvbox.config.ConfigStore;
import com.melnedor.tvbox.system.Application;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

public class DeviceInfo {
   private static String channelCode = "41003";
   /**
    * Cached IMEI; null until the first getImei call, then reused for the rest of the process.
    */
   private static String imei = null;
   private static String cpuName = null;
   private static String packageName = null;
   private static int versionCode = 0;
   /**
    * Cached MAC, filled by getMacAddress; it may hold the text "mac unknown".
    */
   private static String macAddress = null;
   private static String versionName = null;
   private static String token = null;
   private static int trafficKb = -1;
   private static int sdkVersion = -1;
   private static int flag = -1;

   /**
    * Sources are tried in order: the stored value, then the telephony device id, then a generated
    * id. The log tag (3), (1) or (2) shows which one was used, and a newly obtained id is stored
    * so later runs reuse it. Synchronized so that concurrent first callers cannot produce two ids.
    */
   public static synchronized String getImei() {
      if (imei == null) {
         String provider = "";
         imei = ConfigStore.getImei();
         if (imei != null && !imei.equals("")) {
            provider = "(3)";
         } else {
            TelephonyManager tm = (TelephonyManager)Application.getInstance().getApplicationContext().getSystemService("phone");
            imei = tm.getDeviceId();
            if (imei != null && !imei.equals("")) {
               provider = "(1)";
               ConfigStore.setImei(imei);
            } else {
               Random card = new Random();
               provider = "(2)";
               // Current milliseconds followed by a random number below 1000000, for example
               // millis 1234 and random 56 give "123456".
               imei = "" + System.currentTimeMillis() + card.nextInt(1000000);
               ConfigStore.setImei(imei);
            }
         }

         Logger.info("fanqie_tv", "[System]本机IMEI" + provider + "号为:" + imei);
      }

      if (imei == null || imei.equals("")) {
         Random card = new Random();
         imei = "" + System.currentTimeMillis() + card.nextInt(1000000);
         ConfigStore.setImei(imei);
      }

      return imei;
   }

   public static synchronized String getMacAddress() {
      if (macAddress == null) {
         macAddress = ConfigStore.getMac();
         // The Wi-Fi MAC is read only when nothing is stored. The result is then stored, even the
         // "mac unknown" text, so later runs skip Wi-Fi.
         if (macAddress == null || macAddress.equals("")) {
            WifiManager wifiManager = (WifiManager)Application.getInstance().getApplicationContext().getSystemService("wifi");
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
            if (macAddress != null && !macAddress.equals("")) {
               Logger.info("fanqie_tv", "[System]本机MAC为:" + macAddress);
            } else {
               macAddress = "mac unknown";
            }

            ConfigStore.setMac(macAddress);
         }
      }

      return macAddress;
   }

   /**
    * Loaded lazily; while versionName stays null, for example after a failed lookup, every call
    * retries loadPackageInfo.
    */
   public static String getVersionName() {
      if (versionName == null) {
         loadPackageInfo();
      }

      return versionName;
   }

   public static String getPackageName() {
      if (packageName == null) {
         loadPackageInfo();
      }

      return packageName;
   }

   /**
    * Sets packageName unconditionally. versionCode and versionName change only when the lookup
    * succeeds; otherwise the exception is logged and they keep their old values.
    */
   public static void loadPackageInfo() {
      packageName = Application.getInstance().getPackageName();

      try {
         PackageInfo info = Application.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
         versionCode = info.versionCode;
         versionName = info.versionName;
      } catch (PackageManager.NameNotFoundException ex) {
         Logger.logException("MobileUtil", ex.toString(), ex);
      }

   }

   /**
    * Fills a new DisplayMetrics from the default display of the given context's window manager.
    */
   public static DisplayMetrics getDisplayMetrics(Context context) {
      WindowManager wm = (WindowManager)context.getSystemService("window");
      Display display = wm.getDefaultDisplay();
      DisplayMetrics dm = new DisplayMetrics();
      display.getMetrics(dm);
      return dm;
   }

   public static int getSdkVersion() {
      return Build.VERSION.SDK_INT;
   }

   public static String getModel() {
      return Build.MODEL;
   }

   /**
    * Hash of the MAC followed by the IMEI; a change in either source or in their order changes the
    * hash.
    */
   public static String getDeviceHash() {
      return HashUtils.hash(getMacAddress() + getImei());
   }

   public static long getTrafficKb() {
      PackageManager pManager = Application.getInstance().getApplicationContext().getPackageManager();

      try {
         pManager.getApplicationInfo(getPackageName(), 1);
      } catch (PackageManager.NameNotFoundException ex) {
         ex.printStackTrace();
      }

      // Device-wide received bytes in whole kilobytes, truncated by integer division. The package
      // lookup above only prints a stack trace on failure and does not affect this value.
      return TrafficStats.getTotalRxBytes() / 1024L;
   }

   // Reads the "Hardware" entry of /proc/cpuinfo.
   public static String getCpuName() {
      FileReader fr = null;
      BufferedReader br = null;

      String result;
      try {
         fr = new FileReader("/proc/cpuinfo");
         br = new BufferedReader(fr);

         while(true) {
            String text;
            if ((text = br.readLine()) != null) {
               if (!text.contains("Hardware")) {
                  continue;
               }

               Logger.log("getCpuName", text);
               String[] array = text.split(":");
               // A line such as "Hardware : Foo Board" yields "Foo_Board"; a line that does not
               // split into exactly two parts at ':' is returned whole.
               if (array != null && array.length == 2) {
                  text = array[1].trim().replace(" ", "_");
                  return text;
               }

               return text;
            }

            // Reaching end of file without a Hardware line gives null.
            result = null;
            break;
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         return null;
      } catch (IOException e) {
         e.printStackTrace();
         result = null;
         return result;
      } finally {
         try {
            if (br != null) {
               br.close();
            }

            if (fr != null) {
               fr.close();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      return result;
   }

   /**
    * Joins the normalized model and CPU name with '@' and lowercases the result, e.g. model "Box-1
    * Pro" and CPU "Foo" give "box_1_pro@foo". A null part appears as "null".
    */
   public static String getDeviceKey() {
      String model = getModel();
      String core = getCpuName();

      if (model != null) {
         model = model.trim().replace("-", "_").replace(" ", "_");
      }

      if (core != null) {
         core = core.trim().replace(" ", "_");
      }

      return (model + "@" + core).toLowerCase();
   }

   public static String getAppName() {
      return Application.getInstance().getString(ErrorMessages.appName);
   }

   /**
    * The chip family from the CPU's Hardware name: "amlogic", "rockchip", "hisi", "quanzhi"
    * (Allwinner), or "" for any other.
    */
   public static String getPlatform() {
      String cpu = getCpuName();
      // A missing CPU name becomes "" and so maps to "". The checks run in order, and the first
      // match wins.
      cpu = cpu == null ? "" : cpu.toLowerCase();
      if (cpu.contains("amlogic") || cpu.contains("meson")) {
         return "amlogic";
      } else if (cpu.contains("rockchip") || cpu.startsWith("rk")) {
         return "rockchip";
      } else if (cpu.contains("hisi") || cpu.contains("bigfish") || cpu.startsWith("hi3")) {
         return "hisi";
      } else if (cpu.contains("allwinner") || cpu.startsWith("sun")) {
         return "quanzhi";
      }
      return "";
   }
}
