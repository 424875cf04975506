// Stands in for the missing org.seldefen.lib library (set-up before a URL connection is opened).
package org.seldefen.lib.http.util;

import java.net.HttpURLConnection;

public class ConnectionUtils {
    /** URL connections follow redirects. */
    public static void prepare() {
        HttpURLConnection.setFollowRedirects(true);
    }
}
