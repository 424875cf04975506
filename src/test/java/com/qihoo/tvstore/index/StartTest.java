package com.qihoo.tvstore.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.dialog.ProtocolDialog;
import com.qihoo.tvstore.preferences.PrefsHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 1: the launcher intent through EnterActivity and WelcomeActivity to the home screen, and the app's setup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartTest {
    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    static List<String> paths() throws Exception {
        List<String> paths = new ArrayList<>();
        for (com.qihoo.tvstore.stub.StoreServer.Request r : Host.server().requests()) {
            paths.add(r.path);
        }
        return paths;
    }

    private static boolean helpersInstalled() {
        try {
            String log = Host.deviceCommands().toString();
            return log.contains("top.apk") && log.contains("toc.apk") && log.contains("files/input.jar");
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void firstRunAgreementThenHomeWithPrefetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        Activity welcome = host.launch(launcher(), 1500);
        assertTrue(welcome instanceof WelcomeActivity);
        ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.leftButton.performClick();
        host.settle(2500);
        assertTrue(host.top() instanceof MainActivity);
        host.settleUntil(() -> new File(app.getFilesDir(), "recommend.dat").length() > 32, 5000);
        assertTrue(new File(app.getFilesDir(), "recommend.dat").length() > 32);
        assertTrue(paths().contains("recommend"));
        assertEquals(1001, org.seldefen.lib.startup.ChannelUtil.getChannel(app));
        host.settleUntil(() -> helpersInstalled(), 5000);
        assertTrue(Host.deviceCommands().toString(), helpersInstalled());
        host.settle(100);
        assertEquals("com.qihoo.input", app.getPackageManager().getPackageInfo("com.qihoo.input", 0).packageName);
    }

    @Test
    public void laterRunGoesHomeWithoutAgreement() throws Exception {
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefsHelper.softVersionKey, "1.0");
        Host host = new Host();
        host.launch(launcher(), 2800);
        assertTrue(host.top() instanceof MainActivity);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
    }

    @Test
    public void uncaughtCrashIsWrittenAndHandedOn() throws Exception {
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("home-crash-test");
        });
        crash.start();
        crash.join();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashHandler")) {
            logged |= item.type == Log.ERROR && item.msg.contains("home-crash-test");
        }
        assertTrue(logged);
        File[] left = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
        assertTrue(left == null || left.length == 0);
    }
}
