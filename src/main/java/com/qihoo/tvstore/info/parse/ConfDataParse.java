/*
 * Turns a checked config payload into a ConfDataInfo with Gson and stamps it with the parser's
 * md5. Returns null when checkDataMd5 fails or anything throws.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.qihoo.tvstore.conf.info.ConfDataInfo;

public class ConfDataParse extends BaseParse {
    @Override
    public ConfDataInfo parse(String data) {
        try {
            if (checkDataMd5(data)) {
                Gson gson = new Gson();
                // Reads the inherited data field, not the parameter of the same name that shadows
                // it.
                ConfDataInfo info = gson.fromJson(this.data, ConfDataInfo.class);
                info.md5 = md5;
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
