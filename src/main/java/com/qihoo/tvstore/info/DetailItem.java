/*
 * Full detail record of one app, like a category item but with an extra update field and a list of
 * image strings.
 */
package com.qihoo.tvstore.info;

import java.util.ArrayList;

public class DetailItem
{
    public String appid;
    public String cate;
    public String downloads;
    /**
     * Starts as an empty list, so toString prints [] rather than null when no images are set.
     */
    public ArrayList<String> img = new ArrayList<>();
    public String intr;
    public String link;
    public String logo;
    public String md5;
    public String name;
    public String operation;
    public String package_name;
    public String size;
    public String update;
    public String uptime;
    public String version;
    public String version_code;

    public DetailItem()
    {
    }

    /**
     * Output order differs from declaration order; unset string fields print as null.
     */
    @Override
    public String toString()
    {
        return (new StringBuilder("DetailItem [appid=")).append(appid).append(", name=").append(name).append(", logo=").append(logo).append(", cate=").append(cate).append(", downloads=").append(downloads).append(", operation=").append(operation).append(", size=").append(size).append(", version=").append(version).append(", link=").append(link).append(", intr=").append(intr).append(", uptime=").append(uptime).append(", package_name=").append(package_name).append(", version_code=").append(version_code).append(", md5=").append(md5).append(", update=").append(update).append(", img=").append(img).append("]").toString();
    }
}
