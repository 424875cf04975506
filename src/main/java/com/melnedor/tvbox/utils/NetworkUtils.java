/*
 * Queries the active network through ConnectivityManager to tell whether it is connected and what
 * its APN name is. For a few WAP APN names it also gives the fixed HTTP proxy on port 80 that such
 * connections use.
 */
package com.melnedor.tvbox.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

public class NetworkUtils {
   // Returns the carrier WAP proxy for the active APN, or null when none applies.
   public static HttpHost getApnProxy(Context context) {
      String name = getApnName(context);
      boolean isConnected = isNetworkConnected(context);
      HttpHost httpHost = null;
      // A null name or no connection yields null. Matching is case-insensitive, and any APN name
      // not listed also gives null.
      if (name != null && isConnected) {
         if (name.equalsIgnoreCase("cmwap")) {
            httpHost = new HttpHost("10.0.0.172", 80);
         } else if (name.equalsIgnoreCase("ctwap")) {
            httpHost = new HttpHost("10.0.0.200", 80);
         } else if (name.equalsIgnoreCase("uniwap")) {
            httpHost = new HttpHost("10.0.0.172", 80);
         } else if (name.equalsIgnoreCase("3gwap")) {
            httpHost = new HttpHost("10.0.0.172", 80);
         }
      }
      return httpHost;
   }

   public static String getApnName(Context context) {
      NetworkInfo netInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      // With no active network the result is an empty string, which matches no proxy; otherwise
      // the extra info itself may be null.
      return netInfo == null ? "" : netInfo.getExtraInfo();
   }

   public static boolean isNetworkConnected(Context context) {
      NetworkInfo info = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      return info != null ? info.isConnected() : false;
   }
}
