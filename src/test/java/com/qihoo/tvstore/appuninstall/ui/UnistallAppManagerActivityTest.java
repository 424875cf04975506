package com.qihoo.tvstore.appuninstall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.ManageHost;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.dialog.UninstallFactoryDialog;
import com.qihoo.tvstore.tools.FileUtils;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Uninstall: user apps by size or time with the free space, removed through the system dialog; the recycle bin restores disabled system apps. */
public class UnistallAppManagerActivityTest extends HostTest {
    @Before
    public void freshProcess() throws Exception {
        ManageHost.freshProcess();
    }

    private static String name(UnistallAppManagerActivity activity, int index) {
        return ((TextView) activity.appGridView.getChildAt(index).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void sortsUserAppsAndUninstallsTheChosenOneThroughTheSystem() throws Exception {
        ManageHost.install("com.example.small", "Small", 1 << 20, 3000, false, true);
        ManageHost.install("com.example.big", "Big", 5 << 20, 1000, false, true);
        UnistallAppManagerActivity activity = (UnistallAppManagerActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), UnistallAppManagerActivity.class), 300);
        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("共2个应用") && texts.stream().anyMatch(t -> t.startsWith("可用空间：")));
        assertEquals("Small", name(activity, 0));

        activity.bySizeButton.performClick();
        host.settle(100);
        View first = activity.appGridView.getChildAt(0);
        assertTrue(Host.texts(first).toString(), Host.texts(first).containsAll(List.of("Big", FileUtils.formatFileSize(activity, 5 << 20))));

        first.performClick();
        host.settle(0);
        Intent delete = host.systemIntents.get(host.systemIntents.size() - 1);
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.big", delete.getDataString());

        activity.findViewById(R.id.btn_uninstall_by_time).performClick();
        host.settle(100);
        assertEquals("Small", name(activity, 0));
    }

    @Test
    public void recycleBinRestoresOneAppOrAllWithPmEnable() throws Exception {
        ManageHost.install("com.example.sysa", "SysA", 1024, 1000, true, false);
        ManageHost.install("com.example.sysb", "SysB", 1024, 2000, true, false);
        ManageHost.install("com.example.sysc", "SysC", 1024, 3000, true, false);
        RecycleManagerActivity activity = (RecycleManagerActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), RecycleManagerActivity.class), 300);
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("可恢复的系统应用：3个"));
        String first = activity.restorableApps.get(0).getPackageName();

        activity.gridView.getChildAt(0).performClick();
        ((UninstallFactoryDialog) ShadowDialog.getLatestDialog()).leftButton.performClick();
        assertTrue(host.settleUntil(() -> shown(activity, "可恢复的系统应用：2个"), 5000));
        assertTrue(commands().contains("pm enable " + first));

        activity.findViewById(R.id.btn_uninstall_restore).performClick();
        ((UninstallFactoryDialog) ShadowDialog.getLatestDialog()).leftButton.performClick();
        assertTrue(host.settleUntil(() -> shown(activity, "可恢复的系统应用：0个"), 5000));
        List<String> enabled = commands();
        enabled.removeIf(c -> !c.startsWith("pm enable"));
        assertEquals(3, enabled.size());
        assertTrue(enabled.toString(), enabled.containsAll(List.of("pm enable com.example.sysa", "pm enable com.example.sysb", "pm enable com.example.sysc")));
    }

    private static boolean shown(RecycleManagerActivity activity, String text) {
        return Host.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static List<String> commands() {
        try {
            return Host.deviceCommands();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
