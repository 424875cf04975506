package com.qihoo.tvstore.boothelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.ToolsHost;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.receiver.BootActionReceiver;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.seldefen.lib.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BootHelperActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    /** At boot the helper lists the most-used app, launches it on a click and closes itself after 30 s without a key. */
    @Test
    public void bootShowsMostUsedAppsAndClosesWhenIdle() throws Exception {
        Host host = new Host();
        ToolsHost.install("com.example.video");
        app.getSharedPreferences("often_apps_manager", Context.MODE_PRIVATE).edit().putInt("com.example.video", 3).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootActionReceiver.class));
        host.settle(500);
        Activity helper = host.top();
        assertEquals(BootHelperActivity.class, helper.getClass());
        GridView grid = helper.findViewById(R.id.boot_helper_gridview);
        assertEquals("video", Host.texts(grid.getChildAt(0)).get(0));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.settle(100);
        assertTrue(host.systemIntents.stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getPackageName().equals("com.example.video")));

        host.settle(31_000);
        assertTrue(helper.isFinishing());
    }

    /** An app without a launcher activity is not offered at boot, however often it was counted. */
    @Test
    public void bootOffersNoAppThatCannotBeLaunched() throws Exception {
        Host host = new Host();
        ToolsHost.install("com.example.tuner");
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.tuner", "com.example.tuner.Main"));
        app.getSharedPreferences("often_apps_manager", Context.MODE_PRIVATE).edit().putInt("com.example.tuner", 3).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootActionReceiver.class));
        host.settle(500);
        assertEquals(null, host.top());
    }

    /** At screen on, with no update, the first tip is the server's recommendation, whose poster opens its detail page. */
    @Test
    public void screenOnShowsTheRecommendationTip() throws Exception {
        Host host = new Host();
        ToolsHost.install("com.example.video");
        app.getSharedPreferences("often_apps_manager", Context.MODE_PRIVATE).edit().putInt("com.example.video", 3).commit();
        AppConfig.loadSettings(app); // as the start screen has done in this process (StartupThread)
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        host.settle(3000);
        Activity helper = host.top();
        assertEquals(View.VISIBLE, helper.findViewById(R.id.boot_helper_recommand).getVisibility());
        helper.findViewById(R.id.boot_helper_update_view).performClick();
        host.settle(300);
        assertEquals(DetailActivity.class, host.top().getClass());
    }
}
