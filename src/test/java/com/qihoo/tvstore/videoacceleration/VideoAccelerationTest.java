package com.qihoo.tvstore.videoacceleration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.ToolsHost;
import com.qihoo.tvstore.conf.service.ConfService;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.rootperm.ShellManager;
import com.qihoo.tvstore.stub.StoreServer;
import java.util.Collections;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VideoAccelerationTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @After
    public void noRoot() {
        ShellManager.setRootReady(false);
    }

    /** The switch is on until the user turns it off; the hours come from the manager's totals. */
    @Test
    public void switchAndHours() throws Exception {
        Host host = new Host();
        PrefsHelper.putLong(app, "video_acceleration_total_time", 150 * 60_000L);
        Activity screen = host.launch(new Intent(app, VideoAccelerationActivity.class), 300);
        assertEquals("2.5小时", Host.texts(screen.findViewById(R.id.video_total_time)).get(0));
        Button button = screen.findViewById(R.id.btn_video_operation);
        assertEquals("关闭加速", button.getText().toString());
        button.performClick();
        assertFalse(PrefsHelper.getBoolean2(app, "video_accelerate_switch", true));
        assertEquals("开启加速", button.getText().toString());
    }

    /** A listed video app in front: other apps' network is blocked, the rest is cleaned and counted; so is one the updated config lists. */
    @Test
    public void videoAppInFrontIsAccelerated() throws Exception {
        Host host = new Host();
        ShellManager.setRootReady(true);
        ToolsHost.install("com.example.moviebox");
        int other = ToolsHost.install("com.example.other").uid;
        StoreServer server = Host.server();
        // The manager TvApplication started follows the front app after its first minute.
        host.settle(61_000);

        front("com.example.moviebox");
        assertTrue(host.settleUntil(() -> server.requests().stream()
                .anyMatch(r -> r.path.equals("stat") && "6".equals(r.params.get("type"))), 20_000));
        assertTrue(Host.deviceCommands().contains("iptables -A tvstore_accelerate -m owner --uid-owner " + other + " -j DROP"));
        assertEquals(1, PrefsHelper.getInt(app, "video_acceleration_count", 0));

        // After the config update the next start's manager accelerates an app only the server's list names.
        ToolsHost.install("com.example.musichall");
        ConfService.start(app);
        assertTrue(host.settleUntil(() -> PrefsHelper.loadTimestamp(app, "accelerate_list.ini") > 0, 8000));
        new VideoAccelerationManager(app).start(); // as TvApplication starts it
        host.settle(61_000);
        front("com.example.musichall");
        assertTrue(host.settleUntil(() -> PrefsHelper.getInt(app, "video_acceleration_count", 0) == 2, 20_000));
    }

    private void front(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
