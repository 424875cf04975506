/*
 * Process-wide singleton that keeps the lines of the file syccbl.ini in memory and rereads them
 * only after invalidate marks the copy stale.
 */
package com.qihoo.tvstore.config;

import android.content.Context;

import com.qihoo.tvstore.tools.FileUtils;

import java.util.ArrayList;

/**
 * 缓存 syccbl.ini 中的列表，失效后重新读取
 */
public class ListConfigCache {
	private static ListConfigCache instance = null;
	private static final String tag = ListConfigCache.class.getSimpleName();
	
	private static Context appContext = null; // app的可用context
	/**
	 * The first caller's application context is kept for all later reads; contexts passed
	 * afterwards are ignored.
	 */
	public static synchronized ListConfigCache getInstance(Context contxt) {
		if (instance == null) instance = new ListConfigCache();
		if (appContext == null) appContext = contxt.getApplicationContext();
		return instance;
	}
	
	private boolean stale = true;
	private ArrayList<String> lines = null;
	
	public void invalidate() {
		stale = true;
	}
	
	public ArrayList<String> getLines() {
		do {
			if (!stale && lines != null) break;
			if (lines != null) {
				lines.clear();
				lines = null;
			}
			
			lines = FileUtils.readFileLines(appContext, "syccbl.ini");
			// When the read returns null an empty list is cached instead, so getLines never
			// returns null.
			if (lines == null) {
				lines = new ArrayList<String>();
			}
			stale = false;
		} while (false);
		
		return lines;
	}
	
}
