/*
 * Produces a signature suffix for a URL. It rebuilds a canonical form of the URL from scheme,
 * host, path and selected query parameters. It then adds a random hash r and a hash p computed
 * over a fixed prefix, the canonical form and a slice of r.
 */
package com.melnedor.tvbox.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlSigner {
   // Value of the first character as a base-36 digit, or -1.
   private static int firstCharValue(String v) {
      // Only the first byte counts, and letters of either case map alike, e.g. 'c' or 'C' gives
      // 12.
      if (v != null) {
         byte[] vb = v.getBytes();
         if (vb[0] >= 48 && vb[0] <= 57) {
            return vb[0] - 48;
         }

         if (vb[0] >= 97 && vb[0] <= 122) {
            return vb[0] - 97 + 10;
         }

         if (vb[0] >= 65 && vb[0] <= 90) {
            return vb[0] - 65 + 10;
         }
      }

      return -1;
   }

   // Builds the "&r=...&p=..." signature suffix for the given url.
   public static String buildSignedUrl(String url) {
      Logger.log("jy", "maker url: " + url);
      if (TextUtils.isEmpty(url)) {
         return "";
      } else {
         Uri uri = Uri.parse(url);
         StringBuilder path = new StringBuilder();
         path.append(uri.getScheme());
         path.append("://");
         path.append(uri.getHost());
         path.append(uri.getPath());
         path.append("?");
         String channel = uri.getQueryParameter("channel");
         // When channel is present, ismini and url are left out of the canonical form.
         if (channel != null) {
            path.append("channel=");
            path.append(channel);
         } else {
            String ismini = uri.getQueryParameter("ismini");
            if (ismini != null) {
               path.append("ismini=");
               path.append(ismini);
               path.append("&");
            }

            String playUrl = uri.getQueryParameter("url");
            if (playUrl != null) {
               path.append("url=");
               path.append(URLEncoder.encode(playUrl));
            }
         }

         String p = path.toString();
         String r = HashUtils.hash(Long.toString(System.currentTimeMillis()));
         String ts = "&r=" + r;
         ts = ts + "&p=";
         // The slice starts at the value of r's first character, e.g. '3' takes r[3..19); a first
         // character worth 16 or more adds no slice.
         int i = firstCharValue(r);
         ts = ts + HashUtils.hash("YOUR_URL_SIGN_SALT" + p + (i >= 0 && i < 16 ? r.substring(i, i + 16) : ""));
         return ts;
      }
   }
}
