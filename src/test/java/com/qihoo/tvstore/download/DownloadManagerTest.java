package com.qihoo.tvstore.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.dialog.OutOfSpaceActivity;
import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.stub.StoreServer;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.seldefen.lib.http.HttpHandler.State;

/** The rules downloads rest on: where a file goes, the MD5 check, resuming after the network returns. */
public class DownloadManagerTest extends HostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void spaceChoosesExternalThenInternalElseOutOfSpace() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadManager manager = DownloadService.getDownloadManager(app);
        // twice the file and 50 MB must be free
        assertEquals(Environment.getExternalStorageDirectory() + "/360Qihoo/360TvStore/", manager.selectDownloadDir(100L << 20));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        assertEquals(manager.internalDirPath, manager.selectDownloadDir(100L << 20));
        assertNull(manager.selectDownloadDir(4L << 30));
        host.settle(0);
        assertTrue(host.top() instanceof OutOfSpaceActivity);
    }

    @Test
    public void spaceRunningOutOnTheInternalStoragePausesTheDownload() throws Exception {
        DetailInfo detail = StoredTasks.detail("1001");
        DownloadManager manager = DownloadService.getDownloadManager(app);
        DownloadInfo info = manager.addDownload(detail.data.link, detail.data.name,
                manager.selectDownloadDir(6144) + "1001.apk_temporary", "1001", detail.data.package_name, null, null,
                detail.data.md5, 1, false, true, true, null);
        Host.storage(40L << 20);
        assertTrue(host.settleUntil(() -> host.top() instanceof OutOfSpaceActivity, 5000));
        assertEquals(State.STOPPED, info.getState());
    }

    private DownloadInfo download(String appid, String md5) throws Exception {
        DetailInfo detail = StoredTasks.detail(appid);
        DownloadManager manager = DownloadService.getDownloadManager(app);
        DownloadInfo info = manager.addDownload(detail.data.link, detail.data.name,
                manager.selectDownloadDir(4096) + appid + ".apk_temporary", appid, detail.data.package_name, null, null,
                md5, 1, true, true, true, null);
        assertTrue(host.settleUntil(() -> info.getState() != State.WAITING && info.getState() != State.STARTED
                && info.getState() != State.LOADING, 10000));
        return info;
    }

    @Test
    public void md5CheckIgnoresCaseAndFailsAWrongFile() throws Exception {
        DownloadInfo good = download("3002", StoredTasks.detail("3002").data.md5.toUpperCase());
        assertTrue(good.getFileSavePath().endsWith("3002.apk"));
        assertTrue(host.settleUntil(() -> installs("pm install -r " + good.getFileSavePath()) > 0, 10000));

        DownloadInfo bad = download("2003", "0123456789abcdef0123456789abcdef");
        assertEquals(State.FAILURE, bad.getState());
        assertEquals(0, bad.getProgress());
        assertFalse(new File(bad.getFileSavePath()).exists());
        host.stopServices(); // the process ends: the task is kept as failed
        assertEquals(State.FAILURE, DownloadService.getDownloadManager(app).getDownloadInfo("2003").getState());
    }

    private void networkCutAndBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo up = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle(0);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(up);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void networkBackRetriesFailedTasks() throws Exception {
        DownloadInfo bad = download("2003", "0123456789abcdef0123456789abcdef");
        StoreServer server = Host.server();
        int before = server.requests().size();
        networkCutAndBack();
        assertTrue(host.settleUntil(() -> bad.getState() == State.FAILURE && server.requests().size() > before, 10000));
        assertEquals("apk/2003.apk", server.requests().get(before).path);
    }

    /** A task that failed in this run downloads again when the network returns and is installed once. */
    @Test
    public void restartedTaskInstallsOnce() throws Exception {
        // the earlier run left more bytes than the APK has: resumed, the file fails its MD5 check
        StoredTasks.store(host, app, "3003", State.WAITING, 16, 4096);
        DownloadInfo task = DownloadService.getDownloadManager(app).getDownloadInfo("3003");
        assertTrue(host.settleUntil(() -> task.getState() == State.FAILURE, 10000));
        networkCutAndBack();
        String install = "pm install -r " + task.getFileSavePath();
        assertTrue(host.settleUntil(() -> installs(install) == 1, 10000));
        assertFalse(host.settleUntil(() -> installs(install) > 1, 2000));
    }

    /** How often the device ran the command. */
    private static int installs(String command) {
        try {
            return java.util.Collections.frequency(Host.deviceCommands(), command);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void startingNoTaskDoesNothing() throws Exception {
        DownloadService.getDownloadManager(app).startDownload(null, null);
    }
}
