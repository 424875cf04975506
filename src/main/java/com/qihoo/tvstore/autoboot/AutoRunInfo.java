/*
 * Models one auto-start app: its AppInfo, a type string, its receiver components, and an enabled
 * flag that addComponent builds as an OR over components while setEnabled overwrites it directly.
 */
package com.qihoo.tvstore.autoboot;

import android.content.ComponentName;

import java.util.ArrayList;

/**
 * 一个自启动应用及其接收器组件
 */
public class AutoRunInfo {
	
    /**
     * Holds "Boot", "Back" or "BootBack".
     */
    public String type;
    private AppInfo appInfo;
    private ArrayList<ComponentName> components;
    public boolean enabled;

    public void setType(String type2) {
        this.type = type2;
    }

    public String getType() {
        return this.type;
    }
	
    public AutoRunInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        this.components = new ArrayList<ComponentName>();
        // Starts false, so the first addComponent sets it to that component's state.
        this.enabled = false;
    }

    /**
     * enabled is an OR over the added components: add(false), add(true), add(false) leaves it
     * true.
     */
    public void addComponent(boolean enabled, ComponentName componentName) {
        this.components.add(componentName);
        if (!this.enabled)
            this.enabled = enabled;
    }

    /**
     * Appends without touching enabled and without removing duplicates. A null list is ignored.
     */
    public void addComponents(ArrayList<ComponentName> Components) {
        if (Components != null) {
            for (ComponentName componentName : Components) {
                this.components.add(componentName);
            }
        }
    }

    public ArrayList<ComponentName> getComponents() {
        // Returns the stored list itself, so callers that add to it change this entry.
        return this.components;
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        // Overrides the OR result; once true, a later addComponent(false) cannot clear it.
        this.enabled = enabled;
    }
}
