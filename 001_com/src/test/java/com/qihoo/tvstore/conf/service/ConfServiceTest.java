package com.qihoo.tvstore.conf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.preferences.PrefsHelper;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the config service fetches the server's file list and keeps each file, checked, with its time. */
@RunWith(RobolectricTestRunner.class)
public class ConfServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    @Test
    public void filesDownloadedWithTimestamps() throws Exception {
        Host host = new Host();
        File stale = new File(app.getFilesDir(), "sycc.ini");
        Files.write(stale.toPath(), "old\n".getBytes());
        ConfService.start(app);
        File sycc = new File(app.getFilesDir(), "sycc.ini");
        File accelerate = new File(app.getFilesDir(), "accelerate_list.ini");
        assertTrue(host.settleUntil(() -> accelerate.exists() && sycc.length() > 4, 8000));
        assertEquals("com.example.files\ncom.example.weather\n", new String(Files.readAllBytes(sycc.toPath())));
        assertEquals(1765000000L, PrefsHelper.loadTimestamp(app, "accelerate_list.ini"));
    }
}
