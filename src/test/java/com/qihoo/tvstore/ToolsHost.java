package com.qihoo.tvstore;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import java.io.File;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The device's side for the tools screens: user apps with a launcher activity and receivers. */
public final class ToolsHost {

    private static int nextUid = 10100;

    /** Installs a user app labelled as the last part of its name, with its own uid and the launcher activity pkg.Main. */
    public static ApplicationInfo install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.uid = nextUid++;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk").getPath();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        return info.applicationInfo;
    }

    /** Gives the installed app pkg a receiver pkg.cls for the action. */
    public static void receiver(String pkg, String cls, String action) throws Exception {
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = pkg;
        receiver.name = pkg + "." + cls;
        receiver.applicationInfo = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(pkg, 0);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateReceiver(receiver);
        pm.addIntentFilterForReceiver(new ComponentName(pkg, receiver.name), new IntentFilter(action));
    }

    private ToolsHost() {
    }
}
