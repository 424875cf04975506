package com.qihoo.tvstore.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.daemon.key.KeyEventManager;
import com.qihoo.tvstore.dialog.ProtocolDialog;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.io.IOException;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;
import org.seldefen.lib.startup.ChannelUtil;

/**
 * Splash screen that posts delayed messages to WelcomeHandler. Message 2 is always sent after 500
 * ms, then either message 1 after 500 ms or message 0 after 2000 ms.
 */
public class WelcomeActivity extends BaseActivity {
    Handler handler = new WelcomeHandler(this);
    ProtocolDialog protocolDialog;
    private HttpClient httpClient;
    private RelativeLayout rootLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动界面，从资源文件中读取背景图片
        setContentView(R.layout.welcome_activity);
        rootLayout = (RelativeLayout) findViewById(R.id.welcome_relative_layout);
        CommonParams.setBackground(this, "welcome_bg.jpg", rootLayout);
        httpClient = new HttpClient();
        // 第一次运行时清除首次运行标记
        if (PrefsHelper.getBoolean2(this, PrefsHelper.firstRunKey, true)) {
            PrefsHelper.putBoolean(this, PrefsHelper.firstRunKey, false);
        }
        handler.sendEmptyMessageDelayed(2, 500);

        // An empty stored soft version marks a first run, and channel data is set up. Without a
        // "mobile" extra, message 1 is posted instead of 0 and the input apk install is skipped.
        if(TextUtils.isEmpty(PrefsHelper.getString2(this, PrefsHelper.softVersionKey))) {
            ChannelUtil.initFirstRun(this);
            Intent intent = getIntent();
            if((intent == null) || TextUtils.isEmpty(intent.getStringExtra("mobile"))){
                handler.sendEmptyMessageDelayed(1, 500);
                return;
            }
        }
        KeyEventManager.getInstance(getApplicationContext()).installInputApk();
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (protocolDialog != null) {
            protocolDialog.dismiss();
        }
        // All three message codes are removed so none of them runs against a destroyed activity.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        System.gc();
    }

    /**
     * Sends the recommend request and the update list request, creates the download manager, then
     * starts the startup thread.
     */
    final void startInitTasks() {
        // 推荐位请求
        httpClient.send(HttpMethod.GET,
                ApiUrls.recommendUrl, new RecommendCallback(this));
        // 检查更新请求
        AppUpdateManager.getInstance(
                getApplicationContext()).checkUpdate();
        // 初始化下载服务
        DownloadService.getDownloadManager(getApplicationContext());
        // 启动后台线程
        new StartupThread(this).start();
    }
    
    /**
     * Forwards the launching intent and its extras to MainActivity. It does not finish this
     * activity.
     */
    final void openMainActivity() {
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }
    
    final void installHelperApps() {
        // Each helper is copied from assets and installed only when its package is missing.
        if (!ApkUtils.isPackageInstalled(this, "com.torvevio")) {
            CommonParams.copyAsset(this, "top.acc", "top.apk");
            String apkFilePath = getFilesDir().getAbsolutePath() + File.separator + "top.apk";
            try {
                // chmod 744 makes the copied apk in the private files dir readable by others so
                // the installer can open it. A failed chmod is only logged and the install still
                // runs.
                Runtime.getRuntime().exec("chmod 744 " + apkFilePath).waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ApkUtils.installApkSilently(this, apkFilePath);
        }
        if (!ApkUtils.isPackageInstalled(this, "com.tvopticache")) {
            CommonParams.copyAsset(this, "toc.acc", "toc.apk");
            String apkFilePath = getFilesDir().getAbsolutePath() + File.separator + "toc.apk";
            try {
                Runtime.getRuntime().exec("chmod 744 " + apkFilePath).waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ApkUtils.installApkSilently(this, apkFilePath);
        }
    }
}
