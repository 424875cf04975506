/*
 * Supplies app identity and startup actions through static helpers: the installed version, a cid
 * read from a private file or the bundled asset, a one-time activation request and the web service
 * start. Results are cached in static fields, so each lookup touches the package manager or files
 * only until it succeeds. upgradeIfNeeded compares the stored version with the installed one,
 * clears old welcome images when upgrading from a 1.1.2 build, then saves the current version and
 * cid. activate relies on ActivateCallback to set the "activate" flag that stops later requests.
 */
package org.seldefen.lib.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.service.WebService;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.client.HttpRequest;

public class AppInfo {


    public static String versionName;

    public static int versionCode;

    public static boolean debugMode = false; // 是否调试模式
    public static boolean autoUpdate = true; // 自动推送
    public static boolean showWelcome = true; // 是否显示欢迎页
    public static boolean webServiceStopped = false;

    public static int timeoutSeconds = 240; // 主页面超时

    /**
     * Returns the cached name when set; otherwise asks the package manager and fills both
     * versionName and versionCode. If the package is not found the name stays null and the next
     * call tries again.
     */
    public static String getVersionName(Context ctx) {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.qihoo.tvstore", PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void upgradeIfNeeded(Context context) {

        String old = PrefsHelper.getString2(context, PrefsHelper.softVersionKey);
        String newVersion = AppInfo.getVersionName(context);

        if (newVersion.compareTo(old) > 0 && !TextUtils.isEmpty(old) && old.startsWith("1.1.2")) {
            try {
                // 删除欢迎背景、底部显示内容
                File welcomeBgFile = context.getFileStreamPath("welcome_bg.jpg");
                File footDesFile = context.getFileStreamPath("app_des.png");
                if (welcomeBgFile.exists()) {
                    welcomeBgFile.delete();
                }
                if (footDesFile.exists()) {
                    footDesFile.delete();
                }
            } catch (Exception e) {

            }
        }
        PrefsHelper.putString(context, PrefsHelper.softVersionKey, getVersionName(context));
        // Stores the cid as text, "-1" when it could not be read.
        PrefsHelper.putString(context, PrefsHelper.softCidKey, getCid(context) + "");
    }

    public static void startWebService(Context context) {
        if (!webServiceStopped) {
            context.startService(new Intent(context, WebService.class));
        }
    }

    public static void activate(Context context) {
        // Once the flag is true, no further request is sent.
        final boolean activated = PrefsHelper.getBoolean2(context, "activate", false);
        if (!activated) {
            final HttpClient httpClient = new HttpClient();
            String url = ApiUrls.activateUrl + CommonParams.getCommonParams(context);
            HttpCallback<String> callback = new ActivateCallback(context);
            httpClient.send(HttpRequest.HttpMethod.GET, url, callback);
        }
    }

    /**
     * -1 means not yet read; any exception in getCid leaves it at -1, so the next call retries.
     */
    public static int cachedCid = -1;

    public static int assetCid = -1;

    public static int getCid(Context ctx) {
        if (cachedCid < 0) {
            AssetManager asset = ctx.getAssets();
            DataInputStream stream = null;
            OutputStream o = null;
            try {
                String cidStr = null;
                // 优先读取已保存的 cid.dat，否则从 assets 读取并保存一份
                if (new File(ctx.getFilesDir(), "cid.dat").exists()) {
                    FileInputStream in = ctx.openFileInput("cid.dat");
                    stream = new DataInputStream(in);
                    cidStr = stream.readLine();
                } else {
                    stream = new DataInputStream(asset.open("cid.dat"));
                    cidStr = stream.readLine();
                    assetCid = Integer.parseInt(cidStr.trim());
                    o = ctx.openFileOutput("cid.dat", ctx.MODE_PRIVATE);
                    // The line is written without trimming, while both parses trim it, so " 12 "
                    // becomes 12.
                    o.write(cidStr.getBytes());
                    o.flush();
                }
                cachedCid = Integer.parseInt(cidStr.trim());
            } catch (Exception e) {
            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    if (o != null) {
                        o.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return AppInfo.cachedCid;
    }

    /**
     * Reads the asset file directly, independent of the private copy, and caches the parsed value
     * in assetCid.
     */
    public static int getAssetCid(Context ctx) {
        if (assetCid < 0) {
            AssetManager asset = ctx.getAssets();
            DataInputStream stream = null;
            try {
                stream = new DataInputStream(asset.open("cid.dat"));
                String cidStr = stream.readLine().trim();
                assetCid = Integer.parseInt(cidStr);
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return AppInfo.assetCid;
    }

}
