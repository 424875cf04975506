/*
 * Holds the process whitelist as the very list passed to init, not a copy; a null argument leaves
 * processes null.
 */
package com.qihoo.tvstore.opti.configlist;

import com.qihoo.tvstore.conf.info.BaseConfData;

import java.util.List;

public class ProcessWhiteListConfData extends BaseConfData {

    public List<String> processes;

    public ProcessWhiteListConfData(String type) {
        super(type);
    }

    @Override
    public void init(List<String> datas) {
        if (processes != null) {
            processes.clear();
            processes = null;
        }

        processes = datas;
    }
}
