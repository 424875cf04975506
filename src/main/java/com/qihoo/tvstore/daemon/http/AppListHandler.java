package com.qihoo.tvstore.daemon.http;

import android.content.Context;

import com.google.gson.Gson;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.daemon.info.OpenApkInfo;
import com.qihoo.tvstore.daemon.info.RemoteApkInfo;
import com.qihoo.tvstore.daemon.info.RemoteDownloadInfo;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.updateapp.AppUpdateManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * /getinstall: the phone's view of this box, as OpenApkInfo JSON: the visible apps (with their
 * update, if the update list has one) and the download list.
 */
public class AppListHandler implements HttpRequestHandler {
    private final Context context;
    private final DownloadManager downloadManager;

    public AppListHandler(Context context, DownloadManager downloadManager) {
        this.context = context;
        this.downloadManager = downloadManager;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException, IOException {
        OpenApkInfo info = new OpenApkInfo();
        info.data = new ArrayList<RemoteApkInfo>();
        List<AppInfo> apps = AppManager.getInstance(context).getVisibleApps();
        for (AppInfo app : apps) {
            RemoteApkInfo apk = new RemoteApkInfo();
            apk.softName = app.getAppName();
            apk.packageName = app.getPackageName();
            apk.version = app.getVersionName();
            apk.isUninstall = app.isUserApp();
            CategoryItem update = AppUpdateManager.getInstance(context).getItemMap().get(app.getPackageName());
            if (update != null) {
                apk.isUpdate = true;
                apk.data = update;
            }
            info.data.add(apk);
        }
        info.total = info.data.size();
        info.downloadList = new ArrayList<RemoteDownloadInfo>();
        if (downloadManager != null) {
            for (DownloadInfo d : downloadManager.getDownloadInfoList()) {
                RemoteDownloadInfo r = new RemoteDownloadInfo();
                r.id = d.getFileId();
                r.packageName = d.getPackageName();
                r.packageLogo = d.getPackageLogo();
                r.fileName = d.getFileName();
                r.state = d.getState() == null ? 0 : d.getState().ordinal();
                r.versionCode = d.getVersionCode();
                info.downloadList.add(r);
            }
        }
        response.setStatusCode(HttpStatus.SC_OK);
        StringEntity entity = new StringEntity(new Gson().toJson(info), "UTF-8");
        entity.setContentType("application/json; charset=UTF-8");
        response.setEntity(entity);
    }
}
