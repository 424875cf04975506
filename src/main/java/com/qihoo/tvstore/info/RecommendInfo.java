/*
 * Recommendation response: blocks plus md5, version and error code; the list starts empty.
 */
package com.qihoo.tvstore.info;

import java.util.ArrayList;

public class RecommendInfo
{
    public ArrayList<RecommendCateItem> data;
    public String errno;
    public String md5;
    public String ver;

    public RecommendInfo()
    {
        data = new ArrayList<>();
    }
}
