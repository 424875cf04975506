package com.qihoo.tvstore.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.dialog.UpgradeFactoryDialog;
import com.qihoo.tvstore.info.UpgradeInfo;
import com.qihoo.tvstore.stub.StoreServer;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: the version check finds the server's newer build, downloads it with progress and opens the installer. */
public class UpgradeManagerTest extends HostTest {

    @Test
    public void newerVersionDownloadedAndInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeManager manager = new UpgradeManager(activity);
        manager.fetchConfig();
        assertTrue(host.settleUntil(() -> manager.upgradeDialog != null && manager.upgradeDialog.isShowing(), 5000));
        StoreServer.Request check = null;
        for (StoreServer.Request r : Host.server().requests()) {
            if (r.path.equals("upgrade")) {
                check = r;
            }
        }
        assertEquals("tvzhushou", check.headers.get("x-product"));
        assertEquals("New version 1.1", manager.upgradeDialog.desc1.getText().toString());
        assertEquals("以后再说", manager.upgradeDialog.rightButton.getText().toString());
        assertTrue(manager.upgradeDialog.desc3.isShown() && manager.upgradeDialog.tipImage.isShown());

        manager.upgradeDialog.leftButton.performClick();
        assertTrue(host.settleUntil(() -> !host.systemIntents.isEmpty(), 8000));
        Intent install = host.systemIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("tvstore.apk"));
        assertEquals("100%", manager.upgradeDialog.desc3.getText().toString());
    }

    /** A mandatory upgrade offers "exit" instead of "later", and Back does not leave it. */
    @Test
    public void mandatoryUpgradeCannotBeDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeManager manager = new UpgradeManager(activity);
        UpgradeInfo info = new com.google.gson.Gson().fromJson("{\"errno\":\"1000\",\"updateinfo\":{\"url\":\"http://x/a.apk\","
                + "\"md5\":\"0\",\"mandatory\":\"1\",\"version_name\":\"2.0\"}}", UpgradeInfo.class);
        assertTrue(!manager.isUpgradeInfoInvalid(info));
        UpgradeManager.requestUpgradeDialog(manager, info);
        UpgradeFactoryDialog dialog = manager.upgradeDialog;
        assertEquals("退出应用", dialog.rightButton.getText().toString());
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }
}
