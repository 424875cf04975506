package com.evlarix.melnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.stub.StoreServer;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A video in parts plays as one timeline through the local proxy: durations and seeks sum over the parts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GMediaPlayerTest {
    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    @Test
    public void seekIntoSecondPartSumsDurations() throws Exception {
        new Host();
        String doc;
        try (InputStream in = new URL(System.getProperty("tvstore.video_base") + "video/source?id=v100&site=sitea").openStream()) {
            doc = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        GMediaPlayer player = new GMediaPlayer(RuntimeEnvironment.getApplication());
        player.setQHJson(doc);
        player.prepareAsync();
        idle(500);
        player.start();
        idle(1000);
        assertEquals(5400000, player.getDuration());

        player.seekTo(2700000 + 60000);
        idle(1000);
        assertEquals(1, player.mPosition);
        int position = player.getCurrentPosition();
        assertTrue("position " + position, position >= 2760000 && position < 2765000);

        StoreServer.Request part2 = null;
        for (StoreServer.Request r : Host.server().requests()) {
            if (r.path.endsWith("media/v100-2.ts")) {
                part2 = r;
            }
        }
        assertEquals("TvPlayer/1.0", part2.headers.get("user-agent"));
        assertTrue(player.mVideoInfo.getItems().get(1).getItemPath().startsWith("http://127.0.0.1:" + HttpServer.getInstance().getLocalPort() + "/?realUrl="));
    }

    @Test
    public void endOfFirstPartPlaysOnIntoSecond() throws Exception {
        new Host();
        String doc;
        try (InputStream in = new URL(System.getProperty("tvstore.video_base") + "video/source?id=v100&site=sitea").openStream()) {
            doc = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        GMediaPlayer player = new GMediaPlayer(RuntimeEnvironment.getApplication());
        player.setQHJson(doc);
        player.prepareAsync();
        idle(500);
        player.start();
        idle(1000);
        player.seekTo(2700000 - 3000);
        idle(5000);
        assertEquals(1, player.mPosition);
        assertTrue(player.isPlaying());
        assertTrue("position " + player.getCurrentPosition(), player.getCurrentPosition() > 2700000);
    }

    private static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
