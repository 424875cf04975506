package com.qihoo.tvstore.newapp.ui;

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

/** New apps, newest first, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class NewAppActivityTest {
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
    public void listsNewestAppsAndOpensTheChosenOne() throws Exception {
        NewAppActivity activity = (NewAppActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), NewAppActivity.class), 500);
        ViewGroup grid = activity.findViewById(R.id.gridview);
        host.settleUntil(() -> grid.getChildCount() > 1, 3000);
        assertEquals("POST", Host.server().requests().stream().filter(r -> r.path.equals("new")).findFirst().get().method);
        assertTrue(Host.texts(grid.getChildAt(0)).contains("Road Racer"));
        assertTrue(Host.texts(grid.getChildAt(1)).contains("Live TV"));
        grid.getChildAt(1).performClick();
        host.settle(500);
        assertTrue(host.top() instanceof DetailActivity);
        assertEquals("1002", host.top().getIntent().getStringExtra("appid"));
    }
}
