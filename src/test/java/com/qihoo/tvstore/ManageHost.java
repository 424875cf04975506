package com.qihoo.tvstore;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import java.io.File;
import java.io.RandomAccessFile;
import org.robolectric.RuntimeEnvironment;

/** The device's side for the app-management screens: installed apps with an APK of a given size. */
public final class ManageHost {
    /**
     * The app-list singletons as a new app process has them (Robolectric keeps statics from test
     * to test), then the package receiver registered as the application's start does.
     */
    public static void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[] {com.qihoo.tvstore.appmanager.manager.AppManager.class,
                com.qihoo.tvstore.appuninstall.AppManager.class}) {
            for (String name : new String[] {"instance", "appContext"}) {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        java.lang.reflect.Field dirty = com.qihoo.tvstore.appuninstall.AppManager.class.getDeclaredField("appsDirty");
        dirty.setAccessible(true);
        dirty.set(null, true);
        com.qihoo.tvstore.appmanager.manager.AppManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver();
    }

    /** Installs an app with a launcher activity and an icon, an APK of the given bytes and its install time; PACKAGE_ADDED follows. */
    public static void install(String pkg, String label, long bytes, long installTime, boolean system, boolean enabled) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(bytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.enabled = enabled;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        shadowOf(pm).setApplicationIcon(pkg, new android.graphics.drawable.BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888)));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    /** Removes an installed app; PACKAGE_REMOVED follows. */
    public static void remove(String pkg) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName(pkg, pkg + ".Main"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(pkg);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
    }
}
