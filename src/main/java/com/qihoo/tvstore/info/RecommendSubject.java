/*
 * Plain data for a recommended subject tile; TopView reads its img, logo, name and bmark fields.
 */
package com.qihoo.tvstore.info;

public class RecommendSubject {

    public String img;
    public String logo;
    public String ztid;
    public String name;
    public String bmark;
}
