package com.qihoo.tvstore.hotapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.dialog.InstallFactoryDialog;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.download.StoredTasks;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.seldefen.lib.DbManager;
import org.seldefen.lib.http.HttpHandler.State;

/** The hot apps grid installs an app in place and then opens it; a task is managed on its item. */
public class HotAppActivityTest extends HostTest {
    /** An item's clickable layout: the adapter gives it the row position as its id. */
    private static View item(ViewGroup grid, int position) {
        return ((ViewGroup) grid.getChildAt(position)).getChildAt(0);
    }

    private static BaseFactoryDialog click(ViewGroup grid, int position) {
        item(grid, position).performClick();
        return (BaseFactoryDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void installsFromTheGridThenOpensTheInstalledApp() throws Exception {
        HotAppActivity activity = (HotAppActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), HotAppActivity.class), 500);
        ViewGroup grid = activity.findViewById(R.id.gridview);
        host.settleUntil(() -> grid.getChildCount() == 4, 3000);
        assertTrue(Host.texts(grid.getChildAt(0)).contains("Movie Box"));

        item(grid, 0).performClick();
        ((InstallFactoryDialog) ShadowDialog.getLatestDialog()).downloadButton.performClick();
        assertNotNull(DownloadService.getDownloadManager(activity).getDownloadInfo("1001"));
        // the finished download is installed by the device's pm, then the app is opened in place
        assertTrue(host.settleUntil(() -> activity.getPackageManager().getLaunchIntentForPackage("com.example.moviebox") != null, 10000));
        host.settle(300);
        BaseFactoryDialog open = click(grid, 0);
        assertEquals(activity.getString(R.string.open_now), open.leftButton.getText().toString());
        open.leftButton.performClick();
        host.settle(100);
        assertEquals("com.example.moviebox", host.systemIntents.get(host.systemIntents.size() - 1).getComponent().getPackageName());
    }

    @Test
    public void taskItemsShowProgressAndPauseContinueInstallOrRemove() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadInfo half = StoredTasks.store(host, app, "1001", State.STOPPED, 230, 3072);
        StoredTasks.store(host, app, "1002", State.SUCCESS, 18, 5120);
        // Movie Box's link now answers nothing, so once continued its task stays loading
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        half.setDownloadUrl("http://127.0.0.1:" + silent.getLocalPort() + "/1001.apk?x=1");
        DbManager.create(app).saveOrUpdate(half);
        HotAppActivity activity = (HotAppActivity) host.launch(new Intent(app, HotAppActivity.class), 500);
        ViewGroup grid = activity.findViewById(R.id.gridview);
        host.settleUntil(() -> grid.getChildCount() == 4, 3000);
        assertEquals(50, ((ProgressBar) grid.getChildAt(0).findViewById(R.id.progressbar)).getProgress());
        assertTrue(Host.texts(grid.getChildAt(0)).contains(app.getString(R.string.detail_state_stoped)));
        assertTrue(Host.texts(grid.getChildAt(1)).contains(app.getString(R.string.install_click)));
        DownloadManager manager = DownloadService.getDownloadManager(app);

        click(grid, 1).leftButton.performClick();
        host.settle(0);
        assertEquals("application/vnd.android.package-archive", host.systemIntents.get(host.systemIntents.size() - 1).getType());
        click(grid, 1).rightButton.performClick();
        assertNull(manager.getDownloadInfo("1002"));

        BaseFactoryDialog dialog = click(grid, 0);
        assertEquals(app.getString(R.string.continuing), dialog.leftButton.getText().toString());
        dialog.leftButton.performClick();
        host.settle(200);
        dialog = click(grid, 0);
        assertEquals(app.getString(R.string.pause), dialog.leftButton.getText().toString());
        dialog.leftButton.performClick();
        assertEquals(State.STOPPED, manager.getDownloadInfo("1001").getState());
        click(grid, 0).rightButton.performClick();
        assertNull(manager.getDownloadInfo("1001"));
        silent.close();
    }
}
