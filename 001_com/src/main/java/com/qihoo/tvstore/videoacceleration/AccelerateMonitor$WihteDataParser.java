package com.qihoo.tvstore.videoacceleration;

import com.qihoo.tvstore.conf.info.BaseConfData;

import java.util.ArrayList;
import java.util.List;

class AccelerateMonitor$WihteDataParser extends BaseConfData {
    List<String> whiteList = new ArrayList();

    public AccelerateMonitor$WihteDataParser(String fileName) {
        super(fileName);
    }

    @Override
    public void init(List<String> data) {
        // Null data keeps the old list. Otherwise every line becomes an entry as-is, untrimmed.
        if (data == null) {
            return;
        }
        this.whiteList.clear();
        this.whiteList.addAll(data);
    }
}
