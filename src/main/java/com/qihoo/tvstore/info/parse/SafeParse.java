/*
 * Gson-decodes the inherited data field into a SafeRecommInfo after checkDataMd5 passes and
 * overwrites its md5 with the parser's own. A failed check or any exception returns null.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.qihoo.tvstore.info.SafeRecommInfo;

public class SafeParse extends BaseParse {
    @Override
    public SafeRecommInfo parse(String data) {
        try {
            if (checkDataMd5(data)) {
                Gson gson = new Gson();
                SafeRecommInfo info = gson.fromJson(this.data, SafeRecommInfo.class);
                info.md5 = md5;
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
