package com.qihoo.tvstore.autoboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.ToolsHost;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.receiver.BootActionReceiver;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AutoBootSettingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Test
    public void pickedAppIsStoredAndLaunchedAtBoot() throws Exception {
        Host host = new Host();
        ToolsHost.install("com.example.video");
        PrefsHelper.putBoolean(app, "auto_helper", false);
        Activity screen = host.launch(new Intent(app, AutoBootSettingActivity.class), 500);
        ViewGroup rows = screen.findViewById(R.id.auto_boot_list_linear);
        int row = Host.texts(rows).indexOf("video");
        // Row 0 is "none"; the app rows follow in list order.
        rows.getChildAt(row).performClick();
        assertEquals("com.example.video", PrefsHelper.getString2(app, "autoBootApp"));
        assertEquals("video", PrefsHelper.getString2(app, "autoBootAppName"));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootActionReceiver.class));
        host.settle(200);
        assertTrue(host.systemIntents.stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getPackageName().equals("com.example.video")));

        // "None" clears the choice.
        rows.getChildAt(0).performClick();
        assertEquals("", PrefsHelper.getString2(app, "autoBootApp"));
    }

    @Test
    public void anUninstalledChoiceShowsNoneChecked() throws Exception {
        Host host = new Host();
        PrefsHelper.putString(app, "autoBootApp", "com.example.gone");
        PrefsHelper.putBoolean(app, "auto_helper", false);
        Activity screen = host.launch(new Intent(app, AutoBootSettingActivity.class), 500);
        ViewGroup rows = screen.findViewById(R.id.auto_boot_list_linear);
        assertEquals("", PrefsHelper.getString2(app, "autoBootApp"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.selected_icon).getVisibility());
    }
}
