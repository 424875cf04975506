package com.qihoo.tvstore.newapp.ui;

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

/** New apps, newest first, each opening its detail. */
public class NewAppActivityTest extends HostTest {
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
