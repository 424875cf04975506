/*
 * One recommended category: class id, icon, name and type, all strings.
 */
package com.qihoo.tvstore.info;

public class RecommendCateInfo
{
    public String classid;
    public String icon;
    public String name;
    public String type;

    public RecommendCateInfo()
    {
    }
}
