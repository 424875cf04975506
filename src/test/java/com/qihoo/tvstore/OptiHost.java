package com.qihoo.tvstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The device's side for the cleaning screens: installed apps with their sizes, running processes, files on storage. */
public final class OptiHost {
    private final List<RunningAppProcessInfo> processes = new ArrayList<>();

    /** Installs an app whose package cache holds the given bytes (internal, external). */
    public static void install(String pkg, boolean system, long cache, long externalCache) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk").getPath();
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cache;
        stats.externalCacheSize = externalCache;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
    }

    /** Runs a process of the given name using the given private memory in kB. */
    public void run(String processName, int pid, int kb) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(processName, pid, new String[] {processName});
        processes.add(info);
        HostActivityManager.setProcessMemory(pid, kb);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /**
     * The device's one shared storage: Robolectric gives the app's external files dir and
     * Environment's external storage different roots; a device has one (/sdcard), so both point at it.
     */
    public static File storage() {
        String files = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
        File root = new File(files.substring(0, files.indexOf("/Android/data/")));
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        return root;
    }

    /** Writes a file of the given size, creating its folders. */
    public static File file(File dir, String path, int size) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * A new app process: the cleaning singletons (and the config caches they read) start empty, as
     * when Android starts the app, instead of keeping the last test's state and context.
     */
    public static void freshProcess() {
        for (String name : new String[] {"com.qihoo.tvstore.opti.CleanManager",
                "com.qihoo.tvstore.opti.cache.CleanRuleManager", "com.qihoo.tvstore.config.SyccListCache",
                "com.qihoo.tvstore.config.SyccblListCache", "com.qihoo.tvstore.config.ClearFileCache",
                "com.qihoo.tvstore.config.ModelListCache"}) {
            try {
                Class<?> type = Class.forName(name);
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (java.lang.reflect.Modifier.isStatic(mod) && !java.lang.reflect.Modifier.isFinal(mod)
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper while the app's worker threads run, until the condition holds or the time is up. */
    public static boolean waitFor(Host host, BooleanSupplier condition, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            host.settle(50);
        }
        return condition.getAsBoolean();
    }
}
