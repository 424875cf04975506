package com.qihoo.tvstore.autoboot;

import android.graphics.drawable.Drawable;

/**
 * Label, icon and package name of an app listed on the auto-run screen.
 */
public class AppInfo {
    private String label;
    private Drawable icon;
    private String packageName;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
