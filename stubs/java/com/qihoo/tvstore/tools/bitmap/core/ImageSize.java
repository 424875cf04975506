// Stands in for the missing image-loading part of the org.seldefen.lib library (a width and height; 0 = unknown).
package com.qihoo.tvstore.tools.bitmap.core;

public class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
