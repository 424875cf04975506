/*
 * Lists running app processes that may be stopped, with their memory use, and then kills them as
 * one step in a ClearTask chain. scan() keeps each process whose name resolves to an installed
 * package and that is not a system app (or, on listed device models, not whitelisted), not
 * protected and not this store itself. It reports progress to the listener as it goes. clear()
 * works on the list scan() built and kills each entry through ProcessKiller. Both methods end by
 * passing control to the next task's method of the same name.
 */
package com.qihoo.tvstore.opti.clean.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Debug.MemoryInfo;
import android.text.TextUtils;

import com.qihoo.tvstore.config.ModelListCache;
import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;
import com.qihoo.tvstore.tools.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 仅负责清理进程<br>
 */       
public class ProcessClear implements ClearTask {
	private Context context;
	private ActivityManager activityManager;
	private ClearListener listener;
	private PackageManager packageManager;
	private ClearTask nextClear;
    /**
     * Maps a package name to component names. isProtected matches only the names inside the lists,
     * not the keys. The map is created on the first addProtectedComponents call.
     */
    private HashMap<String, List<String>> protectedComponents;

	/** 总大小 */
	private long totalSize = 0;
	private List<ProcessInfo> processInfos = new ArrayList<ProcessInfo>();
	/**
	 * Set only on device models listed in ModelListCache; holds patterns that are matched by
	 * FileUtils.matchesAnyPattern.
	 */
	private List<String> whiteList = null;
	@SuppressWarnings("unused")
	private List<String> excludeList = null;
	/**
	 * Never cleared, so cancel() stops this instance for good.
	 */
	private boolean cancelled = false;

	@SuppressWarnings("unused")
    private boolean enabled = true;

	private ProcessKiller processKiller;

	public ProcessClear(Context context) {
		this.context = context;
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = context.getPackageManager();
		processKiller = new ProcessKiller(context);
	}

	@Override
	public void scan() {
		if (listener != null) {
			listener.onBegin(3);
		}
		List<ActivityManager.RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
		
		// At most 100 running services are fetched; a null answer becomes an empty list so the
		// service lookup below still works.
		List<RunningServiceInfo> serviceInfos = activityManager.getRunningServices(100);
		if(serviceInfos == null)
		    serviceInfos = new ArrayList<RunningServiceInfo>(0);

		totalSize = 0;
		
		processInfos.clear();
		for (RunningAppProcessInfo app : apps) {
		    if(cancelled)
		        return;
			
			ApplicationInfo appInfo = null;
			try {
			    // Looks up the process name as a package name. Processes named differently from
			    // their package, such as ones with a ":" suffix, throw here and are skipped.
			    appInfo = packageManager.getApplicationInfo(app.processName, PackageManager.GET_META_DATA);
			} catch (NameNotFoundException e) {
				continue;
			}

			//检查当前机型是否在名单中，若在，则按白名单判断，否则判断是否为系统应用
			final boolean isSystemApp = ModelListCache.getInstance(context).contains(Build.MODEL) ? isWhiteListed(appInfo.packageName) : isSystemApp(appInfo);
			if(isSystemApp || isProtected(appInfo.packageName) || "com.qihoo.tvstore".equals(appInfo.packageName)){
                continue;
            }
			
            ProcessInfo processInfo = new ProcessInfo();
            processInfo.packageName = appInfo.packageName;
            processInfo.icon = packageManager.getApplicationIcon(appInfo);
            processInfo.processName = app.processName;
            processInfo.label = appInfo.loadLabel(packageManager).toString();
            processInfo.flags = appInfo.flags;
            processInfo.serviceNames = getServiceClassNames(app.processName, serviceInfos);

            // TODO: 改成批量方式
			int[] pids = new int[] { app.pid };
            MemoryInfo[] memInfos = activityManager.getProcessMemoryInfo(pids);
            // dalvikPrivateDirty is in kilobytes, so 2048 becomes 2,097,152 bytes.
            processInfo.memorySize = memInfos[0].dalvikPrivateDirty * 1024;

            totalSize += processInfo.memorySize;

            processInfos.add(processInfo);
            
            if (listener != null) {
                // The total is passed as -1 because the final count is not known while scanning.
                listener.onItemFound(3, null, processInfos.size(), -1, totalSize);
            }
		}
        
        if(this.listener != null){
            listener.onFinish(3, totalSize, nextClear != null);
        }
        //扫描完成后由下一清理项继续扫描
        if(this.nextClear != null)this.nextClear.scan();
	}

	@Override
	public void clear() {
		if(this.listener != null){
			listener.onPrepare(3);
		}
		
		// Counts down from the scanned total: with a 10 MB total and a 4 MB process killed, 6 MB
		// is reported. The value never goes below 0.
		long leftTotalSize = totalSize;
		if (processInfos != null) {
            final int totalCount = processInfos.size();
		    int clearedCount = 0;
            for (ProcessInfo ai : processInfos) {
                if(cancelled)
                    return;
                
                // Protection is checked again because addProtectedComponents can run after the
                // scan; skipped entries do not raise clearedCount.
                if (!isProtected(ai.packageName)) {
                    clearedCount++;
                    processKiller.killProcess(ai);

                    // 减去已清理的进程大小
                    leftTotalSize -= ai.memorySize;
                    if (leftTotalSize < 0) {
                        leftTotalSize = 0;
                    }
                    // 进度回调
                    if (listener != null) {
                        listener.onItemCleared(3, null, clearedCount, totalCount, leftTotalSize);
                    }
                }
            }
		}
		
        if(this.listener != null){
            listener.onEnd(3, nextClear != null);
        }
		//余下清理项继续清理
        if(this.nextClear != null)this.nextClear.clear();
	}

	@Override
	public void cancel() {
		// Clearing the listener stops later callbacks; the loops in scan and clear stop at their
		// next check.
		listener = null;	
		cancelled = true;
	}
	
	@Override
	public void setIncludedPaths(List<String> whiteList) {
		// On models not in the list, the whitelist is dropped, so isWhiteListed always returns
		// false there.
		final String curModelStr = Build.MODEL;
		if (ModelListCache.getInstance(context).contains(curModelStr)) {
			this.whiteList = whiteList;
		}else{
			this.whiteList = null;
		}
	}

	@Override
	public void setIgnoredPaths(List<String> blackList) {
	}
	
	@Override
	public long getTotalSize() {
		return totalSize;
	}
	
	@Override
	public void setListener(ClearListener listener) {
		this.listener = listener;
	}
	
    @Override
    public void setNext(ClearTask next) {
        this.nextClear = next;
    }
    
    public List<ProcessInfo> getProcessInfos(){
        // Returns the live list, which the next scan empties and refills.
        return processInfos;
    }
    
    /**
     * 添加保护的包名列表，若已存在该包名，则覆盖原设置
     * 
     * @return 若传入包名为空或列表为null，则返回false
     */
    public boolean addProtectedComponents(String pkgName, List<String> components){
        if(TextUtils.isEmpty(pkgName) || components == null)
            return false;
        
        if(protectedComponents == null)
            protectedComponents = new HashMap<String, List<String>>();
        
        // Removing first has the same effect as put alone: the new list replaces the old one.
        if(protectedComponents.containsKey(pkgName))
            protectedComponents.remove(pkgName);
            
        protectedComponents.put(pkgName, components);
        
        return true;
    }
	
	private boolean isWhiteListed(String packageName) {
		return (whiteList != null && packageName != null) ? FileUtils.matchesAnyPattern(whiteList, packageName) : false;
	}
	
	/**
	 * For example, with components ["a.b"], "A.B" matches because the comparison ignores case.
	 */
	private boolean isProtected(String processName){
	    if(processName == null || protectedComponents == null)
	        return false;
	    
        Set<Entry<String, List<String>>> entrys = protectedComponents.entrySet();
        for (Entry<String, List<String>> entry : entrys) {
            List<String> components = entry.getValue();
            for(String component : components)
                if(processName.equalsIgnoreCase(component))
                    return true;
        }
        
        return false;
    }
	
    private final String[] getServiceClassNames(String processName,
            List<RunningServiceInfo> serviceInfos) {
        List<String> serviceClassNames = null;
        for (RunningServiceInfo serviceInfo : serviceInfos) {
            // Matches by exact process name; returns null rather than an empty array when no
            // service runs in the process.
            if (processName.equals(serviceInfo.process)) {
                if (serviceClassNames == null) {
                    serviceClassNames = new ArrayList<String>(4);
                }
                serviceClassNames.add(serviceInfo.service.getClassName());
            }
        }

        String[] classNames = null;
        if (serviceClassNames != null) {
            classNames = new String[serviceClassNames.size()];
            serviceClassNames.toArray(classNames);
        }

        return classNames;
    }
	
    private final boolean isSystemApp(ApplicationInfo info) {
        // A null info counts as not a system app.
        return (info != null) && (info.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
    }
}
