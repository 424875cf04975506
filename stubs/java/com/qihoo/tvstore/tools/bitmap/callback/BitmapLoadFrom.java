// Stands in for the missing image-loading part of the org.seldefen.lib library (where a bitmap came from).
package com.qihoo.tvstore.tools.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
