/*
 * A recommendation block: an item label, a list of recommended items and its categories.
 */
package com.qihoo.tvstore.info;

import java.util.ArrayList;

public class RecommendCateItem
{
    public ArrayList<RecommendCateInfo> category;
    public String item;
    public ArrayList<RecommendItem> list;

    /**
     * Both lists start empty, so they are non-null after construction.
     */
    public RecommendCateItem()
    {
        list = new ArrayList<>();
        category = new ArrayList<>();
    }

    @Override
    public String toString()
    {
        return (new StringBuilder("RecommendCateItem [item=")).append(item).append(", list=").append(list).append(", category=").append(category).append("]").toString();
    }
}
