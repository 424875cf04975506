package com.qihoo.tvstore.hotapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.dialog.InstallFactoryDialog;
import com.qihoo.tvstore.download.DownloadService;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The hot apps grid installs an app in place and then opens it. */
public class HotAppActivityTest extends HostTest {
    /** The first item's clickable layout: the adapter gives it the row position as its id. */
    private static View item(ViewGroup grid) {
        return ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void installsFromTheGridThenOpensTheInstalledApp() throws Exception {
        HotAppActivity activity = (HotAppActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), HotAppActivity.class), 500);
        ViewGroup grid = activity.findViewById(R.id.gridview);
        host.settleUntil(() -> grid.getChildCount() == 4, 3000);
        assertTrue(Host.texts(grid.getChildAt(0)).contains("Movie Box"));

        item(grid).performClick();
        ((InstallFactoryDialog) ShadowDialog.getLatestDialog()).downloadButton.performClick();
        assertNotNull(DownloadService.getDownloadManager(activity).getDownloadInfo("1001"));
        // the finished download is installed by the device's pm, then the app is opened in place
        assertTrue(host.settleUntil(() -> activity.getPackageManager().getLaunchIntentForPackage("com.example.moviebox") != null, 10000));
        host.settle(300);
        item(grid).performClick();
        BaseFactoryDialog open = (BaseFactoryDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.open_now), open.leftButton.getText().toString());
        open.leftButton.performClick();
        host.settle(100);
        assertEquals("com.example.moviebox", host.systemIntents.get(host.systemIntents.size() - 1).getComponent().getPackageName());
    }
}
