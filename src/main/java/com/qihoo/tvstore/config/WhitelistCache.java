/*
 * Singleton caching two whitelists: raw lines of the file syccwh.ini, and CacheRule items parsed
 * from the asset amucc.ini. Each is read once and kept until marked stale.
 */
package com.qihoo.tvstore.config;

import android.content.Context;

import com.qihoo.tvstore.opti.clean.cache.CacheRule;
import com.qihoo.tvstore.tools.FileUtils;

import java.util.ArrayList;

public class WhitelistCache {
	private static WhitelistCache instance = null;
	
	private static Context appContext = null; // app的可用context
	/**
	 * Keeps the first caller's application context for all later file and asset reads.
	 */
	public static synchronized WhitelistCache getInstance(Context contxt) {
		if (instance == null) instance = new WhitelistCache();
		if (appContext == null) appContext = contxt.getApplicationContext();
		return instance;
	}
	
	private boolean linesStale = true;
	private ArrayList<String> lines = null;
	private boolean itemsStale = true;
	private ArrayList<CacheRule> items = null;
	
	/**
	 * Affects only the syccwh.ini lines; the parsed items stay cached once built.
	 */
	public void invalidate() {
		linesStale = true;
	}
	
	public ArrayList<String> getLines() {
	    do {
	        if (!linesStale && lines != null) break;
		if (lines != null) {
		    lines.clear();
		    lines = null;
		}
		
		lines = FileUtils.readFileLines(appContext, "syccwh.ini");
		if (lines == null) {
		    lines = new ArrayList<String>();
		}
		linesStale = false;
	    } while (false);
		
		return lines;
	}
	
	public ArrayList<CacheRule> getItems() {
		do {
			if (!itemsStale && items != null) break;
			ArrayList<String> amucc = FileUtils.readAssetLines(appContext, "amucc.ini");
			if (items != null) {
			    items.clear();
			    items = null;
			}
			items = new ArrayList<CacheRule>();
			// Each asset line becomes a CacheRule; rules left with a null name are dropped, and a
			// null asset read leaves an empty list.
			do {
				if (amucc == null) {
					break;
				}
				for (int i=0; i<amucc.size(); ++i) {
					String line = amucc.get(i);
					CacheRule item = new CacheRule(line);
					if (item.name == null) continue;
					items.add(item);
				} // end of for
			} while (false);
			itemsStale = false;
		} while (false);
		
		return items;
	}
	
}
