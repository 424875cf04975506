package com.qihoo.tvstore.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.dialog.UpCrashDialog;
import com.qihoo.tvstore.receiver.BootActionReceiver;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: leaving the home screen, and the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ExitTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    private static boolean bootReceiverEnabled() {
        try {
            for (String line : Host.deviceCommands()) {
                if (line.startsWith("pm enable") && line.contains("BootActionReceiver")) {
                    return true;
                }
            }
        } catch (java.io.IOException e) {
        }
        return false;
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        Host host = new Host();
        MainActivity home = (MainActivity) host.launch(new Intent(app, MainActivity.class), 800);
        ComponentName boot = new ComponentName(app, BootActionReceiver.class);
        app.getPackageManager().setComponentEnabledSetting(boot, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        home.onBackPressed();
        assertEquals(app.getString(R.string.confirm_exit), HomeTest.toast());
        host.settle(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        host.settle(500);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(Host.deviceCommands().toString(), host.settleUntil(() -> bootReceiverEnabled(), 5000));
    }

    @Test
    public void downloadFailureDialogOffersResume() throws Exception {
        MainActivity home = (MainActivity) new Host().launch(new Intent(app, MainActivity.class), 800);
        home.showDownloadFailureDialog(0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpCrashDialog);
        home.showDownloadFailureDialog(2);
        UpCrashDialog dialog = (UpCrashDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.download_failure_text, 2), dialog.desc3.getText().toString());
        assertEquals(app.getString(R.string.download_failure_resume), dialog.leftButton.getText().toString());
        dialog.rightButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineShowsNoNetworkDialogAndManagerTab() throws Exception {
        Host host = new Host();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity home = (MainActivity) host.launch(new Intent(app, MainActivity.class), 800);
        BaseFactoryDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof BaseFactoryDialog) {
                dialog = (BaseFactoryDialog) shown;
            }
        }
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.no_intenet), dialog.desc1.getText().toString());
        assertEquals(5, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        dialog.leftButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
