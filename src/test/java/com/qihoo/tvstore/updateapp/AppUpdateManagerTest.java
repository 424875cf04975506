package com.qihoo.tvstore.updateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.ManageHost;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.updateapp.ui.UpdateAppActivityTest;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules under the update list: which versions count as updates, and the ignore list. */
public class AppUpdateManagerTest extends HostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        ManageHost.freshProcess();
        java.lang.reflect.Field instance = AppUpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private boolean counted(int updates) {
        return PrefsHelper.getInt(app, "updateappnum", -1) == updates;
    }

    private static List<String> packages(List<CategoryItem> items) {
        List<String> out = new ArrayList<>();
        for (CategoryItem item : items) {
            out.add(item.package_name);
        }
        return out;
    }

    /** Only a server version above the installed one counts: not the same one, not an older one. */
    @Test
    public void countsOnlyNewerServerVersions() throws Exception {
        UpdateAppActivityTest.install("com.example.moviebox", 100);
        UpdateAppActivityTest.install("com.example.roadracer", 30);
        AppUpdateManager manager = AppUpdateManager.getInstance(app);
        manager.checkUpdate();
        assertTrue(host.settleUntil(() -> counted(2), 5000));
        UpdateAppActivityTest.install("com.example.moviebox", 230); // now the server's version
        manager.startCounting();
        assertTrue(host.settleUntil(() -> counted(1), 5000));
        UpdateAppActivityTest.install("com.example.roadracer", 40); // newer than the server's 31
        manager.startCounting();
        assertTrue(host.settleUntil(() -> counted(0), 5000));
    }

    /** An app ignored in an earlier run stays off the list; an ignored app no longer installed leaves the file. */
    @Test
    public void storedIgnoreListFiltersAndForgetsRemovedApps() throws Exception {
        Files.write(new java.io.File(app.getFilesDir(), "update_ignore.ini").toPath(),
                "com.example.roadracer\ncom.example.gone\n".getBytes());
        UpdateAppActivityTest.install("com.example.moviebox", 100);
        UpdateAppActivityTest.install("com.example.roadracer", 30);
        AppUpdateManager manager = AppUpdateManager.getInstance(app);
        manager.checkUpdate();
        assertTrue(host.settleUntil(() -> manager.requesting, 5000));
        assertEquals(List.of("com.example.moviebox"), packages(manager.getUpdateInfo().data));
        assertEquals(List.of("com.example.roadracer"), packages(manager.getIgnoredItems()));
        assertEquals(List.of("com.example.roadracer"), FileUtils.readFileLines(app, "update_ignore.ini"));
    }
}
