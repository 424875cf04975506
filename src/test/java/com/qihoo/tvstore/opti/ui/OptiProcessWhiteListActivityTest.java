package com.qihoo.tvstore.opti.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostActivityManager;
import com.qihoo.tvstore.HostPackageManager;
import com.qihoo.tvstore.OptiHost;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.CpflStore;
import com.qihoo.tvstore.stub.StoreServer;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostActivityManager.class, HostPackageManager.class}, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class OptiProcessWhiteListActivityTest {
    private static StoreServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.server();
    }

    @Test
    public void tickedProcessesAreSavedAndUploaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        OptiHost device = new OptiHost();
        OptiHost.install("com.example.player", false, 0, 0);
        OptiHost.install("com.example.radio", false, 0, 0);
        device.run("com.example.player", 301, 1024);
        device.run("com.example.radio", 302, 1024);
        device.run(app.getPackageName(), 303, 1024);

        ActivityController<OptiProcessWhiteListActivity> controller = Robolectric.buildActivity(
                OptiProcessWhiteListActivity.class, new Intent(app, OptiProcessWhiteListActivity.class)).setup();
        Activity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(OptiHost.waitFor(host, () -> list.getChildCount() == 2, 5_000));
        TextView name = list.getChildAt(0).findViewById(R.id.opti_whitelist_item_name);
        assertEquals("player", name.getText().toString());
        list.getChildAt(0).performClick();
        host.settle(100);
        // The user leaves the screen (back): paused, then destroyed.
        screen.onBackPressed();
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("com.example.player"), new CpflStore(app).readList());
        assertTrue(OptiHost.waitFor(host, () -> server.requests().stream().anyMatch(r -> r.path.equals("whitelist")
                && "[\"com.example.player\"]".equals(r.params.get("ignore"))), 5_000));
    }
}
