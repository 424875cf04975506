/*
 * Carries one ClearListener event from a worker thread to CleanHandler. Only code and size are
 * read there. packageName, itemType and itemId are filled but not used by CleanHandler.
 */
package com.qihoo.tvstore.opti;

class CleanMessage
{
    final CleanController controller;
    
    public int code;
    public long size;
    public String packageName;
    public int itemType;
    public int itemId;
    
    public CleanMessage(CleanController controller,int code, String pkgName, int id, int type,long size)
    {
        this.controller = controller;
        this.code = code;
        this.packageName = pkgName;
        this.itemId = id;
        this.itemType = type;
        this.size = size;
    }
}
