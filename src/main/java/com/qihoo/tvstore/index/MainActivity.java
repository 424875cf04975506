package com.qihoo.tvstore.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.autoboot.AutoRunManager;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.dialog.UpCrashDialog;
import com.qihoo.tvstore.info.RecommendInfo;
import com.qihoo.tvstore.info.parse.RecommendParse;
import com.qihoo.tvstore.opti.CleanManager;
import com.qihoo.tvstore.opti.CleanProgressListener;
import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clear.pkgcache.PackageCacheClearer;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.ui.support.MainGameLayout;
import com.qihoo.tvstore.ui.support.MainManagerFourView;
import com.qihoo.tvstore.ui.support.MainManagerLayout;
import com.qihoo.tvstore.ui.support.MainMovieLayout;
import com.qihoo.tvstore.ui.support.MainRecommendLayout;
import com.qihoo.tvstore.ui.support.MainSearchLayout;
import com.qihoo.tvstore.ui.support.MainSoftLayout;
import com.qihoo.tvstore.ui.support.MainTabLayout;
import com.qihoo.tvstore.ui.support.MainTopLayout;
import com.qihoo.tvstore.upgrade.UpgradeManager;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.seldefen.lib.db.exception.DbException;

/**
 * Home screen: a pager of six pages with a tab bar. Receivers and handlers feed it badge counts
 * and memory and cache optimisation info.
 */
public class MainActivity extends BaseActivity {
    private MainTopLayout topLayout;
    private ViewPager pager;
    List<View> pages;

    MainTabLayout tabLayout;
    private MainSearchLayout searchLayout;                                 // 搜索
    // 精选        
    MainRecommendLayout recommendLayout;                                   // 页
    private MainMovieLayout movieLayout;                                   // 视频
    private MainGameLayout gameLayout;                                     // 游戏
    private MainSoftLayout softLayout;                                     // 应用 页
    // 管理
    MainManagerLayout managerLayout;

    private CleanManager cleanController;
    PackageCacheClearer packageCacheClearer;
    private MainManagerInnerReceiver mainManagerReceiver;

    RecommendParse recommendParse;
    /**
     * 精选内容 数据
     */
    RecommendInfo recommendInfo;
    /**
     * 是否需要刷新优化信息
     */
    public static boolean needsRefresh = true;
    public static boolean initialized = false;
    /**
     * Set by the first back press and cleared by exitHandler message 100 after 2000 ms. A second
     * press within that window exits.
     */
    boolean exitPending = false;
    AppUpdateManager updateAppManager;
    DownloadManager downloadManager;

    /**
     * The adapter and listeners hold this activity. The pages list must be filled before the pager
     * asks the adapter for its count.
     */
    PagerAdapter pagerAdapter = new MainPagerAdapter(this);

    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private CleanProgressListener cleanCallback = new MainCleanCallback(this);

    ClearListener clearListener = new MainClearListener(this);

    private Handler mainHandler = new MainMessageHandler(this);

    private BroadcastReceiver recommendReceiver = new RecommendReceiver(this);

    private BroadcastReceiver updateNumReceiver = new UpdateNumReceiver(this);

    private BroadcastReceiver packageChangeReceiver = new PackageChangeReceiver(this);

    private BroadcastReceiver downloadNumReceiver = new DownloadNumReceiver(this);

    public Handler exitHandler = new MainExitHandler(this);
    
    private BroadcastReceiver cleanSizeReceiver = new ClearResultReceiver(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 每次进入主页面时初始化部分业务逻辑
        updateAppManager = AppUpdateManager.getInstance(MainActivity.this);
        downloadManager = DownloadService.getDownloadManager(this);
        cleanController = CleanManager.getInstance(this);
        packageCacheClearer = new PackageCacheClearer(this);
        recommendParse = new RecommendParse();
        // Registered before setContentView. The receivers shown here null-check the layouts they
        // touch, so a broadcast may arrive before the pages exist.
        registerReceivers();
        setContentView(R.layout.main_layout);
        topLayout = (MainTopLayout) findViewById(R.id.main_top);
        CommonParams.setBackground(MainActivity.this, "app_des.png", topLayout.getImageView());
        
        pages = new ArrayList<View>();
        // 搜索页
        searchLayout = new MainSearchLayout(this, R.id.tab_search);
        // 精选页
        recommendLayout = new MainRecommendLayout(this, R.id.tab_recommend);
        // 视频游戏应用页
        movieLayout = new MainMovieLayout(this, R.id.tab_video);
        softLayout = new MainSoftLayout(this, R.id.tab_soft);
        gameLayout = new MainGameLayout(this, R.id.tab_game);
        // 管理页
        managerLayout = new MainManagerLayout(this, R.id.tab_manager);
        // The pager index follows this order: 0 search, 1 recommend, 2 movie, 3 game, 4 soft, 5
        // manager. Recommend data uses a different order: 0 recommend, 1 movie, 2 game, 3 soft.
        pages.add(searchLayout);
        pages.add(recommendLayout);
        pages.add(movieLayout);
        pages.add(gameLayout);
        pages.add(softLayout);
        pages.add(managerLayout);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Registers pageChangeListener, so swiping selects the matching tab.
        pager.setOnPageChangeListener(pageChangeListener);
        tabLayout = (MainTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setViewPager(pager);
        // Tab 1 (featured) is also what the handler focuses when a network is connected; tab 5
        // (manager) when none is.
        tabLayout.focusTab(1);
        new UpgradeManager(this).fetchConfig();
        // Message 1 runs the first fill in MainMessageHandler 500 ms after creation: badges,
        // cached recommend data, the network check and the package-cache scan.
        mainHandler.sendEmptyMessageDelayed(1, 500);
    }
    
    // 更新精选内容页对应模块信息
    void updateRecommendLayouts(RecommendInfo info) {
        // Null info, an errno other than "0" or null data leaves every page unchanged. Null
        // entries are skipped, and entries from index 4 up match no case.
        if ((info == null) || !info.errno.equals("0") || (info.data == null)) {
            return;
        }
        int size = info.data.size();
        for (int i = 0; i < size; ++i) {
            if ((i > pages.size()) || (info.data.get(i) == null)) {
                continue;
            }
            switch (i) {
            case 0:
                recommendLayout.setRecommendItems(info.data.get(i).list);
                break;
            case 1:
                movieLayout.setRecommendItems(info.data.get(i).list);
                break;
            case 2:
                gameLayout.setRecommendItems(info.data.get(i).list);
                break;
            case 3:
                softLayout.setRecommendItems(info.data.get(i).list);
                break;
            default:
                break;
            }
        }
    }
    
    // 更新banner联动分类数据 
    void updateCategories(RecommendInfo info) {
        // Same guards as above. Index 0 has no category, so only entries 1 to 3 feed the movie,
        // game and soft pages.
        if ((info == null) || !info.errno.equals("0") || (info.data == null)) {
            return;
        }
        int size = info.data.size();
        for (int i = 0; i < size; ++i) {
            if ((i > pages.size()) || (info.data.get(i) == null)) {
                continue;
            }
            switch (i) {
            case 1:
                movieLayout.setRecommendCates(info.data.get(i).category);
                break;
            case 2:
                gameLayout.setCateInfos(info.data.get(i).category);
                break;
            case 3:
                softLayout.setCategoryInfos(info.data.get(i).category);
                break;
            default:
                break;
            }
        }
    }
    
    private int getPercent() {
        return cleanController.computeProgress(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 需要时重新扫描并刷新优化信息
        if (needsRefresh) {
            refreshOptiState(true);
        } else {
            if (recommendLayout != null) {
                recommendLayout.refreshOptiProcess();
            }
            if (managerLayout != null) {
                managerLayout.resetOptiProcess();
            }
        }
        if (recommendLayout != null) {
            // Both layouts reread the preference on every resume, default false, so a change made
            // on another screen shows on return.
            recommendLayout.setVideoState(PrefsHelper.getBoolean2(this, "video_accelerate_switch", true));
        }
        if (managerLayout != null) {
            managerLayout.updateVideoState(PrefsHelper.getBoolean2(this, "video_accelerate_switch", true));
            managerLayout.updateBootApp(PrefsHelper.getString2(this, "autoBootAppName"));
            managerLayout.updateBootSettingState(PrefsHelper.getInt(this, "needOptiCount", 0));
        }
    }
    
    /**
     * forceScan starts a quick scan reporting to cleanCallback. When the scan finishes,
     * cleanCallback calls back with false, so scans do not restart in a loop.
     */
    void refreshOptiState(boolean forceScan) {
        // 开始扫描内存
        if (forceScan) {
            cleanController.setListener(cleanCallback);
            cleanController.startScan();
        }
        // 刚清理完成
        if (isRecentlyCleaned()) {
            cleanController.resetProgress(0);
        }
        if (managerLayout != null) {
            MainManagerFourView mainView = (MainManagerFourView) managerLayout.getOptiProcessView();
            if (mainView != null) {
                int percent = getPercent();
                // 更新优化百分比信息
                if (cleanController.isScanned()) {
                    managerLayout.updateOptiProcess(percent, 
                            cleanController.getProgress());
                }
            }
        }
        if (recommendLayout != null) {
            int percent = getPercent();
            // 更新优化百分比信息
            if (cleanController.isScanned()) {
                recommendLayout.setOptiProcess(percent, 
                        cleanController.getProgress());
            }
        }
    }
    
    /**
     * Treats getLastUpdate() as a millisecond time. With now at 100000 and a value of 97000 the
     * gap is 3000, under 5000, so this returns true.
     */
    private boolean isRecentlyCleaned() {
        return (System.currentTimeMillis() - 
                cleanController.getLastUpdate()) < 5000;
    }
    
    void updateFreeMemPercent(int freePercent) {
        // -1 is what MainManagerInnerReceiver passes when the broadcast has no "freeMemPercent"
        // extra. The display then stays unchanged; otherwise the clean percent is shown as 0.
        if (freePercent == -1) {
            return;
        }
        if (managerLayout != null) {
            managerLayout.updateOptiProcess(freePercent, 0);
        }
        if (recommendLayout != null) {
            recommendLayout.setOptiProcess(freePercent, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: pause and stop all downloads, stop the download service
        // and re-enable the boot receiver, then finish. A DbException is only logged and the exit
        // continues.
        if (exitPending) {
            try {
                downloadManager.pauseAll();
                downloadManager.saveAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (DownloadService.isServiceStarted(this)) {
                stopService(new Intent(this, DownloadService.class));
            }
            AutoRunManager.enableComponentIfDisabled(this, "com.qihoo.tvstore", "com.qihoo.tvstore.receiver.BootActionReceiver");
            super.onBackPressed();
        } else {
            ToastUtils.showToastRes(this, R.string.confirm_exit, Toast.LENGTH_SHORT);
            exitPending = true;
            // Message 100 clears exitPending after 2000 ms, so a later press asks for confirmation
            // again.
            exitHandler.sendEmptyMessageDelayed(100, 2000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitPending = false;
        // Installed apks are removed from both download dirs when the dirs are non-empty.
        if(!TextUtils.isEmpty(downloadManager.externalDirPath)){
            FileUtils.deleteInstalledApkFiles(this, downloadManager.externalDirPath);
        }
        if(!TextUtils.isEmpty(downloadManager.internalDirPath)){
            FileUtils.deleteInstalledApkFiles(this, downloadManager.internalDirPath);
        }
        // Must match the six receivers registered in registerReceivers. Unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        unregisterReceivers();
        CacheManager.getCache(this, 0).close();
        CacheManager.getDefaultCache(this).close();
    }
    
    void showDownloadFailureDialog(int count) {
        // A count of zero or less shows no dialog. The left button resumes all downloads; the
        // right button only closes the dialog.
        if (count <= 0) {
            return;
        }
        UpCrashDialog dialog = new UpCrashDialog(this);
        dialog.desc1.setText(getString(R.string.download_failure_title));
        dialog.tipImage.setVisibility(View.VISIBLE);
        dialog.tipImage.setImageResource(R.drawable.dialog_icon);
        
        dialog.desc3.setVisibility(View.VISIBLE);
        // count fills the format argument of download_failure_text.
        dialog.desc3.setText(String.format(getString(R.string.download_failure_text), count));
        dialog.desc2.setVisibility(View.GONE);
        
        dialog.leftButton.setText(R.string.download_failure_resume);
        dialog.leftButton.setPadding(50, 0, 50, 0);
        dialog.rightButton.setText(R.string.download_failure_later);
        dialog.rightButton.setPadding(50, 0, 50, 0);
        dialog.leftButton.setOnClickListener(new ResumeClickListener(this, dialog));
        
        dialog.rightButton.setOnClickListener(new LaterClickListener(this, dialog));
        dialog.show();
    }
    
    private void registerReceivers() {
        registerReceiver(recommendReceiver, new IntentFilter(
                "com.qihoo.tvstore.RECOMMEND"));
        registerReceiver(updateNumReceiver, new IntentFilter(
                "com.qihoo.tvstore.UPDATEAPP_NUM"));
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI. Without this data scheme the filter matches
        // none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(packageChangeReceiver, packageFilter);
        registerReceiver(downloadNumReceiver, new IntentFilter(
                "com.qihoo.tvstore.DOWNLOAD_NUM"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qihoo.tvstore.receiver.MainManagerReceiver.action.REFRESH_FREE_MEM_PERCENT");
        // Created once on first registration. The other receivers are fields created with the
        // instance.
        if (mainManagerReceiver == null) {
            mainManagerReceiver = new MainManagerInnerReceiver(this);
        }
        registerReceiver(mainManagerReceiver, filter);
        filter = new IntentFilter("action_clean_size");
        registerReceiver(cleanSizeReceiver, filter);
    }
    
    private void unregisterReceivers() {
        unregisterReceiver(recommendReceiver);
        unregisterReceiver(updateNumReceiver);
        unregisterReceiver(downloadNumReceiver);
        unregisterReceiver(packageChangeReceiver);
        unregisterReceiver(mainManagerReceiver);
        unregisterReceiver(cleanSizeReceiver);
    }

    /**
     * Forwards the "freeMemPercent" extra to the activity. A missing extra becomes -1, which
     * updateFreeMemPercent ignores.
     */
    public static class MainManagerInnerReceiver extends BroadcastReceiver {
        final MainActivity root;

        public MainManagerInnerReceiver(MainActivity activity) {
            root = activity;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            int freePercent = intent.getIntExtra("freeMemPercent", -1);
            root.updateFreeMemPercent(freePercent);
        }
    }
}
