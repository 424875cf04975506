/*
 * Turns data made of a 32-character MD5 followed by a JSON object into a RecommendAppInfo. It
 * returns null when checkDataMd5 rejects the data or when any step throws.
 */
package com.qihoo.tvstore.info.parse;

import com.qihoo.tvstore.info.RecommendAppInfo;

import org.json.JSONObject;

/**
 * 解析专家推荐的服务器返回的应用数据
 */
public class RecommendAppParse extends BaseParse {
    @Override
    public RecommendAppInfo parse(String data) {
        RecommendAppInfo res = null;
        try {
            if (checkDataMd5(data)) {
                // For example, "<32 chars>{\"name\":...}" splits into md5 = the first 32 chars and
                // str = the JSON text from index 32 on.
                String md5 = data.substring(0, 32);
                String str = data.substring(32);
                JSONObject jObj = new JSONObject(str);
                res = new RecommendAppInfo();
                res.md5 = md5;

                // getString throws if a key is missing, so one absent field makes the whole result
                // null through the catch below.
                res.name = jObj.getString("name");
                res.logo = jObj.getString("logo");
                res.appid = jObj.getString("appid");
                res.content = jObj.getString("content");
                res.packagename = jObj.getString("package");
                res.versioncode = jObj.getString("versioncode");
                res.versionname = jObj.getString("versionname");
                res.haibao = jObj.getString("haibao");
            }

        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }

        return res;
    }

}
