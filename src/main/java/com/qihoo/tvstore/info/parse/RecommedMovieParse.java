/*
 * Parses a movie recommendation by hand with org.json after checkDataMd5 passes, reading name,
 * movieid, action and haibao as strings. A failed check or any failure returns null.
 */
package com.qihoo.tvstore.info.parse;

import com.qihoo.tvstore.info.RecommedMovieInfo;

import org.json.JSONObject;

public class RecommedMovieParse extends BaseParse {
    @Override
    public RecommedMovieInfo parse(String string) {
        try {
            if (checkDataMd5(string)) {
                String key = string.substring(0, 32);
                // The JSON body starts after the first 32 characters of the raw string.
                String json = string.substring(32);
                JSONObject jsonObject = new JSONObject(json);
                RecommedMovieInfo newObj = new RecommedMovieInfo();
                // getString throws if a key is missing, so one absent field makes the whole result
                // null through the catch.
                newObj.name = jsonObject.getString("name");
                newObj.movieid = jsonObject.getString("movieid");
                newObj.action = jsonObject.getString("action");
                newObj.haibao = jsonObject.getString("haibao");
                return newObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
