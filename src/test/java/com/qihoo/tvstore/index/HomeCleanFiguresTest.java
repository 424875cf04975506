package com.qihoo.tvstore.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostActivityManager;
import com.qihoo.tvstore.HostPackageManager;
import com.qihoo.tvstore.OptiHost;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.tools.SystemResourceInfo;
import com.qihoo.tvstore.ui.support.MainRecommendViewBase;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home screen's cleaning figures: what memory a clean would free, and the package caches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostActivityManager.class, HostPackageManager.class}, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeCleanFiguresTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Test
    public void showsCacheSizeAndPassesFreeablePercent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OptiHost.freshProcess();
        MainActivity.needsRefresh = true; // as a new process starts
        long totalKb = SystemResourceInfo.getTotalMemory();
        int kb = (int) Math.min(totalKb / 20, 1_000_000);
        OptiHost.install("com.example.player", false, 5 * 1024 * 1024, 0);
        new OptiHost().run("com.example.player", 401, kb);

        Host host = new Host();
        MainActivity home = (MainActivity) host.launch(new Intent(app, MainActivity.class), 0);
        int percent = (int) (kb * 100L / totalKb);
        // The featured page shows the package caches a clean would free.
        assertTrue(OptiHost.waitFor(host, () -> Host.texts(home.recommendLayout).contains("可清理5.00M"), 10_000));
        // Its memory tile hands what the scan found to the memory clean screen.
        ((MainRecommendViewBase) home.recommendLayout.findViewById(R.id.switch_14)).getFocusView().performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(percent, opened.getIntExtra("predictPercent", -1));
    }
}
