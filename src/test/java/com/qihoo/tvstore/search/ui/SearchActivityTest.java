package com.qihoo.tvstore.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.stub.StoreServer;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Search shows the hot list, searches as keys are pressed and opens the app found. */
public class SearchActivityTest extends HostTest {
    private static void press(View keyboard, String key) {
        if (keyboard instanceof Button && ((Button) keyboard).getText().toString().equals(key)) {
            keyboard.performClick();
        } else if (keyboard instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) keyboard).getChildCount(); i++) {
                press(((ViewGroup) keyboard).getChildAt(i), key);
            }
        }
    }

    @Test
    public void showsHotAppsSearchesAsYouTypeAndOpensTheResult() throws Exception {
        SearchActivity activity = (SearchActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class), 500);
        host.settleUntil(() -> Host.texts(activity.hotList).contains("Movie Box"), 3000);
        assertTrue(Host.texts(activity.hotList).contains("Block Puzzle"));

        View keyboard = activity.findViewById(R.id.keyboard);
        press(keyboard, "M");
        press(keyboard, "O");
        host.settleUntil(() -> activity.resultAdapter != null, 3000);
        String keyword = null;
        for (StoreServer.Request request : Host.server().requests()) {
            if ("search".equals(request.path)) {
                keyword = request.params.get("kw");
            }
        }
        assertEquals("MO", keyword);
        assertEquals(View.GONE, activity.hotList.getVisibility());
        assertEquals(1, activity.resultAdapter.getCount());
        View row = activity.resultAdapter.getView(0, null, activity.resultList);
        assertTrue(Host.texts(row).contains("Movie Box"));

        activity.resultList.performItemClick(row, 0, 0);
        host.settle(500);
        assertTrue(host.top() instanceof DetailActivity);
        assertEquals("1001", host.top().getIntent().getStringExtra("appid"));
    }

    @Test
    public void noMatchShowsTheEmptyViewAndClearingReturnsToTheHotList() throws Exception {
        SearchActivity activity = (SearchActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class), 500);
        View keyboard = activity.findViewById(R.id.keyboard);
        press(keyboard, "Q");
        press(keyboard, "9");
        host.settleUntil(() -> activity.emptyView.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        press(keyboard, activity.getString(R.string.keyboard_clear));
        host.settle(700);
        assertEquals(View.VISIBLE, activity.hotList.getVisibility());
        assertEquals(View.GONE, activity.resultList.getVisibility());
    }
}
