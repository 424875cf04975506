package com.qihoo.tvstore.videoacceleration;

import android.text.TextUtils;

import com.qihoo.tvstore.conf.info.BaseConfData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccelerateMonitor$DataParser
        extends BaseConfData {
    Map<String, AccelerateRule> rules = new HashMap();

    public AccelerateMonitor$DataParser(String fileName) {
        super(fileName);
    }

    @Override
    public void init(List<String> data) {
        if (data == null) {
            return;
        }
        // Null data keeps the previous rules. Otherwise the map is rebuilt from scratch.
        this.rules.clear();
        for (String line : data) {
            if (!TextUtils.isEmpty(line)) {
                // Format is type|package|extra... For example, "1|a.b|c.d" gives type 1, package
                // a.b and extras [c.d]. Lines with fewer than two fields are skipped, a
                // non-numeric type throws NumberFormatException, and a later line for the same
                // package replaces an earlier one.
                String[] values = line.trim().split("\\|");
                if ((values != null) && (values.length >= 2)) {
                    int type = Integer.parseInt(values[0]);
                    String pkgName = values[1];
                    AccelerateRule rule = new AccelerateRule();
                    rule.setPackageName(pkgName);
                    rule.setType(type);
                    if (values.length > 2) {
                        rule.setExtraPackages(Arrays.asList((String[]) Arrays.copyOfRange(values, 2, values.length)));
                    }
                    this.rules.put(pkgName, rule);
                }
            }
        }
    }
}
