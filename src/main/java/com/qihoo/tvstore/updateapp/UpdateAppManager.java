/*
 * Process-wide singleton that asks the server which launcher apps have updates and keeps the
 * answer. requestUpdateList serializes each launcher app's package name, version code and name to
 * JSON and POSTs it. onCategoryResponse takes the response text, parses it into categoryInfo,
 * indexes its items by package name in itemMap, broadcasts an update intent and starts an
 * UpdateCountThread. The parsed result, the item map and updateCount are read back through
 * getters.
 */
package com.qihoo.tvstore.updateapp;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.info.AppUpdateInfo;
import com.qihoo.tvstore.info.AppUpdateItem;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.info.parse.CategoryParse;
import com.qihoo.tvstore.utils.CommonParams;

import java.util.HashMap;
import java.util.List;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.RequestParams;
import org.seldefen.lib.http.client.HttpRequest;
import org.apache.http.message.BasicNameValuePair;

public class UpdateAppManager {

    private static UpdateAppManager instance;

    Context context;

    private HttpClient httpClient;
    private CategoryParse parser;
    public boolean requestFinished;
    private HashMap<String, CategoryItem> itemMap = new HashMap<String, CategoryItem>();

    private UpdateAppManager(Context context) {
        this.context = context;
        parser = new CategoryParse();
        httpClient = new HttpClient();
    }

    public static synchronized UpdateAppManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, and the context from the first call is used
            // for the life of the process.
            instance = new UpdateAppManager(context.getApplicationContext());
        }
        return instance;
    }

    public void requestUpdateList() {
        // Reset here; nothing in this class sets it back to true.
        requestFinished = false;
        List<AppInfo> allApps = AppManager.getInstance(context).getLauncherApps();
        AppUpdateInfo appUpdateInfo = new AppUpdateInfo();
        appUpdateInfo.total = String.valueOf(allApps.size());
        for (int i = 0; i < allApps.size(); i++) {
            AppUpdateItem item = new AppUpdateItem();
            item.package_name = allApps.get(i).getPackageName();
            item.version_code = String.valueOf(allApps.get(i).getVersionCode());
            item.name = allApps.get(i).getAppName();
            appUpdateInfo.data.add(item);
        }
        Gson gson = new Gson();
        String json = gson.toJson(appUpdateInfo);

        RequestParams params = new RequestParams();
        params.addParameter(new BasicNameValuePair("requestParams", json));
        // The JSON body travels in a single form field, and the common query parameters are
        // appended to the update URL.
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.UPDATE_APP_URL + CommonParams.getCommonParams(context), params, new UpdateRequestCallback(this));
    }

    public void onCategoryResponse(String json) {
        categoryInfo = parser.parse(json);
        if (categoryInfo != null && categoryInfo.data != null) {
            for (CategoryItem item : categoryInfo.data) {
                // Entries are keyed by package_name, so a duplicate replaces the earlier item; the
                // map is never cleared, so packages from earlier responses stay in it.
                itemMap.put(item.package_name, item);
            }
        }
        // The broadcast is sent even when parsing yields null, so receivers must check
        // getCategoryInfo themselves.
        Intent intent = new Intent("com.qihoo.tvstore.UPDATEAPP");
        context.sendBroadcast(intent);
        startCountThread();
    }

    CategoryInfo categoryInfo;

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public HashMap<String, CategoryItem> getItemMap() {
        return itemMap;
    }

    int updateCount;

    public int getUpdateCount() {
        return updateCount;
    }

    public void startCountThread() {
        new UpdateCountThread(this).start();
    }
}
