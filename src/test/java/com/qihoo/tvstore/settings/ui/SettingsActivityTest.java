package com.qihoo.tvstore.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.boothelper.BootHelperActivity;
import com.qihoo.tvstore.preferences.PrefsHelper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    /** The boot helper's settings button opens the screen; its rows flip the helper settings. */
    @Test
    public void rowsFlipTheHelperSettings() throws Exception {
        Host host = new Host();
        host.launch(new Intent(app, BootHelperActivity.class), 300).findViewById(R.id.boot_helper_setting).performClick();
        host.settle(200);
        Activity screen = host.top();
        assertEquals(SettingsActivity.class, screen.getClass());
        assertTrue(Host.texts(screen.findViewById(R.id.settings_auto_desktop_helper)).contains("已关闭"));

        screen.findViewById(R.id.settings_auto_desktop_helper).performClick();
        assertTrue(PrefsHelper.getBoolean2(app, "auto_desktop_helper", false));
        screen.findViewById(R.id.settings_auto_helper).performClick();
        assertFalse(PrefsHelper.getBoolean2(app, "auto_helper", true));
        assertTrue(Host.texts(screen.findViewById(R.id.settings_auto_helper)).contains("已关闭"));
    }
}
