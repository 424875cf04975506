// Stands in for the missing org.seldefen.lib library (images): shows the bitmap (with the animation) or the failed drawable.
package com.qihoo.tvstore.tools.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;

public class SimpleDisplayCallback<T extends View> extends DisplayCallback<T> {
    @Override
    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        setDrawable(container, new BitmapDrawable(container.getResources(), bitmap));
        if (config.getAnimation() != null && from != BitmapLoadFrom.MEMORY_CACHE) {
            container.startAnimation(config.getAnimation());
        }
    }

    @Override
    public void onLoadFailed(T container, String uri, Drawable drawable) {
        setDrawable(container, drawable);
    }
}
