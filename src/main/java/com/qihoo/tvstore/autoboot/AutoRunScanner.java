/*
 * Finds apps whose broadcast receivers listen for boot-completed or connectivity changes, and
 * groups each app's receivers into one AutoRunItem. It also switches components on or off by
 * queuing pm shell commands. getBootReceivers and getBackReceivers each query the PackageManager,
 * disabled components included, and build one item per package. mergeBootAndBackReceivers joins
 * the two lists, and countNeedOptimize counts the enabled items and stores that count in
 * preferences. runOnComponents and runOnComponent build a pm command and hand it to the secondary
 * executor, so results arrive later through the listener. isAutoRunSupported reports whether root,
 * or adb with a ready session, is available.
 */
package com.qihoo.tvstore.autoboot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.rootperm.ShellManager;
import com.qihoo.tvstore.tools.DeviceSessionManager;
import com.qihoo.tvstore.tools.AdbDeviceMonitor;
import com.qihoo.tvstore.tools.TaskExecutor;
import com.qihoo.tvstore.tools.adb.AdbCommandListener;
import com.qihoo.tvstore.tools.adb.ShellCommand;

import java.util.ArrayList;
import java.util.List;

public class AutoRunScanner {

    private static final String TAG = AutoRunScanner.class.getSimpleName();

    /**
     * 获取具有BOOT_COMPLETED或CONNECTIVITY_CHANGE的合并集合
     * 
     * @param context
     *            上下文
     * @param installedOnly
     *            是否只包括安装的应用
     * @return 符合结果的Receiver集合
     */
    public static List<AutoRunItem> mergeBootAndBackReceivers(Context context, boolean installedOnly) {
        List<AutoRunItem> itemList = new ArrayList<AutoRunItem>();
        // 获取开机自启的自启动应用的列表
        List<AutoRunItem> bootList = AutoRunScanner.getBootReceivers(context, installedOnly);
        // 获取后台自启的自启动应用的列表
        List<AutoRunItem> backList = AutoRunScanner.getBackReceivers(context, installedOnly);
        // 合并自启动列表，bootList直接作为初始集合来合并，backList中与bootList中相同的项移除，不同的项添加到合并集合中
        for (AutoRunItem bootItem : bootList) {
            // Each boot item matches at most one back item by package name. For example, boot [A,
            // B] and back [B, C] give B tagged BootBack and leave backList as [C].
            for (int i = 0; i < backList.size(); i++) {
                if (bootItem.getAppInfo().getPackageName().equals(backList.get(i).getAppInfo().getPackageName())) {
                    bootItem.setCategory("BootBack"); // 自启动类型标记为 开机并后台自启
                    // If any component is missing, all of the back item's components are appended,
                    // including ones already present. The item counts as enabled if the boot or
                    // the back item is enabled.
                    if (!bootItem.getComponents().containsAll(backList.get(i).getComponents())) {
                        bootItem.addComponents(backList.get(i).getComponents());
                    }
                    bootItem.setEnabled(bootItem.isEnabled() || backList.get(i).isEnabled());
                    // Removing the matched back item keeps it from being appended again at the
                    // end. The break right after means the shifted indices are never visited.
                    backList.remove(i);
                    break;
                }
            }
        }
        // All boot items, merged ones included, come first, then the unmatched back items, so the
        // example above gives [A, B, C].
        itemList.addAll(bootList);
        itemList.addAll(backList);
        return itemList;
    }

    /**
     * 获取包含Intent.BOOT_COMPLETED的自启列表
     * 
     * @param context
     *            上下文
     * @param installedOnly
     *            是否只扫描安装的应用
     * @return 返回符合条件的集合
     */
    public static List<AutoRunItem> getBootReceivers(Context context, boolean installedOnly) {
        List<AutoRunItem> autoRunItems = new ArrayList<AutoRunItem>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_BOOT_COMPLETED);
        // GET_DISABLED_COMPONENTS makes receivers that are already switched off appear too, and
        // their state is read below.
        List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            boolean isThirdParty = false;
            // An app counts when installedOnly is false, or when the app has no FLAG_SYSTEM bit.
            // Anything else is skipped.
            if (!installedOnly || (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                isThirdParty = true;
            }
            // These three package names are skipped whatever installedOnly says.
            if (packageName.equals("com.qihoo.tvstore")) {
                continue;
            }
            if (packageName.equals("com.qihoo360.mobilesafe_tv")) {
                continue;
            }
            if (packageName.equals("com.qihoo.tvlauncher")) {
                continue;
            }
            if (!isThirdParty) {
                continue;
            }
            // The query returns one entry per receiver, so a linear search over the items built so
            // far folds a package's several receivers into one item.
            boolean isFound = false;
            for (AutoRunItem item : autoRunItems) {
                if (!item.getAppInfo().getPackageName().equals(packageName)) {
                    continue;
                }
                isFound = true;
                ComponentName name = new ComponentName(packageName, info.activityInfo.name);
                // Every state other than COMPONENT_ENABLED_STATE_DISABLED, the default state
                // included, counts as enabled here.
                boolean isEnabled = (pm.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                // The item ends up enabled if any of its receivers is enabled, because
                // addComponent never clears the flag.
                item.addComponent(isEnabled || item.isEnabled(), name);
                break;
            }
            if (!isFound) {
                AppInfo appInfo = new AppInfo();
                // Label and icon are loaded through the first ResolveInfo found for the package,
                // not through a separate application lookup.
                appInfo.setLabel(info.loadLabel(pm).toString());
                appInfo.setIcon(info.loadIcon(pm));
                appInfo.setPackageName(packageName);
                AutoRunItem item = new AutoRunItem(appInfo);
                ComponentName componentName = new ComponentName(packageName, info.activityInfo.name);
                boolean isEnabled = (pm.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                item.setCategory("Boot"); // 自启动类型标记为 开机自启
                item.addComponent(isEnabled, componentName);
                autoRunItems.add(item);
            }
        }
        return autoRunItems;
    }

    /**
     * 获取包含ConnectivityManager.CONNECTIVITY_ACTION的自启列表
     * 
     * @param context
     *            上下文
     * @param installedOnly
     *            是否只扫描安装的应用
     * @return 返回结果的集合
     */
    public static List<AutoRunItem> getBackReceivers(Context context, boolean installedOnly) {
        // Same steps as getBootReceivers, but for CONNECTIVITY_ACTION receivers and with the
        // category Back.
        List<AutoRunItem> autoRunItems = new ArrayList<AutoRunItem>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(ConnectivityManager.CONNECTIVITY_ACTION);
        List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
        for (ResolveInfo info : resolveInfos) {
            boolean isThirdParty = false;
            String packageName = info.activityInfo.packageName;
            if (!installedOnly || (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                isThirdParty = true;
            }
            if (packageName.equals("com.qihoo.tvstore")) {
                continue;
            }
            if (packageName.equals("com.qihoo360.mobilesafe_tv")) {
                continue;
            }
            if (packageName.equals("com.qihoo.tvlauncher")) {
                continue;
            }
            if (!isThirdParty) {
                continue;
            }
            boolean isFound = false;
            for (AutoRunItem item : autoRunItems) {
                if (!item.getAppInfo().getPackageName().equals(packageName)) {
                    continue;
                }
                isFound = true;
                ComponentName name = new ComponentName(packageName, info.activityInfo.name);
                boolean isEnabled = (pm.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                item.addComponent(isEnabled || item.isEnabled(), name);
                break;
            }
            if (!isFound) {
                AppInfo appInfo = new AppInfo();
                appInfo.setLabel(info.loadLabel(pm).toString());
                appInfo.setIcon(info.loadIcon(pm));
                appInfo.setPackageName(packageName);
                AutoRunItem item = new AutoRunItem(appInfo);
                ComponentName componentName = new ComponentName(packageName, info.activityInfo.name);
                boolean isEnabled = (pm.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                item.setCategory("Back"); // 自启动类型标记为 后台自启
                item.addComponent(isEnabled, componentName);
                autoRunItems.add(item);
            }
        }
        return autoRunItems;
    }

    /**
     * 如果有禁用Receiver，则启用
     * 
     * @param context
     *            上下文
     * @param pkgName
     *            包名
     * @param receiverName
     *            类名
     */
    public static void enableComponentIfDisabled(Context context, String pkgName, String receiverName) {
        // Only the exact DISABLED state queues an enable command. No listener is attached, so the
        // caller gets no result, and the command runs later on the secondary executor.
        ComponentName componentName = new ComponentName(pkgName, receiverName);
        PackageManager pm = context.getPackageManager();
        if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            runOnComponent("enable", componentName, null);
        }
    }

    /**
     * 计算需要一键优化的个数
     * 
     * @param context
     *            上下文
     * @param installedOnly
     *            是否只统计第三方应用
     * @return 返回个数
     */
    public static int countNeedOptimize(Context context, boolean installedOnly) {
        List<AutoRunItem> needOptimize = new ArrayList<AutoRunItem>();
        List<AutoRunItem> itemList = mergeBootAndBackReceivers(context, installedOnly);
        if (itemList == null) {
            return 0;
        }
        for (AutoRunItem item : itemList) {
            if (item.isEnabled()) {
                needOptimize.add(item);
            }
        }
        // Every call saves the count under the needOptiCount preference key before returning it.
        PrefsHelper.putInt(context, "needOptiCount", needOptimize.size());
        return needOptimize.size();
    }

    /**
     * Builds "pm <action> <package/class>". Each $ in the flattened name, as in an inner-class
     * receiver, becomes \$ so a shell does not expand it as a variable. For example, action
     * disable with p/p.B$R gives pm disable p/p.B\$R.
     */
    private static String buildPmCommand(String action, String componentFlattenString) {
        StringBuilder sb = new StringBuilder(32);
        sb.append("pm").append(" ");
        sb.append(action).append(" ");
        sb.append(componentFlattenString.replace("$", "\\$"));
        return sb.toString();
    }

    /**
     * 自启应用开启与禁止封装
     * 
     * @param action
     *            指令
     * @param cNameList
     *            组件名集合
     */
    public static void runOnComponents(String action, ArrayList<ComponentName> cNameList, AdbCommandListener listener) {
        // Each component is queued as its own command, and all of them share the same listener, so
        // the listener receives one callback per component. A null list throws
        // NullPointerException.
        for (ComponentName cName : cNameList) {
            runOnComponent(action, cName, listener);
        }
    }

    private static void runOnComponent(String action, ComponentName componentName, AdbCommandListener listener) {
        // flattenToString gives the package/class form that pm enable and pm disable take.
        String command = buildPmCommand(action, componentName.flattenToString());
        ShellCommand command2 = new ShellCommand(command, listener);
        TaskExecutor.getInstance().submitToSecondaryExecutor(command2);
    }

    /**
     * 执行shell指令
     * 
     * @param command
     *            指令
     */
    public static void runCommand(String command) {
        // The command string is passed as is, without the $ escaping that buildPmCommand adds, and
        // no listener is attached.
        ShellCommand command2 = new ShellCommand(command, null);
        TaskExecutor.getInstance().submitToSecondaryExecutor(command2);
    }

    public static boolean isAutoRunSupported() {
        TvApplication.getShellManager();
        // True when root is ready, or when adb is supported and either the shell state or the adb
        // state of the device session equals 1.
        return ShellManager.isRootReady() || (AdbDeviceMonitor.isAdbSupported() && (DeviceSessionManager.getInstance().getShellState() == 1 || DeviceSessionManager.getInstance().getAdbState() == 1));
    }

}
