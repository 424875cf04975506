package com.evlarix.melnedor;

/** One segment of a video: its address and its duration in milliseconds. */
public class VideoPathItem {
    private String itemPath;
    private int itemDuration;

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public int getItemDuration() {
        return itemDuration;
    }

    public void setItemDuration(int itemDuration) {
        this.itemDuration = itemDuration;
    }
}
