// Stands in for the missing image-loading part of the org.seldefen.lib library (BitmapDisplayConfig
// under the name most callers use).
package com.qihoo.tvstore.tools.bitmap;

public class DisplayOptions extends BitmapDisplayConfig {
}
