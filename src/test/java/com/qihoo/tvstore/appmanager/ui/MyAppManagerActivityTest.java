package com.qihoo.tvstore.appmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.ManageHost;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.stub.StoreServer;
import com.qihoo.tvstore.tools.FileUtils;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My apps: the grid of the launchable apps; choosing one reports it and opens it. */
public class MyAppManagerActivityTest extends HostTest {
    @Before
    public void freshProcess() throws Exception {
        ManageHost.freshProcess();
    }

    @Test
    public void listsAppsAndOpensTheChosenOneAfterReportingIt() throws Exception {
        ManageHost.install("com.example.chess", "Chess", 4096, 2000, false, true);
        ManageHost.install("com.example.news", "News", 2048, 1000, false, true);
        MyAppManagerActivity activity = (MyAppManagerActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), MyAppManagerActivity.class), 300);
        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Chess", "News", FileUtils.formatFileSize(activity, 4096))));
        assertTrue(texts.contains("我的应用") && !activity.findViewById(R.id.empty).isShown());

        activity.gridView.getChildAt(activity.apps.get(0).getAppName().equals("Chess") ? 0 : 1).performClick();
        StoreServer server = Host.server();
        host.settleUntil(() -> server.requests().stream().anyMatch(r -> r.path.equals("report")), 3000);
        StoreServer.Request report = server.requests().stream().filter(r -> r.path.equals("report")).reduce((a, b) -> b).get();
        assertEquals("com.example.chess", report.params.get("apppackagename"));
        assertEquals("com.example.chess", host.systemIntents.get(host.systemIntents.size() - 1).getComponent().getPackageName());
    }

    @Test
    public void theGridFollowsAppsAddedAndRemoved() throws Exception {
        ManageHost.install("com.example.chess", "Chess", 4096, 2000, false, true);
        MyAppManagerActivity activity = (MyAppManagerActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), MyAppManagerActivity.class), 300);
        ManageHost.install("com.example.news", "News", 2048, 3000, false, true);
        host.settle(300);
        assertTrue(Host.texts(activity.gridView).toString(), Host.texts(activity.gridView).containsAll(List.of("Chess", "News")));

        ManageHost.remove("com.example.chess");
        host.settle(300);
        assertEquals(List.of("News"), Host.texts(activity.gridView).stream().filter(t -> t.equals("Chess") || t.equals("News")).collect(java.util.stream.Collectors.toList()));
    }
}
