package com.qihoo.tvstore.downloadmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.download.StoredTasks;
import com.qihoo.tvstore.downloadmanager.ViewHolder;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.seldefen.lib.http.HttpHandler.State;

/** The download manager screen lists the stored tasks and acts on them through each task's dialog. */
public class DownloadManagerActivityTest extends HostTest {
    @Test
    public void listsTasksAndInstallsOrRemovesThroughTheirDialogs() throws Exception {
        StoredTasks.store(host, RuntimeEnvironment.getApplication(), "1001", State.STOPPED, 230, 3000);
        StoredTasks.store(host, RuntimeEnvironment.getApplication(), "3003", State.SUCCESS, 16, 2048);
        DownloadManagerActivity activity = (DownloadManagerActivity) host.launch(new Intent(
                RuntimeEnvironment.getApplication(), DownloadManagerActivity.class), 500);
        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("正在下载 0 个，已下载 2 个"));
        assertTrue(texts.contains("Movie Box") && texts.contains(activity.getString(R.string.detail_state_stoped)));
        assertTrue(texts.contains("Weather") && texts.contains(activity.getString(R.string.install_click)));
        assertFalse(activity.findViewById(R.id.empty).isShown());

        MyCustomGridView grid = activity.findViewById(R.id.gridview);
        ViewHolder done = (ViewHolder) grid.getChildAt(1).getTag();
        done.focusLayout.performClick();
        ((BaseFactoryDialog) ShadowDialog.getLatestDialog()).leftButton.performClick();
        host.settle(0);
        Intent installer = host.systemIntents.get(0);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("file://" + done.info.getFileSavePath(), installer.getDataString());

        ViewHolder item = (ViewHolder) grid.getChildAt(0).getTag();
        assertEquals("Movie Box", item.info.getFileName());
        item.focusLayout.performClick();
        ((BaseFactoryDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
        host.settle(500);
        assertEquals(1, DownloadService.getDownloadManager(activity).getTaskCount());
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("正在下载 0 个，已下载 1 个"));
    }

    @Test
    public void emptyViewWithoutTasks() throws Exception {
        DownloadManagerActivity activity = (DownloadManagerActivity) host.launch(new Intent(
                RuntimeEnvironment.getApplication(), DownloadManagerActivity.class), 500);
        assertTrue(activity.findViewById(R.id.empty).isShown());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_download_task),
                ((TextView) activity.findViewById(R.id.empty)).getText().toString());
    }
}
