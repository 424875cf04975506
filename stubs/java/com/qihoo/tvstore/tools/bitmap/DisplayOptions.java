// Stands in for the missing org.seldefen.lib library (images): BitmapDisplayConfig under the name most callers use.
package com.qihoo.tvstore.tools.bitmap;

public class DisplayOptions extends BitmapDisplayConfig {
}
