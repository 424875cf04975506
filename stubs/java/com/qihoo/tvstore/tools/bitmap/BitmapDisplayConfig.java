// Stands in for the missing org.seldefen.lib library (images): how one image is shown, under each setter name the callers use.
package com.qihoo.tvstore.tools.bitmap;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.qihoo.tvstore.tools.bitmap.core.ImageSize;

public class BitmapDisplayConfig {
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private Animation animation;
    private ImageSize maxSize = new ImageSize(0, 0);
    private boolean showOriginal;

    public Drawable getLoadingDrawable() { return loadingDrawable; }

    public void setLoadingDrawable(Drawable d) { loadingDrawable = d; }

    public void setLoadingImage(Drawable d) { loadingDrawable = d; }

    public Drawable getLoadFailedDrawable() { return loadFailedDrawable; }

    public void setLoadFailedDrawable(Drawable d) { loadFailedDrawable = d; }

    public void setFailedDrawable(Drawable d) { loadFailedDrawable = d; }

    public void setFailureDrawable(Drawable d) { loadFailedDrawable = d; }

    public void setFailureImage(Drawable d) { loadFailedDrawable = d; }

    public void setFailImage(Drawable d) { loadFailedDrawable = d; }

    public void setErrorDrawable(Drawable d) { loadFailedDrawable = d; }

    public Animation getAnimation() { return animation; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    public ImageSize getMaxSize() { return maxSize; }

    public void setMaxSize(ImageSize maxSize) { this.maxSize = maxSize; }

    /** true: decoded at the image's own size, not scaled down to the view. */
    public boolean isShowOriginal() { return showOriginal; }

    public void setShowOriginal(boolean showOriginal) { this.showOriginal = showOriginal; }

    public BitmapDisplayConfig copy() {
        BitmapDisplayConfig c = new BitmapDisplayConfig();
        c.loadingDrawable = loadingDrawable;
        c.loadFailedDrawable = loadFailedDrawable;
        c.animation = animation;
        c.maxSize = maxSize;
        c.showOriginal = showOriginal;
        return c;
    }
}
