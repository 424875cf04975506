/*
 * Turns each configuration line into a CacheRule and keeps the rules that received a name. init
 * rebuilds the list each time, so a null input leaves it empty rather than null.
 */
package com.qihoo.tvstore.opti.configlist;

import com.qihoo.tvstore.conf.info.BaseConfData;
import com.qihoo.tvstore.opti.clean.cache.CacheRule;

import java.util.ArrayList;
import java.util.List;

public class UninstallResidualConfData extends BaseConfData {

    public List<CacheRule> residuals = null;

    public UninstallResidualConfData(String type) {
        super(type);
    }

    @Override
    public void init(List<String> datas) {
        if (residuals != null) {
            residuals.clear();
            residuals = null;
        }

        residuals = new ArrayList<CacheRule>();
        if (datas != null) {
            for (String s : datas) {
                // Each raw line goes to CacheRule as it is, without trimming.
                CacheRule item = new CacheRule(s);
                // Lines that CacheRule leaves with a null name are not kept.
                if (item.name != null) {
                    residuals.add(item);
                }
            }
        }
    }
}
