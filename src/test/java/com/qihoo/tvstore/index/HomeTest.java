package com.qihoo.tvstore.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.info.RecommendCateInfo;
import com.qihoo.tvstore.info.RecommendCateItem;
import com.qihoo.tvstore.info.RecommendInfo;
import com.qihoo.tvstore.info.RecommendItem;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.ui.support.MainCateViewBase;
import com.qihoo.tvstore.ui.support.MainManagerViewBase;
import com.qihoo.tvstore.ui.support.MainRecommendViewBase;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: the tabs, the pages filled from the server, and what each tile opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
    }

    /** The home screen as a later run reaches it from the launcher, with the server's recommendations. */
    private MainActivity home(Host host) throws Exception {
        PrefsHelper.putString(app, PrefsHelper.softVersionKey, "1.0");
        host.launch(StartTest.launcher(), 2800);
        return (MainActivity) host.top();
    }

    private View page(MainActivity home, int index) {
        return home.pages.get(index);
    }

    /** Clicks a tile's focus view and returns the activity intent it sent. */
    private Intent click(View page, int tileId) {
        View tile = page.findViewById(tileId);
        View focus = tile instanceof MainRecommendViewBase ? ((MainRecommendViewBase) tile).getFocusView()
                : tile instanceof MainCateViewBase ? ((MainCateViewBase) tile).getFocusView()
                : ((MainManagerViewBase) tile).getFocusView();
        focus.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        return String.join("", Host.texts(ShadowToast.getLatestToast().getView()));
    }

    private static String target(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void tabsAndPagesFromServer() throws Exception {
        MainActivity home = home(new Host());
        List<String> featured = Host.texts(page(home, 1));
        assertTrue(featured.toString(), featured.containsAll(List.of("Movie Box", "Weather")));
        assertEquals(View.GONE, page(home, 1).findViewById(R.id.switch_10).getVisibility());
        assertTrue(Host.texts(page(home, 2)).containsAll(List.of("Music Hall", "全部影视", "音乐")));
        assertTrue(Host.texts(page(home, 3)).contains("Road Racer"));
        assertTrue(Host.texts(page(home, 4)).contains("File Manager"));
        ViewPager pager = home.findViewById(R.id.pager);
        home.findViewById(R.id.tab_game).requestFocus();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_soft).findViewById(R.id.image_tab_focus).getVisibility());
    }

    @Test
    public void appAndCategoryTilesOpenTheirScreens() throws Exception {
        MainActivity home = home(new Host());
        Intent detail = click(page(home, 1), R.id.switch_4);
        assertEquals(".detail.ui.DetailActivity", target(detail));
        assertEquals("1001", detail.getStringExtra("appid"));
        assertEquals("2001", click(page(home, 3), R.id.switch_5).getStringExtra("appid"));
        Intent cate = click(page(home, 2), R.id.switch_4);
        assertEquals(".categorylist.ui.CategoryListActivity", target(cate));
        assertEquals("1", cate.getStringExtra("classclass"));
        assertEquals("6", cate.getStringExtra("classtype"));
        assertEquals("音乐", cate.getStringExtra("classname"));
    }

    @Test
    public void categoryDefaultsWithoutServerData() throws Exception {
        Host host = new Host();
        MainActivity home = (MainActivity) host.launch(new Intent(app, MainActivity.class), 800);
        Intent cate = click(page(home, 4), R.id.switch_2);
        assertEquals("3", cate.getStringExtra("classclass"));
        assertEquals("12", cate.getStringExtra("classtype"));
        assertEquals(app.getString(R.string.main_soft_systools), cate.getStringExtra("classname"));
    }

    /** A short list (say from the cached recommend.dat), then a longer one from the server. */
    @Test
    public void longerListShowsHiddenTilesAgain() throws Exception {
        MainActivity home = (MainActivity) new Host().launch(new Intent(app, MainActivity.class), 800);
        for (int size : new int[] {2, 10}) {
            RecommendInfo info = new RecommendInfo();
            info.errno = "0";
            for (int page = 0; page < 4; page++) {
                RecommendCateItem data = new RecommendCateItem();
                for (int i = 0; i < size; i++) {
                    data.list.add(new RecommendItem());
                    data.category.add(new RecommendCateInfo());
                }
                info.data.add(data);
            }
            home.updateRecommendLayouts(info);
            home.updateCategories(info);
        }
        for (int page = 1; page <= 4; page++) {
            assertEquals(View.VISIBLE, page(home, page).findViewById(R.id.switch_4).getVisibility());
            assertEquals(View.VISIBLE, page(home, page).findViewById(R.id.switch_13).getVisibility());
        }
    }

    /** Right on the featured page's seventh tile moves to the tile beside it. */
    @Test
    public void rightFromSeventhTileMovesOn() throws Exception {
        MainActivity home = (MainActivity) new Host().launch(new Intent(app, MainActivity.class), 800);
        View seventh = ((MainRecommendViewBase) page(home, 1).findViewById(R.id.switch_7)).getFocusView();
        seventh.requestFocus();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(((MainRecommendViewBase) page(home, 1).findViewById(R.id.switch_9)).getFocusView(), seventh.getRootView().findFocus());
    }

    @Test
    public void toolTilesOpenTheirScreens() throws Exception {
        MainActivity home = home(new Host());
        Intent opti = click(page(home, 1), R.id.switch_14);
        assertEquals(".opti.ui.OptiProcessActivity", target(opti));
        assertEquals(false, opti.getBooleanExtra("isNeedGetFreeMemPercent", true));
        Intent clean = click(page(home, 1), R.id.switch_1);
        assertEquals(".opti.ui.OptiCacheActivity", target(clean));
        assertEquals(2, clean.getIntExtra("size_type", 0));
        assertEquals(".hotapp.ui.HotAppActivity", target(click(page(home, 1), R.id.switch_2)));
        View manager = page(home, 5);
        int[] tiles = {R.id.switch_opti_process, R.id.switch_clean_manager, R.id.switch_video_manager, R.id.switch_update_manager,
                R.id.switch_control_manager, R.id.switch_app_manager, R.id.switch_uninstall_manager,
                R.id.switch_boot_setting_manager, R.id.switch_boot_manager, R.id.switch_about_manager};
        String[] targets = {".opti.ui.OptiProcessActivity", ".opti.ui.OptiCacheActivity", ".videoacceleration.VideoAccelerationActivity",
                ".updateapp.ui.UpdateAppActivity", ".export.ui.PhoneConnectActivity", ".appmanager.ui.MyAppManagerActivity",
                ".appuninstall.ui.UnistallAppManagerActivity", ".autoboot.AutoRunSettingActivity", ".autoboot.AutoBootSettingActivity",
                ".settings.ui.SettingsActivity"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(targets[i], target(click(manager, tiles[i])));
        }
        home.findViewById(R.id.lay_update).performClick();
        assertEquals(".updateapp.ui.UpdateAppActivity", target(shadowOf(app).getNextStartedActivity()));
        if (DownloadService.getDownloadManager(app).getTaskCount() > 0) {
            assertEquals(".downloadmanager.ui.DownloadManagerActivity", target(click(manager, R.id.switch_download_manager)));
        } else {
            assertNull(click(manager, R.id.switch_download_manager));
            assertEquals(app.getString(R.string.no_download_task), toast());
        }
    }

    @Test
    public void searchTabSearchesAsYouTypeAndOpensDetail() throws Exception {
        Host host = new Host();
        MainActivity home = home(host);
        View search = page(home, 0);
        for (String key : new String[] {"R", "O", "A", "D"}) {
            for (View v : search.getTouchables()) {
                if (v instanceof Button && key.equals(((Button) v).getText().toString())) {
                    v.performClick();
                }
            }
        }
        ListView results = search.findViewById(R.id.list_search);
        host.settleUntil(() -> results.getCount() > 0, 5000);
        assertEquals(1, results.getCount());
        results.performItemClick(null, 0, 0);
        assertEquals("2002", shadowOf(app).getNextStartedActivity().getStringExtra("appid"));
        assertTrue(StartTest.paths().contains("search"));
    }

    @Test
    public void offlineAppTileGivesToast() throws Exception {
        MainActivity home = home(new Host());
        shadowOf((ConnectivityManager) app.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(page(home, 1), R.id.switch_5));
        assertEquals(app.getString(R.string.net_disconnect), toast());
    }
}
