package com.qihoo.tvstore.categorylist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.search.ui.SearchActivity;
import com.qihoo.tvstore.stub.StoreServer;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A category's apps in a grid, by downloads or by publish time, with search and detail one click away. */
public class CategoryListActivityTest extends HostTest {
    private CategoryListActivity open(String classId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("classclass", classId).putExtra("classtype", "0").putExtra("classname", "影视");
        return (CategoryListActivity) host.launch(intent, 500);
    }

    private static long lists() throws Exception {
        return Host.server().requests().stream().filter(r -> r.path.equals("list")).count();
    }

    private static StoreServer.Request lastList() throws Exception {
        List<StoreServer.Request> requests = Host.server().requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals("list")) {
                return requests.get(i);
            }
        }
        return null;
    }

    @Test
    public void listsTheCategoryMarksInstalledAndOpensSearchAndDetail() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.moviebox";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        CategoryListActivity activity = open("1");
        ViewGroup grid = activity.findViewById(R.id.mycustomgirdview);
        host.settleUntil(() -> grid.getChildCount() == 3, 3000);
        StoreServer.Request request = lastList(); // read once the page has come
        assertEquals("1", request.params.get("classid"));
        assertEquals("0", request.params.get("offset"));
        assertEquals("50", request.params.get("count"));
        assertEquals("total_download", request.params.get("sort"));
        assertTrue(Host.texts(grid.getChildAt(0)).contains("Movie Box"));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.des).getVisibility());
        assertTrue(Host.texts(grid.getChildAt(1)).contains("Live TV"));
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.des).getVisibility());

        activity.findViewById(R.id.search_layout).performClick();
        host.settle(200);
        assertTrue(host.top() instanceof SearchActivity);

        grid.getChildAt(1).performClick();
        host.settle(500);
        assertTrue(host.top() instanceof DetailActivity);
        assertEquals("1002", host.top().getIntent().getStringExtra("appid"));
    }

    @Test
    public void sortSwitchAsksForPubtimeOnceAndAnEmptyCategoryShowsTheError() throws Exception {
        CategoryListActivity activity = open("2"); // not "1": the library keeps GET answers a minute
        ViewGroup grid = activity.findViewById(R.id.mycustomgirdview);
        host.settleUntil(() -> grid.getChildCount() == 3, 3000);
        activity.findViewById(R.id.pubtime_layout).performClick();
        host.settleUntil(() -> "pubtime".equals(activity.sortBy) && activity.pubtimeItems != null, 3000);
        assertEquals("pubtime", lastList().params.get("sort"));
        host.settle(300);
        assertTrue(Host.texts(grid.getChildAt(0)).contains("Road Racer")); // the newest of class 2
        long asked = lists();
        activity.findViewById(R.id.total_download_layout).performClick();
        activity.findViewById(R.id.pubtime_layout).performClick();
        host.settle(300);
        assertEquals("both orders are kept", asked, lists());
        assertEquals("Block Puzzle", activity.totalDownloadItems.get(0).name);

        CategoryListActivity empty = open("9");
        host.settleUntil(() -> empty.emptyView.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.mycustomgirdview)).getChildCount());
    }

    @Test
    public void scrollingTowardTheEndLoadsTheNextFiftyUntilTheTotal() throws Exception {
        CategoryListActivity activity = open("4"); // 60 apps
        ViewGroup grid = activity.findViewById(R.id.mycustomgirdview);
        host.settleUntil(() -> activity.totalDownloadItems != null, 3000);
        assertEquals(50, activity.totalDownloadItems.size());
        grid.requestFocus();
        for (int i = 0; i < 20 && lastList().params.get("offset").equals("0"); i++) {
            right(activity);
        }
        assertEquals("50", lastList().params.get("offset"));
        host.settleUntil(() -> activity.totalDownloadItems.size() == 60, 3000);
        long asked = lists();
        for (int i = 0; i < 10; i++) {
            right(activity);
        }
        assertEquals("no page past the total", asked, lists());
        assertTrue(Host.texts(grid.getChildAt(grid.getChildCount() - 1)).contains("全部插件 60"));
    }

    private void right(CategoryListActivity activity) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        host.settle(100);
    }
}
