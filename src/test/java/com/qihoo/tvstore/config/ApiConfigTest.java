package com.qihoo.tvstore.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.info.RecommendInfo;
import com.qihoo.tvstore.info.RecommendItem;
import com.qihoo.tvstore.info.parse.RecommendParse;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's first request (the welcome screen's recommendations) reaches the stand-in server through the app's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiConfigTest {
    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    @Test
    public void recommendationsAnsweredFromCatalog() throws Exception {
        ApiConfig.init(RuntimeEnvironment.getApplication());
        String body;
        try (InputStream in = new URL(ApiUrls.recommendUrl).openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        RecommendInfo info = new RecommendParse().parse(body);
        List<String> featured = new ArrayList<>();
        for (RecommendItem item : info.data.get(0).list) {
            featured.add(item.name);
        }
        assertEquals(Arrays.asList("Movie Box", "Live TV", "Block Puzzle", "Road Racer", "File Manager", "Weather"), featured);
        assertEquals("Road Racer", info.data.get(2).list.get(1).name);
        assertEquals("recommend", Host.server().requests().get(Host.server().requests().size() - 1).path);
    }
}
