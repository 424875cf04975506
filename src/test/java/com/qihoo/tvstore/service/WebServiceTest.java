package com.qihoo.tvstore.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.ManageHost;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.seldefen.lib.config.AppInfo;

/** The web service the start brings up: a phone reads the installed apps and their icons over HTTP on 12333. */
public class WebServiceTest extends HostTest {
    @Before
    public void freshProcess() throws Exception {
        ManageHost.freshProcess();
    }

    private static byte[] get(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:12333" + path).openConnection();
        if (conn.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void phoneReadsInstalledAppsAndIcons() throws Exception {
        ManageHost.install("com.example.chess", "Chess", 4096, 2000, false, true);
        AppInfo.startWebService(RuntimeEnvironment.getApplication());
        host.appStarted(); // the service's start installs the input package
        assertTrue(host.services.containsKey(WebService.class.getName()));
        byte[][] list = new byte[1][];
        host.settleUntil(() -> {
            try {
                return (list[0] = get("/getinstall")) != null;
            } catch (Exception e) {
                return false;
            }
        }, 5000);
        String json = new String(list[0], "UTF-8");
        // Chess and the input package that the app installed at its start
        assertTrue(json, json.contains("\"softName\":\"Chess\",\"packageName\":\"com.example.chess\"") && json.contains("\"total\":2"));
        byte[] icon = get("/getpackageicon?packagename=com.example.chess");
        assertEquals("PNG", new String(icon, 1, 3, "ISO-8859-1"));
        assertEquals(null, get("/getpackageicon?packagename=com.example.none"));
    }
}
