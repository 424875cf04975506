package com.qihoo.tvstore.conf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.preferences.PrefsHelper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the config service fetches the server's file list and keeps each changed file, checked, with its time. */
public class ConfServiceTest extends HostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void staleFileReplacedWithTimestamp() throws Exception {
        File accelerate = new File(app.getFilesDir(), "accelerate_list.ini");
        Files.write(accelerate.toPath(), "old\n".getBytes());
        ConfService.start(app);
        String served = "1|com.example.moviebox|com.example.moviebox:remote\n1|com.example.livetv|\n1|com.example.musichall|\n";
        assertTrue(host.settleUntil(() -> PrefsHelper.loadTimestamp(app, "accelerate_list.ini") == 1765000000L, 8000));
        assertEquals(served, new String(Files.readAllBytes(accelerate.toPath())));
    }
}
