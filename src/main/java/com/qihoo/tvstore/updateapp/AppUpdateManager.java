/*
 * Keeps the list of available app updates, asking a server which of the visible apps have updates
 * and filtering the reply against an ignore list stored in update_ignore.ini. checkUpdate posts
 * the installed apps as JSON. UpdateRequestCallback then hands the reply to handleResponse, which
 * parses it, rebuilds updateInfo and itemsByPackage without the ignored packages, broadcasts
 * UPDATEAPP and starts UpdateCountThread. addIgnore and removeIgnore change the ignore list, write
 * it back, refilter and mark the cached ignored-item list dirty so getIgnoredItems rebuilds it.
 */
package com.qihoo.tvstore.updateapp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.ApkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.RequestParams;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;
import org.apache.http.message.BasicNameValuePair;

public class AppUpdateManager {
    /**
     * Always the application context, because getInstance passes getApplicationContext.
     * UpdateCountThread and UpdateRequestCallback read it directly.
     */
    Context context;
    private HttpClient httpClient;
    private CategoryParse parser;
    /**
     * Last parsed server reply, unfiltered; getIgnoredItems takes the ignored entries from it.
     */
    private CategoryInfo response;
    /**
     * Filtered reply, package-private so UpdateCountThread can read it and lock on it.
     */
    CategoryInfo updateInfo;
    private final long timeout = 60 * 1000;
    /**
     * filterItems only adds entries here and never removes them, so a package that is ignored
     * later stays in this map.
     */
    private HashMap<String, CategoryItem> itemsByPackage = new HashMap<>();
    /**
     * UpdateRequestCallback sets this to true when the server answers, and checkUpdate resets it
     * to false.
     */
    public boolean requesting;
    /**
     * Only forwarded as the "boothelper" extra of the UPDATEAPP_NUM broadcast.
     */
    public boolean boothHelper = false;
    private ArrayList<CategoryItem> allItems = null;
    /**
     * Cache built lazily by getIgnoredItems; the same list object is cleared and refilled.
     */
    private ArrayList<CategoryItem> ignoredItems = null;
    /**
     * Loaded from update_ignore.ini; each change is written back to that file at once.
     */
    private ArrayList<String> ignoredPackages = null;
    /**
     * Set by addIgnore and removeIgnore; cleared once getIgnoredItems rebuilds its cache.
     */
    private boolean dirty = true;
    
    
    private static AppUpdateManager instance;
    
    private AppUpdateManager(Context context) {
        this.context = context;
        parser = new CategoryParse();
        httpClient = new HttpClient();
        httpClient.setTimeout(timeout);
        ignoredPackages = FileUtils.readFileLines(context, "update_ignore.ini");
    }
    
    /**
     * synchronized, so two first calls made at once still create a single instance; the context
     * passed to later calls is ignored.
     */
    public synchronized static AppUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdateManager(context.getApplicationContext());
        }
        return instance;
    }
    
	public void checkUpdate() {
		// This stays false until the request is answered (success or failure), so it is false
		// while the request is in flight.
		requesting = false;
        List<AppInfo> list = AppManager.getInstance(context).getVisibleApps();
		
        AppUpdateInfo appUpdateInfo = new AppUpdateInfo();
		AppUpdateItem item;
		appUpdateInfo.total = String.valueOf(list.size());
		for (int i = 0; i < list.size(); ++i) {
		    item = new AppUpdateItem();
		    item.package_name = list.get(i).getPackageName();
		    item.version_code = String.valueOf(list.get(i).getVersionCode());
		    item.name = list.get(i).getAppName();
		    appUpdateInfo.data.add(item);
		}
		String request = new Gson().toJson(appUpdateInfo);
		RequestParams params = new RequestParams();
		// The whole JSON goes in one form field named "requestParams".
		params.add(new BasicNameValuePair("requestParams", request));
		
		// The common parameters are appended to the update URL; the callback keeps this manager to
		// report back.
		httpClient.request(HttpMethod.POST, ApiUrls.UPDATE_APP_URL 
		        + CommonParams.getCommonParams(context), params, new UpdateRequestCallback(this));
	}
	
	public void handleResponse(String responseString) {
	    // If the parse yields null or no data, filterItems leaves updateInfo as it was.
	    response = parser.parse(responseString);
	    filterItems();
	    // notify that the request has completed.
	    Intent requestIntent = new Intent("com.qihoo.tvstore.UPDATEAPP");
        context.sendBroadcast(requestIntent);
	    // Counting for updating.
	    startCounting();
	}
	
	/**
	 * Locks updateInfo as UpdateCountThread does, so a count never sees a half-rebuilt list.
	 * Example: a reply with packages a, b and c, where b is ignored, leaves data holding a and c.
	 */
	private synchronized void filterItems() {
	    if (response != null && response.data != null) {
	        // The same updateInfo object is reused, so holders of it see the new contents. errno
	        // is copied on every response.
	        if (updateInfo == null) {
	            updateInfo = new CategoryInfo();
	            updateInfo.data = new ArrayList<>();
	        }
	        synchronized (updateInfo) {
	            updateInfo.errno = response.errno;
	            updateInfo.data.clear();
                for (CategoryItem item : response.data) {
                    if (!ignoredPackages.contains(item.package_name)) {
                        updateInfo.data.add(item);
                        itemsByPackage.put(item.package_name, item);
                    }
                }
            }
	    }
	}
	
	/**
	 * null until the first reply with data has been filtered.
	 */
	public CategoryInfo getUpdateInfo() {
	    return updateInfo;
	}
	
	public HashMap<String, CategoryItem> getItemMap() {
	    return itemsByPackage;
	}

	/**
	 * Reads 0 while a recount runs, because UpdateCountThread resets it before counting.
	 */
	public int getUpdateCount() {
	    return updateCount;
	}
	
	/**
	 * Each call starts a separate thread.
	 */
	public void startCounting() {
	    new UpdateCountThread(this).start();
	}

	// Number of update items, counted by UpdateCountThread.
	int updateCount;
    /**
     * First removes each ignored package that is no longer installed; each removal rewrites the
     * file and refilters. It then returns the entries of the last reply whose package is still
     * ignored. Ignored packages that are absent from that reply return nothing.
     */
    public synchronized List<CategoryItem> getIgnoredItems() {
        if (dirty || ignoredItems == null) {
            if (ignoredItems == null) {
                ignoredItems = new ArrayList<CategoryItem>();
            } else {
                ignoredItems.clear();
            }
            // Drop ignored packages that are no longer installed.
            for (String p : new ArrayList<>(ignoredPackages)) {
                if (!ApkUtils.isPackageInstalled(context, p)) {
                    removeIgnore(p);
                }
            }
            if (ignoredPackages.size() == 0) {
                dirty = false;
                return ignoredItems;
            }
            if (response != null && response.data != null) {
                for (CategoryItem c : response.data) {
                    if (c != null && !TextUtils.isEmpty(c.package_name)) {
                        if (ignoredPackages.contains(c.package_name)) {
                            ignoredItems.add(c);
                        }
                    }
                }
            }
            // Cleared after the loop, since each removeIgnore call above set it to true again.
            dirty = false;
        }
        return ignoredItems;
    }

    /**
     * The package shows up in updateInfo again only if the last reply listed it.
     */
    public void removeIgnore(String packageName) {
        ignoredPackages.remove(packageName);
        filterItems();
        dirty = true;
        FileUtils.writeLines(context, "update_ignore.ini", ignoredPackages);
    }

    public void addIgnore(String packageName) {
        // Adding a package that is already ignored does nothing, and the file is not rewritten.
        if (!ignoredPackages.contains(packageName)) {
            ignoredPackages.add(packageName);
            filterItems();
            dirty = true;
            FileUtils.writeLines(context, "update_ignore.ini", ignoredPackages);
        }
    }
}
