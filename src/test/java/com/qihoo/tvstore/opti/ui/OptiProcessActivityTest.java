package com.qihoo.tvstore.opti.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import com.qihoo.tvstore.HostActivityManager;
import com.qihoo.tvstore.HostPackageManager;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.OptiHost;
import com.qihoo.tvstore.config.CpflStore;
import com.qihoo.tvstore.receiver.OptiProcessReceiver;
import com.qihoo.tvstore.tools.SystemResourceInfo;
import com.qihoo.tvstore.utils.CommonParams;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(shadows = {HostActivityManager.class, HostPackageManager.class})
public class OptiProcessActivityTest extends HostTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final OptiHost device = new OptiHost();
    // On a device the killed processes are part of its used memory: sized from the machine's used
    // share (/proc/meminfo, as the screen reads it), they free at least 1 point and less than is used.
    private final int kb = freedKb();

    private static int freedKb() {
        long total = SystemResourceInfo.getTotalMemory();
        long half = (total - SystemResourceInfo.getAvailableMemory()) / 2;
        // Below 2 GiB: the app counts a process's bytes in an int.
        return (int) Math.min(Math.max(half, total / 100 + 1), 2_000_000);
    }

    @Before
    public void setUp() throws Exception {
        OptiHost.freshProcess();
        OptiHost.install("com.example.player", false, 0, 0);
        OptiHost.install("com.example.kept", false, 0, 0);
        OptiHost.install("com.example.system", true, 0, 0);
        device.run("com.example.player", 201, kb);
        device.run("com.example.kept", 202, kb);
        device.run("com.example.system", 203, kb);
        device.run(app.getPackageName(), 204, kb);
        new CpflStore(app).saveList(Arrays.asList("com.example.kept"));
    }

    /** The screen as the receiver opens it, once the app's loopers and threads have run. */
    private Activity openFromReceiver() throws Exception {
        app.sendBroadcast(new Intent().setClass(app, OptiProcessReceiver.class));
        host.settle(100);
        Activity screen = host.top();
        assertTrue(OptiHost.waitFor(host, screen::isFinishing, 60_000));
        return screen;
    }

    @Test
    public void killsUserProcessesExceptIgnoredAndShowsWhatWasReleased() throws Exception {
        Activity screen = openFromReceiver();
        assertEquals(OptiProcessActivity.class, screen.getClass());
        String title = ((android.widget.TextView) screen.findViewById(
                com.qihoo.tvstore.R.id.opti_process_dialog_app_list_title)).getText().toString();
        assertTrue(title, title.startsWith("释放内存 " + CommonParams.formatSize(kb) + "，提升 "));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The kept (ignored) app runs after the player: had it been killed it would be the last one.
        assertEquals("com.example.player", shadowOf(am).getBackgroundPackage());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.qihoo.tvstore.receiver.MainManagerReceiver.action.REFRESH_FREE_MEM_PERCENT"
                        .equals(i.getAction())).findFirst().get();
        assertTrue(sent.hasExtra("freeMemPercent"));
    }

    @Test
    public void withinThirtySecondsOfACleanThereIsNoNeed() throws Exception {
        openFromReceiver();
        Activity again = openFromReceiver();
        String title = ((android.widget.TextView) again.findViewById(
                com.qihoo.tvstore.R.id.opti_process_dialog_app_list_title)).getText().toString();
        assertEquals("刚刚清理过，无需再次清理", title);
    }
}
