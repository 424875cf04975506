package com.qihoo.tvstore.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.receiver.OptiProcessReceiver;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 5: the receivers of the start and the home screen, registered as the code implies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    private List<String> receiversOf(Intent intent) {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    @Test
    public void manifestReceivers() {
        assertTrue(receiversOf(new Intent(Intent.ACTION_BOOT_COMPLETED)).contains("com.qihoo.tvstore.receiver.BootActionReceiver"));
        assertTrue(receiversOf(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb")))
                .contains("com.qihoo.tvstore.receiver.MountReceiver"));
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, OptiProcessReceiver.class)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opti = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qihoo.tvstore.opti.ui.OptiProcessActivity", opti.getComponent().getClassName());
        assertTrue(opti.getBooleanExtra("isNeedGetFreeMemPercent", false));
    }

    @Test
    public void homeReceiversShowCounts() throws Exception {
        Host host = new Host();
        MainActivity home = (MainActivity) host.launch(new Intent(app, MainActivity.class), 800);
        app.sendBroadcast(new Intent("com.qihoo.tvstore.UPDATEAPP_NUM").putExtra("updateapp_data", 3));
        host.settle(100);
        View manager = home.pages.get(5);
        assertTrue(Host.texts(manager.findViewById(R.id.switch_update_manager)).contains("3"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_manager).findViewById(R.id.text_tab_tip).getVisibility());
        assertEquals("3", ((TextView) home.findViewById(R.id.text_update_num)).getText().toString());
        app.sendBroadcast(new Intent("com.qihoo.tvstore.DOWNLOAD_NUM").putExtra("loading_num", 2).putExtra("undone_num", 4));
        host.settle(100);
        assertTrue(Host.texts(manager.findViewById(R.id.switch_download_manager)).contains("2"));
        assertEquals("2", ((TextView) home.findViewById(R.id.text_download_num)).getText().toString());
    }
}
