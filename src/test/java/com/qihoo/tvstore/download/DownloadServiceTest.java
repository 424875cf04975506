package com.qihoo.tvstore.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.seldefen.lib.http.HttpHandler.State;

/** The download service: started by the app, its receivers, its counts, and tasks kept over a restart. */
public class DownloadServiceTest extends HostTest {
    @Test
    public void countsPackageAddedAndRestartKeepPausedTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadInfo done = StoredTasks.store(host, app, "1001", State.SUCCESS, 230, 6144);
        List<Intent> counts = new ArrayList<>();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                counts.add(intent);
            }
        }, new android.content.IntentFilter("com.qihoo.tvstore.DOWNLOAD_NUM"));
        // a link that answers nothing keeps its task loading
        List<Socket> held = new ArrayList<>();
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    held.add(silent.accept());
                }
            } catch (Exception e) {
            }
        }).start();
        DownloadManager manager = DownloadService.getDownloadManager(app);
        DownloadInfo loading = manager.addDownload("http://127.0.0.1:" + silent.getLocalPort() + "/a.apk?x=1", "Slow", manager.selectDownloadDir(100) + "slow.apk_temporary",
                "9", "com.example.slow", null, null, null, 1, false, true, true, null);
        host.settle(100);
        assertTrue(host.services.containsKey(DownloadService.class.getName()));
        Intent last = counts.get(counts.size() - 1);
        assertEquals(1, last.getIntExtra("loading_num", -1));
        assertEquals(1, last.getIntExtra("undone_num", -1));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.moviebox")));
        host.settle(100);
        assertNull(manager.getDownloadInfo("1001"));
        assertFalse(new File(done.getFileSavePath()).exists());
        assertEquals(app.getString(R.string.toast_download_end, "Movie Box"),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        host.stopServices();
        DownloadInfo again = DownloadService.getDownloadManager(app).getDownloadInfo("9");
        assertEquals(State.STOPPED, again.getState());
        assertEquals(loading.getFileSavePath(), again.getFileSavePath());
        silent.close();
    }
}
