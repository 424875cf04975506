package com.qihoo.tvstore.opti.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.qihoo.tvstore.HostActivityManager;
import com.qihoo.tvstore.HostPackageManager;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.OptiHost;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.opti.CleanPrefs;
import com.qihoo.tvstore.opti.cache.CleanRuleManager;
import com.qihoo.tvstore.opti.clean.cache.CacheRule;
import com.qihoo.tvstore.tools.FileUtils;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(shadows = {HostActivityManager.class, HostPackageManager.class})
public class OptiCacheActivityTest extends HostTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final OptiHost device = new OptiHost();
    private File sd;
    private File apk;
    private File extCache;
    private File trash;
    private File kept;

    @Before
    public void setUp() throws Exception {
        OptiHost.freshProcess();
        HostPackageManager.freeStorageRequests.clear();
        sd = OptiHost.storage();
        OptiHost.install("com.example.player", false, 100_000, 50_000);
        OptiHost.install("com.example.system", true, 0, 0);
        device.run("com.example.player", 101, 2048);
        device.run("com.example.system", 102, 4096);
        device.run(app.getPackageName(), 103, 4096);
        // An installer of this app's own version left on the card, the player's external cache, two
        // files left by an uninstalled app that a rule of amucc.ini names, and an installed app's folder.
        apk = new File(sd, "Download/store.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        extCache = OptiHost.file(sd, "Android/data/com.example.player/cache/img.bin", 50_000).getParentFile();
        trash = OptiHost.file(sd, "roadracer/replays/a.bin", 3000).getParentFile();
        OptiHost.file(sd, "roadracer/replays/sub/b.bin", 5000);
        OptiHost.install("com.example.moviebox", false, 0, 0);
        kept = OptiHost.file(sd, "moviebox/cache/poster.bin", 7000);
    }

    /** Opens the screen as the home page does, runs it until it closes, and ends it as Android does. */
    private Activity runScreen() throws Exception {
        Intent intent = new Intent(app, OptiCacheActivity.class)
                .putExtra("isExternalCall", false).putExtra("size_type", 2);
        ActivityController<OptiCacheActivity> controller = Robolectric.buildActivity(OptiCacheActivity.class, intent).setup();
        Activity screen = controller.get();
        assertTrue(OptiHost.waitFor(host, screen::isFinishing, 20_000));
        controller.pause().stop().destroy();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scansCleansShowsSizesAndCloses() throws Exception {
        long apkSize = apk.length();
        Activity screen = runScreen();

        long total = 2048 * 1024 + apkSize + 150_000 + 8000;
        assertEquals("本次清理 " + FileUtils.formatFileSize(app, total), text(screen, R.id.tv_clean_size_this_time));
        assertEquals("累计清理 " + FileUtils.formatFileSize(app, total), text(screen, R.id.tv_clean_accumulate_size));
        assertEquals("已完成", text(screen, R.id.tv_clean_trash_state));
        assertEquals(total, CleanPrefs.getAccumulatedSize(app));
        // kill, delete and trim reached the device
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.player", shadowOf(am).getBackgroundPackage());
        assertFalse(apk.exists());
        assertFalse(extCache.exists());
        assertFalse(trash.exists());
        assertTrue(kept.exists());
        assertFalse(HostPackageManager.freeStorageRequests.isEmpty());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "action_clean_size".equals(i.getAction())).findFirst().get();
        assertEquals(2, sent.getIntExtra("size_type", -1));
    }

    @Test
    public void aRuleNamingAnInstalledPackageKeepsItsFolders() throws Exception {
        CleanRuleManager.getInstance(app).getRules().add(new CacheRule("Movie Box HD;moviebox/cache;com.example.moviebox.hd|com.example.moviebox"));
        runScreen();
        assertTrue(kept.exists());
    }

    @Test
    public void aRuleWithSeveralMissingPackagesIsCountedOnce() throws Exception {
        CleanRuleManager.getInstance(app).getRules().add(new CacheRule("Radio;radio/cache;com.example.radio|com.example.radio.hd"));
        OptiHost.file(sd, "radio/cache/a.bin", 300_000);
        long total = 2048 * 1024 + apk.length() + 150_000 + 8000 + 300_000;
        runScreen();
        assertEquals(total, CleanPrefs.getAccumulatedSize(app));
    }

    @Test
    public void withinThirtySecondsOfACleanNothingIsCleaned() throws Exception {
        CleanPrefs.setLastCleanTime(app, System.currentTimeMillis() - 10_000);
        Activity screen = runScreen();
        assertEquals("暂无可清理的垃圾", text(screen, R.id.tv_clean_size_this_time));
        assertTrue(apk.exists());
        assertTrue(trash.exists());
        assertTrue(HostPackageManager.freeStorageRequests.isEmpty());
    }
}
