package com.qihoo.tvstore.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Top apps and top games side by side, each opening its detail. */
public class RankListActivityTest extends HostTest {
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
