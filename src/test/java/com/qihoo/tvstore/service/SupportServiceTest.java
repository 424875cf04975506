package com.qihoo.tvstore.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.qihoo.safe.aidl.RemoteSupportApi;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.ManageHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** SupportService binds the installed safety app's support service and passes the toggles to it. */
public class SupportServiceTest extends HostTest {
    private final List<String> calls = new ArrayList<>();

    /** The safety app's side of the AIDL interface: records each toggle it is given. */
    private final RemoteSupportApi.Stub safeApp = new RemoteSupportApi.Stub() {
        public void setFirewallEnabled(boolean on) { calls.add("firewall " + on); }
        public void setAdBlockEnabled(boolean on) { calls.add("adblock " + on); }
        public void setHomeLockEnabled(boolean on) { calls.add("homelock " + on); }
        public void setUpdateEnabled(boolean on) { calls.add("update " + on); }
        public void setNotifyEnabled(boolean on) { calls.add("notify " + on); }
    };

    @Test
    public void bindsTheSafetyAppAndPassesTheToggles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ManageHost.install("com.qihoo.tvsafe", "Safe", 1024, 1000, false, true);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.qihoo.tvsafe.action.SUPPORT_SERVICE").setPackage("com.qihoo.tvsafe"),
                new ComponentName("com.qihoo.tvsafe", "com.qihoo.tvsafe.SupportService"), safeApp);
        app.startService(new Intent(app, SupportService.class));
        assertTrue(host.settleUntil(() -> !shadowOf(app).getBoundServiceConnections().isEmpty(), 3000));
        host.settle(0);

        SupportService.setAdBlockEnabled(false);
        SupportService.setFirewallEnabled(true);
        assertEquals(List.of("adblock false", "firewall true"), calls);
    }
}
