/*
 * One app entry in a category listing; every field, including counts, size and version code, is
 * stored as a string.
 */
package com.qihoo.tvstore.info;

public class CategoryItem
{
    public String appid;
    public String cate;
    public String downloads;
    public String intr;
    public String link;
    public String logo;
    public String md5;
    public String name;
    public String operation;
    public String package_name;
    public String size;
    public String uptime;
    public String version;
    public String version_code;

    public CategoryItem()
    {
    }

    /**
     * Prints the fields in a fixed order that differs from declaration order; a null field appears
     * as the word null.
     */
    @Override
    public String toString()
    {
        return (new StringBuilder("CategoryItem [appid=")).append(appid).append(", name=").append(name).append(", logo=").append(logo).append(", package_name=").append(package_name).append(", downloads=").append(downloads).append(", operation=").append(operation).append(", size=").append(size).append(", version=").append(version).append(", version_code=").append(version_code).append(", link=").append(link).append(", intr=").append(intr).append(", uptime=").append(uptime).append(", cate=").append(cate).append(", md5=").append(md5).append("]").toString();
    }
}
