package com.qihoo.tvstore.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.OutOfSpaceActivity;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.download.StoredTasks;
import com.qihoo.tvstore.stub.StoreServer;
import com.qihoo.tvstore.utils.CommonParams;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.seldefen.lib.http.HttpHandler.State;

/** The detail page against the stand-in server: the app, its screenshots, downloading and installing it. */
public class DetailActivityTest extends HostTest {
    private DetailActivity open(String appid) throws Exception {
        DetailActivity activity = (DetailActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(),
                DetailActivity.class).putExtra("appid", appid), 0);
        assertTrue(host.settleUntil(() -> activity.detailInfo != null, 5000));
        return activity;
    }

    private boolean installed(String apk) {
        try {
            return Host.deviceCommands().contains("pm install -r " + apk);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void showsServerAppAndScreenshotOpensPager() throws Exception {
        DetailActivity activity = open("1001");
        assertEquals("Movie Box", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.lay_img_3).isShown());
        assertFalse(activity.findViewById(R.id.lay_img_4).isShown());
        activity.findViewById(R.id.lay_img_2).performClick();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertTrue(pager.isShown());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pausedTaskContinuesWithRangeAndInstalls() throws Exception {
        DownloadInfo stored = StoredTasks.store(host, RuntimeEnvironment.getApplication(), "1002", State.STOPPED, 18, 2000);
        DetailActivity activity = open("1002");
        Button pause = activity.findViewById(R.id.btn_pause);
        assertEquals(activity.getString(R.string.continuing), pause.getText().toString());
        pause.performClick();
        String apk = stored.getFileSavePath().replace("_temporary", "");
        assertTrue(host.settleUntil(() -> installed(apk), 10000));
        List<StoreServer.Request> requests = Host.server().requests();
        StoreServer.Request last = requests.get(requests.size() - 1);
        assertEquals("apk/1002.apk", last.path);
        assertEquals("bytes=2000-", last.headers.get("range"));
    }

    @Test
    public void continuedTaskShowsItsPercentAndPausesOffline() throws Exception {
        DownloadInfo stored = StoredTasks.store(host, RuntimeEnvironment.getApplication(), "1002", State.STOPPED, 18, 2000);
        DetailActivity activity = open("1002");
        Button pause = activity.findViewById(R.id.btn_pause);
        pause.performClick();
        assertEquals(activity.getString(R.string.detail_state_percent, (int) (2000 * 100 / stored.getFileLength())),
                activity.percentText.getText().toString());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        pause.performClick();
        assertEquals(activity.getString(R.string.continuing), pause.getText().toString());
    }

    @Test
    public void downloadInstallsThenPageOffersOpenAndUninstall() throws Exception {
        DetailActivity activity = open("1003");
        activity.findViewById(R.id.btn_download).performClick();
        String apk = activity.getFilesDir() + "/360TvStore/" + CommonParams.md5(activity.detailInfo.data.link) + ".apk";
        assertTrue(host.settleUntil(() -> activity.findViewById(R.id.btn_open).isShown()
                && DownloadService.getDownloadManager(activity).getDownloadInfo("1003") == null, 10000));
        assertTrue(installed(apk));
        assertFalse(new File(apk).exists());
        activity.findViewById(R.id.btn_open).performClick();
        activity.findViewById(R.id.btn_uninstall).performClick();
        host.settle(0);
        List<String> asked = new ArrayList<>();
        for (Intent intent : host.systemIntents) {
            asked.add(intent.getAction() + " " + (intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getDataString()));
        }
        assertTrue(asked.toString(), asked.contains(Intent.ACTION_MAIN + " com.example.musichall"));
        assertTrue(asked.contains(Intent.ACTION_DELETE + " package:com.example.musichall"));
    }

    @Test
    public void downloadAsksFirstForHandOperationAndOlderPausedVersion() throws Exception {
        DetailActivity hand = open("2002");
        hand.findViewById(R.id.btn_download).performClick();
        assertEquals(hand.getString(R.string.detail_dialog_hand), hand.dialog.desc1.getText().toString());
        assertNull(DownloadService.getDownloadManager(hand).getDownloadInfo("2002"));

        StoredTasks.store(host, RuntimeEnvironment.getApplication(), "2001", State.STOPPED, 11, 1000);
        DetailActivity activity = open("2001");
        activity.findViewById(R.id.btn_pause).performClick();
        assertEquals(activity.getString(R.string.dialog_app_new_version), activity.dialog.desc1.getText().toString());
        activity.dialog.leftButton.performClick();
        assertEquals(1, DownloadService.getDownloadManager(activity).getTaskCount());
        assertEquals(12, DownloadService.getDownloadManager(activity).getDownloadInfo("2001").getVersionCode());
    }

    @Test
    public void noSpaceOpensOutOfSpaceInsteadOfDownloading() throws Exception {
        DetailActivity activity = open("3001");
        Host.storage(40L << 20);
        activity.findViewById(R.id.btn_download).performClick();
        host.settle(0);
        assertTrue(host.top() instanceof OutOfSpaceActivity);
        assertNull(DownloadService.getDownloadManager(activity).getDownloadInfo("3001"));
    }
}
