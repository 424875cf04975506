/*
 * One app's auto-start entry: its app info, the receiver components found for it, a category tag
 * and an enabled flag that turns true once any enabled component is added.
 */
package com.qihoo.tvstore.autoboot;

import android.content.ComponentName;

import java.util.ArrayList;

public class AutoRunItem {

    public boolean enabled;

    private AppInfo appInfo;
    private ArrayList<ComponentName> components;
    public String category;
    
    public void setCategory(String category) {
        this.category = category;
    }
    
    public String getCategory() {
        return this.category;
    }

    public AutoRunItem(AppInfo appInfo) {
        this.appInfo = appInfo;
        this.components = new ArrayList<ComponentName>();
        this.enabled = false;
    }

    /**
     * Once enabled is true this call cannot clear it. For example, adding a disabled then an
     * enabled component gives true, and adding an enabled then a disabled one also stays true.
     * Only setEnabled can reset the flag.
     */
    public void addComponent(boolean anEnabled, ComponentName componentName) {
        components.add(componentName);
        if (!enabled) {
            enabled = anEnabled;
        }
    }

    /**
     * Appends every name without checking for duplicates and leaves enabled untouched. A null list
     * is ignored.
     */
    public void addComponents(ArrayList<ComponentName> cNameList) {
        if (cNameList != null) {
            for (ComponentName cName : cNameList) {
                components.add(cName);
            }
        }
    }

    public ArrayList<ComponentName> getComponents() {
        return components;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean anEnabled) {
        enabled = anEnabled;
    }
}
