/*
 * Serializable holder for one expert-recommended app as filled by RecommendAppParse, including the
 * 32-character MD5 prefix of the raw data.
 */
package com.qihoo.tvstore.info;

import java.io.Serializable;

/**
 * 专家推荐应用数据
 */
public class RecommendAppInfo implements Serializable {
    public String md5;
    public String name;
    public String logo;
    public String appid;
    public String content;
    public String packagename;
    public String versioncode;
    public String versionname;
    public String haibao;
}
