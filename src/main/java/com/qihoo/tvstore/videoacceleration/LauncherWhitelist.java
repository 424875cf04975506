/*
 * Holds a mutable list of two package names, filled once when the class loads.
 */
package com.qihoo.tvstore.videoacceleration;

import java.util.ArrayList;
import java.util.List;

public class LauncherWhitelist {
    public static final List<String> packageNames = new ArrayList<>();

    static{
        packageNames.add("com.qihoo.tvlauncher");
        packageNames.add("com.qihoo360.mobilesafe_tv");
    }
}
