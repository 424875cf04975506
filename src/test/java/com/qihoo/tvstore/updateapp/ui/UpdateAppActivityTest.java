package com.qihoo.tvstore.updateapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.UpdateFactoryDialog;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.stub.StoreServer;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 1: the installed apps go to the server; an older one shows on the home badge and the list, and is updated. */
public class UpdateAppActivityTest extends HostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A launcher app installed on the device at a version; PACKAGE_ADDED follows. */
    public static void install(String pkg, int versionCode) throws java.io.IOException {
        java.io.File apk = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        java.nio.file.Files.write(apk.toPath(), new byte[] {1});
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + pkg)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String posted() throws Exception {
        String sent = null;
        for (StoreServer.Request r : Host.server().requests()) {
            if (r.path.equals("updates")) {
                sent = r.params.get("requestParams");
            }
        }
        return sent;
    }

    static boolean deviceInstalled() {
        try {
            return Host.deviceCommands().stream().anyMatch(c -> c.startsWith("pm install"));
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The list's first cell's clickable frame (rel_focus; the adapter gives it the position as its id). */
    static View cell(UpdateAppActivity list) {
        View cell = list.gridView.getChildCount() > 0 ? list.gridView.getChildAt(0) : list.adapter.getView(0, null, list.gridView);
        return cell.findViewById(0);
    }

    @Test
    public void olderAppOnBadgeAndListThenUpdated() throws Exception {
        install("com.example.moviebox", 100); // the catalog has 230
        install("com.example.weather", 16);   // the catalog's own version: no update
        PrefsHelper.putString(app, PrefsHelper.softVersionKey, "1.0");
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 2800);
        TextView badge = host.top().findViewById(R.id.text_update_num);
        assertTrue(host.settleUntil(() -> "1".equals(badge.getText().toString()), 8000));
        assertTrue(posted(), posted().contains("com.example.moviebox") && posted().contains("\"100\""));

        host.top().findViewById(R.id.lay_update).performClick();
        host.settle(300);
        UpdateAppActivity list = (UpdateAppActivity) host.top();
        assertTrue(host.settleUntil(() -> list.adapter != null && list.tipText.getText().toString().contains("1"), 5000));
        assertEquals(1, list.adapter.getCount());
        assertEquals("Movie Box", list.adapter.items.get(0).name);
        assertEquals("忽略的升级(0)", list.ignoreButton.getText().toString());

        cell(list).performClick();
        UpdateFactoryDialog dialog = (UpdateFactoryDialog) ShadowDialog.getLatestDialog();
        dialog.downloadButton.performClick();
        assertNotNull(DownloadService.getDownloadManager(app).getDownloadInfo("1001"));
        // The download ends in the installer: the device's pm, or the system's install screen.
        assertTrue(host.settleUntil(() -> deviceInstalled()
                || host.systemIntents.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), 10000));
    }
}
