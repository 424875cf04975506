package com.qihoo.tvstore.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Top apps and top games side by side, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RankListActivityTest {
    private Host host;

    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    @Before
    public void device() throws Exception {
        host = new Host();
    }

    @After
    public void processEnds() throws Exception {
        host.settle(0);
        host.stopServices();
    }

    @Test
    public void ranksAppsAndGamesApartAndOpensTheChosenGame() throws Exception {
        RankListActivity activity = (RankListActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class), 500);
        ViewGroup apps = activity.findViewById(R.id.rank_list_app);
        ViewGroup games = activity.findViewById(R.id.rank_list_game);
        host.settleUntil(() -> games.getChildCount() > 0, 3000);
        assertEquals(6, apps.getChildCount());
        assertEquals(3, games.getChildCount());
        assertTrue(Host.texts(apps.getChildAt(0)).containsAll(java.util.Arrays.asList("1", "Movie Box")));
        assertTrue(Host.texts(games.getChildAt(1)).containsAll(java.util.Arrays.asList("2", "Road Racer")));
        games.getChildAt(1).performClick();
        host.settle(500);
        assertTrue(host.top() instanceof DetailActivity);
        assertEquals("2002", host.top().getIntent().getStringExtra("appid"));
    }
}
