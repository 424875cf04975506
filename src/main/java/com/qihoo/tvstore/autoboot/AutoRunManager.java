/*
 * Finds the installed non-system apps that receive the boot-completed or connectivity-change
 * broadcast and groups their receivers per package into AutoRunInfo items. It turns those
 * receivers on or off with pm enable or disable shell commands. getAutoRunItems merges the two
 * receiver lists. countNeedOptimize counts the items still enabled and stores that number in
 * preferences. Commands are built as strings and run on a secondary executor, and results are
 * reported through an AdbCommandListener.
 */
package com.qihoo.tvstore.autoboot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.adb.AdbCommandListener;
import com.qihoo.tvstore.tools.adb.ShellCommand;
import com.qihoo.tvstore.tools.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 自启动应用的查询与启用/禁用
 */
public class AutoRunManager {
	
	private static final  String TAG = AutoRunManager.class.getSimpleName();
	
    /**
     * 根据context获取自启动应用列表
     * 
     * @param context 应用的上下文信息
     * @return 自启动应用列表
     */
	public static List<AutoRunInfo> getAutoRunItems(Context context, boolean b) {

		// Merges by package. A package found in both lists becomes one "BootBack" entry holding
		// the connectivity components too. It counts as enabled if either the boot or the
		// connectivity components are enabled. Boot entries come first.
		List<AutoRunInfo> combineResults = new ArrayList<AutoRunInfo>();
		// Each list already holds at most one item per package, which is why the inner loop can
		// stop at the first match.
		List<AutoRunInfo> bootReceivers = getBootReceivers(context, b);
		List<AutoRunInfo> conReceivers = getConnectivityReceivers(context, b);
		
		for (AutoRunInfo autoRunInfo : bootReceivers) {
			for (int i = 0; i < conReceivers.size(); i++) {
				if (autoRunInfo.getAppInfo().getPackageName().equals(conReceivers.get(i).getAppInfo().getPackageName())) {
					autoRunInfo.setType("BootBack");
					if (!autoRunInfo.getComponents().containsAll(conReceivers.get(i).getComponents())) {
						for (ComponentName conComponent : conReceivers.get(i).getComponents()) {
							autoRunInfo.addComponent(autoRunInfo.isEnabled() || conReceivers.get(i).isEnabled(), conComponent);
						}
					}
					// The break right after remove ends the index loop, so the shifted indices are
					// never read. Example: boot [A, B] and connectivity [B, C] give [A, B as
					// BootBack with B's connectivity components, C].
					conReceivers.remove(i);
					break;
				}
			}
		}
		// Leftover connectivity items are packages with no boot receiver; they keep the type
		// "Back" and follow the boot items.
		combineResults.addAll(bootReceivers);
		combineResults.addAll(conReceivers);
		
		return combineResults;
	}

    /**
     * 获取开机自启的应用
     */
    public static List<AutoRunInfo> getBootReceivers(Context context, boolean b) {
        List<AutoRunInfo> bootList = new ArrayList<AutoRunInfo>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.BOOT_COMPLETED");
        List<ResolveInfo> resolveInfos = packageManager.queryBroadcastReceivers(intent, 512);
        for (ResolveInfo resolveInfo : resolveInfos) {
        	
            String packageName = resolveInfo.activityInfo.packageName;
            
            // 只保留非系统应用，且仅在 b 为 true 时
            boolean userApps = false;
            // With b false userApps stays false and every receiver is skipped, so the list comes
            // back empty.
            if (b && (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            	userApps = true;
            }
            
            // The app's own package and two fixed packages are skipped here as well as every
            // receiver that did not pass the user-app check, so they never show up or get
            // disabled.
            if (packageName.equals("com.qihoo.tvstore") || packageName.equals("com.qihoo360.mobilesafe_tv") 
            		|| packageName.equals("com.qihoo.tvlauncher") || !userApps) {
                continue;
            }
            
            // A further receiver of a package already listed is added to that package's item. The
            // state passed is true if this receiver is on or the item is already enabled. Example:
            // first receiver disabled (false), second in its default state gives true, so the item
            // stays enabled.
            boolean hasItem = false;
            for (AutoRunInfo info2 : bootList) {
                if (info2.getAppInfo().getPackageName().equals(packageName)) {
                	boolean compState = true;
                    ComponentName componentName = new ComponentName(packageName, resolveInfo.activityInfo.name);
                    // Only an explicit disabled setting, 2, the value of
                    // COMPONENT_ENABLED_STATE_DISABLED, counts as off; the default or enabled
                    // states count as on.
                    if (packageManager.getComponentEnabledSetting(componentName) == 2) {
                    	compState = false;
                    }
                    info2.addComponent(compState || info2.isEnabled(), componentName);
                    hasItem = true;
                    break;
                }
            }
            
            // The first receiver of a package creates its item, typed "Boot", with that receiver's
            // own label, icon and state.
            if (!hasItem) {
               AppInfo appInfo = new AppInfo();
               appInfo.setLabel(resolveInfo.loadLabel(packageManager).toString());
               appInfo.setIcon(resolveInfo.loadIcon(packageManager));
               appInfo.setPackageName(packageName);
               AutoRunInfo autoRunInfo3 = new AutoRunInfo(appInfo);
               ComponentName componentName2 = new ComponentName(packageName, resolveInfo.activityInfo.name);
               boolean comState2 =  true;
               if (packageManager.getComponentEnabledSetting(componentName2) == 2)
                    comState2 = false;
               autoRunInfo3.setType("Boot");
               autoRunInfo3.addComponent(comState2, componentName2);
               bootList.add(autoRunInfo3);
            }
        }

        return bootList;
    }

	/**
	 * 获取后台自启应用
	 */
	public static List<AutoRunInfo> getConnectivityReceivers(Context context, boolean b) {
		
		// Uses the same filtering and per-package grouping as getBootReceivers, but for
		// connectivity-change receivers, and new items are typed "Back".
		List<AutoRunInfo> combineResults = new ArrayList<AutoRunInfo>();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent();
		intent.setAction("android.net.conn.CONNECTIVITY_CHANGE");
		List<ResolveInfo> resolveInfos = packageManager.queryBroadcastReceivers(intent, 512);
		for (ResolveInfo resolveInfo : resolveInfos) {
			String packageName = resolveInfo.activityInfo.packageName;
	        
			// 只保留非系统应用，且仅在 b 为 true 时
			boolean userApps = false;
	        // As in getBootReceivers, with b false no receiver passes and the result is empty.
	        if (b && (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
	        	userApps = true;
	        }
	            
		    if (packageName.equals("com.qihoo.tvstore") || packageName.equals("com.qihoo360.mobilesafe_tv") 
		            || packageName.equals("com.qihoo.tvlauncher") || !userApps) {
		        continue;
		    }
		    
		    boolean hasItem = false;
			for (AutoRunInfo autoRunInfo : combineResults) {
				if (autoRunInfo.getAppInfo().getPackageName().equals(packageName)) {
					boolean compState = true;
				    ComponentName componentName = new ComponentName(packageName, resolveInfo.activityInfo.name);
				    if (packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
				    	compState = false;
				    }
				    autoRunInfo.addComponent(compState || autoRunInfo.isEnabled(), componentName);
				    hasItem = true;
				    break;
				}
			}
				
			if (!hasItem) {
				AppInfo appInfo = new AppInfo();
				appInfo.setLabel(resolveInfo.loadLabel(packageManager).toString());
				appInfo.setIcon(resolveInfo.loadIcon(packageManager));
				appInfo.setPackageName(packageName);
				AutoRunInfo autoRunInfo = new AutoRunInfo(appInfo);
				ComponentName componentName = new ComponentName(packageName, resolveInfo.activityInfo.name);
				boolean comState = true;
				if (packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
					comState = false;
			    autoRunInfo.setType("Back");
				autoRunInfo.addComponent(comState, componentName);
				combineResults.add(autoRunInfo);
			}
		}
        return combineResults;
	}
	
    /**
     * 组件被禁用时将其启用
     */
	public static void enableComponentIfDisabled(Context context, String pk, String cassName) {
        // A command is sent only when the component is explicitly disabled, so a component in its
        // default or enabled state is left alone.
        ComponentName componentName = new ComponentName(pk, cassName);
        if (context.getPackageManager().getComponentEnabledSetting(componentName) == 2)
            setComponentState("enable", componentName, null);
    }
	
	/**
	 * 统计仍允许自启的应用个数，并保存到 needOptiCount
	 * @param context
	 * @param userApps 传给 getAutoRunItems 的过滤参数
	 * @return 自启动应用个数
	 */
	public static int countNeedOptimize(Context context, boolean userApps) {
		
        // An item counts when isEnabled is true, which after merging means at least one of its
        // receivers was on.
        List<AutoRunInfo> needOptiList = new ArrayList<AutoRunInfo>();
        List<AutoRunInfo> autoRunItems = getAutoRunItems(context, userApps);

        if (autoRunItems != null) {
            for (AutoRunInfo info : autoRunItems) {
                if (info.isEnabled())
                    needOptiList.add(info);
            }
            // The count is saved even when it is zero, so a later reader sees the latest value.
            PrefsHelper.putInt(context, "needOptiCount", needOptiList.size());
            return needOptiList.size();
        }
        return 0;
    }

	/**
	 * 生成 pm 命令
	 * @param type
	 * @param component
	 * @return
	 */
    private static String buildPmCommand(String type, String component) {
        // Builds "pm <type> <package/class>" and escapes each $ so the shell does not expand
        // inner-class names. Example: type "disable" with "com.a/com.a.R$B" gives pm disable
        // com.a/com.a.R\$B.
        return new StringBuilder(32).append("pm").append(" ").append(type).append(" ").append(component.replace("$", "\\$")).toString();
    }

    /**
     * 对每个组件执行命令
     * @param command 执行的命令
     * @param componentNames 组件名称
     * @param callback 当前命令执行的回调函数
     */
	public static void setComponentsState(String command, ArrayList<ComponentName> componentNames, AdbCommandListener callback) {
        // Submits one command per component, each with the same listener. The commands run
        // asynchronously, so this returns before any of them finishes. An empty list submits
        // nothing.
        for (ComponentName componentName : componentNames)
            setComponentState(command, componentName, callback);
    }
	
	/**
	 * 设置组件启用状态
	 * @param command 针对组件要执行的命令
	 * @param componentName 组件名字
	 * @param callback 当前命令执行的回调
	 */
	private static void setComponentState(String command, ComponentName componentName, AdbCommandListener callback) {
        // flattenToString gives the package/class form that pm expects as its argument.
        String buildPmCommand = buildPmCommand(command, componentName.flattenToString());
        ShellCommand pmCmd = new ShellCommand(buildPmCommand, callback);
        TaskExecutor.getInstance().submitToSecondaryExecutor(pmCmd);
    }
}
