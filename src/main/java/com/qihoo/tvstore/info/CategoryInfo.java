/*
 * Category response: a list of items plus md5, version, error code and total, all as strings. The
 * list is not initialized here, so it stays null until it is filled.
 */
package com.qihoo.tvstore.info;

import java.util.ArrayList;

public class CategoryInfo
{
    public ArrayList<CategoryItem> data;
    public String errno;
    public String md5;
    public String total;
    public String ver;

    public CategoryInfo()
    {
    }

    @Override
    public String toString()
    {
        return (new StringBuilder("CategoryInfo [md5=")).append(md5).append(", ver=").append(ver).append(", errno=").append(errno).append(", total=").append(total).append(", data=").append(data).append("]").toString();
    }
}
