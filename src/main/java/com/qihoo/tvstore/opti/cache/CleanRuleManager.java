/*
 * Holds the cache cleaning rules for the whole process in one instance and reads them from
 * SyccListCache only once, in the constructor. getInstance stores the application context rather
 * than the caller's context. getRules never returns null, falling back to an empty list.
 */
package com.qihoo.tvstore.opti.cache;

import android.content.Context;

import com.qihoo.tvstore.config.SyccListCache;
import com.qihoo.tvstore.opti.clean.cache.CacheRule;

import java.util.ArrayList;
import java.util.List;

public class CleanRuleManager {

    /**
     * Public and replaceable from outside; getRules guards against it being set to null.
     */
    public List<CacheRule> rules = new ArrayList<CacheRule>();
    private static CleanRuleManager instance = null;
	private Context context;

    private CleanRuleManager(Context context) {
        this.context = context;
        loadRules();
    }

    public static CleanRuleManager getInstance(Context context) {
        // The first call fixes the context and rules; later calls ignore their context argument.
        if (instance == null) {
            instance = new CleanRuleManager(context.getApplicationContext());
        }
        return instance;
    }

    public List<CacheRule> getRules() {
        // Replacing null with an empty list lets callers such as CacheCleaner.scan loop without a
        // null check.
        if (rules == null) {
            rules = new ArrayList<CacheRule>();
        }
        return rules;
    }

    private void loadRules() {
		// 本次规则为null，则不更新cache规则数据
		ArrayList<CacheRule> cacheRules = SyccListCache.getInstance(context).getAppList();
		if(cacheRules != null) {
			rules = cacheRules;
		}
	}
}
