package com.qihoo.tvstore.autoboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.ToolsHost;
import com.qihoo.tvstore.rootperm.ShellManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AutoRunSettingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The device's su refuses from the app's start on, unless a test grants root. */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
        Host.root(false);
    }

    @After
    public void noRoot() throws Exception {
        Host.root(false);
        ShellManager.setRootReady(false);
    }

    @AfterClass
    public static void rootAgain() throws Exception {
        Host.root(true);
    }

    @Test
    public void switchAndOptimiseDisableTheReceiversThroughPm() throws Exception {
        Host host = new Host();
        Host.root(true);
        ShellManager.setRootReady(true);
        ToolsHost.install("com.example.boot");
        ToolsHost.receiver("com.example.boot", "OnBoot", Intent.ACTION_BOOT_COMPLETED);
        ToolsHost.install("com.example.net");
        ToolsHost.receiver("com.example.net", "OnNet", "android.net.conn.CONNECTIVITY_CHANGE");
        Activity screen = host.launch(new Intent(app, AutoRunSettingActivity.class), 500);
        GridView grid = screen.findViewById(R.id.auto_run_list);
        assertEquals(2, grid.getChildCount());

        // Boot receivers come first: the first row's switch turns com.example.boot off.
        grid.getChildAt(0).findViewById(R.id.auto_run_item_state).performClick();
        assertTrue(host.settleUntil(() -> "共有1个已允许应用自启".equals(
                Host.texts(screen.findViewById(R.id.app_count)).get(0)), 10_000));
        assertTrue(commandRan("pm disable com.example.boot/com.example.boot.OnBoot"));

        // One-tap optimisation disables what is left and tells how many it did.
        screen.findViewById(R.id.all_app).performClick();
        assertTrue(host.settleUntil(() -> "已优化1款应用".equals(toastText()), 10_000));
        assertTrue(commandRan("pm disable com.example.net/com.example.net.OnNet"));
    }

    /** An app whose boot receiver is off but whose network receiver is on still starts by itself. */
    @Test
    public void anAppStillStartedByTheNetworkCountsAsAllowed() throws Exception {
        Host host = new Host();
        Host.root(true);
        ShellManager.setRootReady(true);
        ToolsHost.install("com.example.both");
        ToolsHost.receiver("com.example.both", "OnBoot", Intent.ACTION_BOOT_COMPLETED);
        ToolsHost.receiver("com.example.both", "OnNet", "android.net.conn.CONNECTIVITY_CHANGE");
        app.getPackageManager().setComponentEnabledSetting(new ComponentName("com.example.both", "com.example.both.OnBoot"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        Activity screen = host.launch(new Intent(app, AutoRunSettingActivity.class), 500);
        assertTrue(host.settleUntil(() -> "共有1个已允许应用自启".equals(
                Host.texts(screen.findViewById(R.id.app_count)).get(0)), 10_000));
    }

    @Test
    public void withoutRootOrAdbTheDialogClosesTheScreen() throws Exception {
        Host host = new Host();
        Activity screen = host.launch(new Intent(app, AutoRunSettingActivity.class), 300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        host.settle(100);
        assertTrue(screen.isFinishing());
    }

    private static boolean commandRan(String line) {
        try {
            return Host.deviceCommands().stream().anyMatch(c -> c.equals(line));
        } catch (Exception e) {
            return false;
        }
    }

    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((android.widget.TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }
}
