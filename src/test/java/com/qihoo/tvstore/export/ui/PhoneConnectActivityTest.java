package com.qihoo.tvstore.export.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.ManageHost;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.download.DownloadService;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Phone connect: a phone on the command socket (12334) connects, asks for an app by appid, and says bye. */
public class PhoneConnectActivityTest extends HostTest {
    private final StringBuffer replies = new StringBuffer();

    /** A phone's client: connects on loopback and collects what the box answers. */
    private Socket phone() throws Exception {
        Socket socket = null;
        for (int i = 0; socket == null && i < 50; i++) {
            try {
                socket = new Socket("127.0.0.1", 12334);
            } catch (java.net.ConnectException e) {
                host.settle(100);
            }
        }
        InputStream in = socket.getInputStream();
        new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = in.read(buf)) > 0; ) {
                    replies.append(new String(buf, 0, n, "UTF-8"));
                }
            } catch (Exception e) {
                // closed
            }
        }).start();
        return socket;
    }

    private void answered(String part) throws Exception {
        if (!host.settleUntil(() -> replies.toString().contains(part), 5000)) {
            fail(part + " not in " + replies);
        }
    }

    @Test
    public void phoneConnectsInstallsByAppidAndLeaves() throws Exception {
        PhoneConnectActivity activity = (PhoneConnectActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), PhoneConnectActivity.class), 300);
        assertTrue(activity.findViewById(R.id.fra_focus_left).isShown());
        Socket socket = phone();
        OutputStream out = socket.getOutputStream();

        out.write("{\"code\":1001,\"type\":1,\"msg\":\"Phone\"}#".getBytes("UTF-8"));
        answered("\"code\":1001");
        assertTrue(replies.toString(), replies.toString().contains("\"rlt\":200") && replies.toString().endsWith("#"));
        assertTrue(activity.findViewById(R.id.fra_focus_connect_left).isShown());
        assertFalse(activity.findViewById(R.id.fra_focus_left).isShown());
        assertEquals("Phone", activity.connectManager.lastMessage);

        out.write("{\"code\":1004,\"pkgname\":\"com.example.moviebox\"}#{\"code\":1003,\"type\":1,\"appid\":\"1001\",\"pkgname\":\"com.example.moviebox\"}#".getBytes("UTF-8"));
        answered("\"code\":1004,\"type\":1,\"pkgname\":\"com.example.moviebox\",\"rlt\":40,\"versioncode\":0}#");
        answered("\"code\":1003,\"type\":1,\"appid\":\"1001\",\"pkgname\":\"com.example.moviebox\",\"rlt\":20");
        assertNotNull(DownloadService.getDownloadManager(activity).getDownloadInfo("1001"));
        answered("\"code\":1003,\"action\":\"install\",\"type\":1,\"pkgname\":\"com.example.moviebox\",\"rlt\":200");

        out.write("{\"code\":1000}#".getBytes("UTF-8"));
        answered("finish");
        assertTrue(activity.findViewById(R.id.fra_focus_left).isShown());
        socket.close();
    }

    @Test
    public void phoneInstallsAnAppWhoseEarlierDownloadHasNoMd5() throws Exception {
        PhoneConnectActivity activity = (PhoneConnectActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), PhoneConnectActivity.class), 300);
        // an earlier download from a detail without MD5 that could not connect
        DownloadService.getDownloadManager(activity).addDownload("http://127.0.0.1:1/livetv.apk", "Live TV",
                activity.getFilesDir() + "/livetv.apk_temporary", "1002", "com.example.livetv", null, null, null, 18, true, false, true, null);
        Socket socket = phone();
        socket.getOutputStream().write("{\"code\":1001,\"type\":1,\"msg\":\"Phone\"}#{\"code\":1003,\"type\":1,\"appid\":\"1002\",\"pkgname\":\"com.example.livetv\"}#".getBytes("UTF-8"));
        answered("\"code\":1003,\"type\":1,\"appid\":\"1002\",\"pkgname\":\"com.example.livetv\",\"rlt\":20");
        socket.close();
    }

    @Test
    public void phoneUninstallsAnAppAndIsDroppedAfterTwentySecondsWithoutHeartbeat() throws Exception {
        ManageHost.install("com.example.chess", "Chess", 4096, 2000, false, true);
        PhoneConnectActivity activity = (PhoneConnectActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), PhoneConnectActivity.class), 300);
        Socket socket = phone();
        OutputStream out = socket.getOutputStream();
        out.write("{\"code\":1001,\"type\":1,\"msg\":\"Phone\"}#{\"code\":1002}#".getBytes("UTF-8"));
        answered("\"code\":1002,\"type\":1,\"rlt\":200");

        out.write("{\"code\":1006,\"pkgname\":\"com.example.chess\"}#".getBytes("UTF-8"));
        assertTrue(host.settleUntil(() -> !host.systemIntents.isEmpty(), 5000));
        Intent delete = host.systemIntents.get(host.systemIntents.size() - 1);
        assertEquals(Intent.ACTION_DELETE + " package:com.example.chess", delete.getAction() + " " + delete.getDataString());
        ManageHost.remove("com.example.chess"); // the user confirms in the system's dialog
        answered("\"code\":1006,\"action\":\"uninstall\",\"type\":1,\"pkgname\":\"com.example.chess\",\"rlt\":200");

        host.settle(21000);
        answered("finish");
        assertTrue(activity.findViewById(R.id.fra_focus_left).isShown());
        socket.close();
    }
}
