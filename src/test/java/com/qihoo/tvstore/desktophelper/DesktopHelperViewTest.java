package com.qihoo.tvstore.desktophelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.ToolsHost;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.rootperm.ShellManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DesktopHelperViewTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    private DesktopHelperView pressHome(Host host) throws Exception {
        // As the system sends it: to receivers registered at run time only.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY));
        host.settle(200);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            if (view instanceof DesktopHelperView) {
                return (DesktopHelperView) view;
            }
        }
        return null;
    }

    @After
    public void noRoot() {
        ShellManager.setRootReady(false);
    }

    @Test
    public void homeKeyShowsFrequentAppsThatLaunchAndReboot() throws Exception {
        Host host = new Host();
        ShellManager.setRootReady(true);
        ToolsHost.install("com.example.video");
        app.getSharedPreferences("often_apps_manager", Context.MODE_PRIVATE).edit().putInt("com.example.video", 3).commit();
        assertEquals(null, pressHome(host));

        PrefsHelper.putBoolean(app, "auto_desktop_helper", true);
        DesktopHelperView helper = pressHome(host);
        ViewGroup top = helper.findViewById(R.id.desktop_often_item_content_top);
        assertEquals("video", Host.texts(top.getChildAt(0)).get(0));
        top.getChildAt(0).performClick();
        host.settle(100);
        assertTrue(host.systemIntents.stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getPackageName().equals("com.example.video")));
        assertFalse(DesktopHelperView.isShowing);

        pressHome(host).findViewById(R.id.desktop_helper_reboot).performClick();
        assertTrue(host.settleUntil(() -> {
            try {
                return Host.deviceCommands().stream().anyMatch(c -> c.trim().equals("reboot"));
            } catch (Exception e) {
                return false;
            }
        }, 10_000));
    }
}
