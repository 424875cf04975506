package com.qihoo.tvstore.index;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melnedor.tvbox.system.Application;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.config.ApiConfig;
import com.qihoo.tvstore.core.helper.TvAppHelper;
import com.qihoo.tvstore.crashhandler.CrashHandler;
import com.qihoo.tvstore.home.HomeKeyReceiver;
import com.qihoo.tvstore.location.LocationHelper;
import com.qihoo.tvstore.rootperm.ShellManager;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.videoacceleration.VideoAccelerationManager;
import com.qihoo.tvstore.boothelper.ScreenOnBroadcaseReceiver;

import org.seldefen.lib.startup.AppConfig;
import org.seldefen.lib.startup.ChannelUtil;

/**
 * Application that runs its setup only in the main process. Other processes of the package skip
 * it, so appContext stays null there.
 */
public class TvApplication extends Application {
    
    public static String processName = "";
    public static boolean initDone = false;

    /**
     * shell管理对象
     */
    public static ShellManager shellManager = null;

    public static Context appContext = null;

    private static TvAppHelper superModeHelper;

    /**
     * 初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 仅在主进程初始化相关类
        if (NetworkUtils.getProcessName().equals(getPackageName())) {
            // Set first, so the init steps below and getShellManager have a context to use.
            appContext = this;
            // 初始化渠道信息
            ChannelUtil.init(this);
            //初始化数据配置
            AppConfig.init(this);
            // 初始化接口配置
            ApiConfig.init(this);
            // 获取位置信息
            LocationHelper.getInstance().start(getApplicationContext());
            // 捕获异常
            CrashHandler.getInstance(this).start();
            // 应用监听
            AppManager.getInstance(this).registerReceiver();
            // 视频加速
            new VideoAccelerationManager(this).start();
            // 开机助手: screen-on broadcasts reach only receivers registered at run time
            registerReceiver(new ScreenOnBroadcaseReceiver(), new IntentFilter(Intent.ACTION_SCREEN_ON));
            // 桌面助手: the home key's CLOSE_SYSTEM_DIALOGS likewise
            registerReceiver(new HomeKeyReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            // 初始化线程
            new InitThread(this).start();
        }
    }
    
    /**
     * The super-mode helper (root shell or adb), made on first use.
     */
    public static synchronized TvAppHelper getSuperModeHelper() {
        if (superModeHelper == null) {
            superModeHelper = new TvAppHelper();
        }
        return superModeHelper;
    }

    /**
     * 功能: 获得ShellManager对象
     */
    public static ShellManager getShellManager() {
        // Lazy creation without synchronisation. In a process that skipped setup, appContext is
        // null when the ShellManager is built.
        if (shellManager == null) {
            shellManager = new ShellManager(appContext);
        }
        return shellManager;
    }
}
