/*
 * Plain holder for ztid, content and haibao, filled field by field by RecommendZhuantiParse.
 */
package com.qihoo.tvstore.info;

public class RecommendZhuantiInfo {
    public String ztid;
    public String content;
    public String haibao;
}
