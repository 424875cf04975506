package com.qihoo.tvstore.supermode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.rootperm.ShellManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SuperModeOpeningActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    /** The spinner asks su for root, then closes with 20 (super mode on) or 21 (off) for the caller's result dialog. */
    @Test
    public void spinsUntilTheServicesReportThenGivesTheResult() throws Exception {
        Host host = new Host();
        ShellManager.setRootReady(false);
        host.launch(new Intent(app, SuperModeOpeningActivity.class), 100);
        Activity screen = host.last();
        assertEquals(SuperModeOpeningActivity.class, screen.getClass());
        assertTrue(host.settleUntil(screen::isFinishing, 20_000));
        assertTrue(Host.deviceCommands().contains("su -c id"));
        assertEquals(TvApplication.getSuperModeHelper().isSuperMode() ? 20 : 21, shadowOf(screen).getResultCode());
    }
}
