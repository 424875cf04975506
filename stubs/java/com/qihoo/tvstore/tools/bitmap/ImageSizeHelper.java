// Stands in for the missing org.seldefen.lib library (images): the size to decode to (given maximum, else the view's, else the screen's).
package com.qihoo.tvstore.tools.bitmap;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.tvstore.tools.bitmap.core.ImageSize;

public class ImageSizeHelper {
    public static ImageSize calculateImageSize(View view, int maxWidth, int maxHeight) {
        DisplayMetrics screen = view.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = maxWidth > 0 ? maxWidth : view.getWidth() > 0 ? view.getWidth() : lp != null && lp.width > 0 ? lp.width : screen.widthPixels;
        int h = maxHeight > 0 ? maxHeight : view.getHeight() > 0 ? view.getHeight() : lp != null && lp.height > 0 ? lp.height : screen.heightPixels;
        return new ImageSize(w, h);
    }
}
