/*
 * Holds one running process as found by a scan: package and process names, label, icon, memory use
 * in bytes, the raw ApplicationInfo flags and its running service classes. selected starts as
 * false.
 */
package com.qihoo.tvstore.opti.clean.process;

import android.graphics.drawable.Drawable;

/**
 * 进程基础信息类
 */
public class ProcessInfo {
    /** 包名 */
    public String packageName;
    /** 进程名 */
    public String processName;
    /** 应用名 */
    public String label;
    /** 大小 */
    public long memorySize;
    /** 安装包图标 */
    public Drawable icon;
    /** 是否被选择 */
    public boolean selected = false;
    /**
     * Class names of services running in this process; null rather than empty when there are none.
     */
    public String[] serviceNames;
    public int flags;
    
    @Override
    public String toString() {
        // The label is printed under the name softName.
        return "ProcessInfo [packageName=" + packageName + ", processName="
                + processName + ", softName=" + label + ", size="
                + memorySize + ", icon=" + icon + "]";
    }

}
