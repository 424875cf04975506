/*
 * Keeps one process-wide list of cache rules, loaded once from the whitelist cache when the first
 * getInstance call builds the instance; later calls ignore their context.
 */
package com.qihoo.tvstore.opti.clean.cache;

import android.content.Context;

import com.qihoo.tvstore.config.WhitelistCache;

import java.util.ArrayList;
import java.util.List;

public class CacheRuleManager {
	private Context context;
	private static CacheRuleManager manager = null;
	public List<CacheRule> rules = new ArrayList<CacheRule>();

	public static CacheRuleManager getInstance(Context context) {
		if (manager == null) {
			manager = new CacheRuleManager(context);
		}

		return manager;
	}

	private CacheRuleManager(Context context){
		this.context = context;
		loadRules();
	}

	public List<CacheRule> getRules() {
		// Returns the same live list each time, so sizes and states written by the cache scan stay
		// on the rule objects between scans.
		if (rules == null) {
			rules = new ArrayList<CacheRule>();
		}

		return rules;
	}

    /**
     * Loads the rules from the whitelist cache.
     */
	private void loadRules() {
        ArrayList<CacheRule> l = WhitelistCache.getInstance(context).getItems();
        if (l != null) {
            rules = l;
        }
	}
}
