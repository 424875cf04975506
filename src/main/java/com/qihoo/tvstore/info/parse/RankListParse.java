/*
 * Deserializes the inherited data field into a RankListInfo with Gson once checkDataMd5 passes.
 * Unlike the sibling parsers, it sets no md5 on the result, and any exception yields null.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.qihoo.tvstore.rank.info.RankListInfo;

public class RankListParse extends BaseParse {
    @Override
    public RankListInfo parse(String data) {
        try {
            if (checkDataMd5(data)) {
                Gson gson = new Gson();
                RankListInfo result = gson.fromJson(this.data, RankListInfo.class);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
