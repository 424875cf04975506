/*
 * Builds a RecommendZhuantiInfo from ztid, content and haibao, read with org.json once
 * checkDataMd5 accepts the input. Otherwise, or on any exception, returns null.
 */
package com.qihoo.tvstore.info.parse;

import com.qihoo.tvstore.info.RecommendZhuantiInfo;

import org.json.JSONObject;

public class RecommendZhuantiParse extends BaseParse {
    @Override
    public RecommendZhuantiInfo parse(String string) {
        try {
            if (checkDataMd5(string)) {
                String key = string.substring(0, 32);
                // Everything after the first 32 characters is parsed as the JSON object.
                String json = string.substring(32);
                JSONObject jsonObject = new JSONObject(json);
                RecommendZhuantiInfo newObj = new RecommendZhuantiInfo();
                // A missing key makes getString throw, and the method then returns null.
                newObj.ztid = jsonObject.getString("ztid");
                newObj.content = jsonObject.getString("content");
                newObj.haibao = (jsonObject.getString("haibao"));
                return newObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
