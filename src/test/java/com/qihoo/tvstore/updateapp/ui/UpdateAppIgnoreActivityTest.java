package com.qihoo.tvstore.updateapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.dialog.UpdateFactoryDialog;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: "ignore" drops an app from the list into files/update_ignore.ini; the ignore page gives it back. */
public class UpdateAppIgnoreActivityTest extends HostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ignoreThenUnignore() throws Exception {
        UpdateAppActivityTest.install("com.example.moviebox", 100);
        UpdateAppActivityTest.install("com.example.roadracer", 30);
        AppUpdateManager.getInstance(app).checkUpdate(); // the startup request
        UpdateAppActivity list = (UpdateAppActivity) host.launch(new Intent(app, UpdateAppActivity.class), 0);
        assertTrue(host.settleUntil(() -> list.adapter != null && list.adapter.getCount() == 2, 5000));

        UpdateAppActivityTest.cell(list).performClick();
        String ignored = list.adapter.items.get(0).package_name;
        ((UpdateFactoryDialog) ShadowDialog.getLatestDialog()).ignoreButton.performClick();
        host.settle(300);
        assertEquals(1, list.adapter.getCount());
        assertEquals("忽略的升级(1)", list.ignoreButton.getText().toString());
        assertEquals(java.util.List.of(ignored), FileUtils.readFileLines(app, "update_ignore.ini"));

        list.ignoreButton.performClick();
        host.settle(300);
        UpdateAppIgnoreActivity page = (UpdateAppIgnoreActivity) host.top();
        assertEquals(1, page.adapter.getCount());
        page.adapter.onItemClick(null, 0);
        ((BaseFactoryDialog) ShadowDialog.getLatestDialog()).leftButton.performClick();
        host.settle(300);
        assertTrue(FileUtils.readFileLines(app, "update_ignore.ini").isEmpty());
        assertEquals(2, list.adapter.getCount());
    }
}
