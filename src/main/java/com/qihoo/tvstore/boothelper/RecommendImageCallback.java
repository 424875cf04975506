/*
 * Displays the recommended app's poster once its bitmap arrives. On a successful load it reveals
 * the activity's update layout and recommend image, then puts the bitmap into the target view. A
 * failed load changes nothing. It reaches the activity's views through the RecommendParseRunnable
 * that started the load.
 */
package com.qihoo.tvstore.boothelper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;

import com.qihoo.tvstore.tools.bitmap.callback.BitmapLoadFrom;
import com.qihoo.tvstore.tools.bitmap.callback.DisplayCallback;

class RecommendImageCallback extends DisplayCallback<ImageView>
{
    /**
     * The runnable that started the image load; its callback field leads to the activity whose
     * views are changed here.
     */
    final RecommendParseRunnable parent;
    RecommendImageCallback(RecommendParseRunnable recommendParseRunnable)
    {
        this.parent = recommendParseRunnable;
    }
    @Override
    public void onLoadCompleted(ImageView imageView, String uri,
                 Bitmap loadedImage, BitmapDisplayConfig options, BitmapLoadFrom loadFrom) {
        // The tip appears only after the poster bitmap loads; on failure it stays hidden and the
        // queue does not advance.
        parent.callback.activity.updateLayout.setVisibility(View.VISIBLE);
        parent.callback.activity.recommendImage.setVisibility(View.VISIBLE);
        // Sets the bitmap on the view the loader passed in, which is the recommend image given to
        // display.
        imageView.setImageBitmap(loadedImage);
    }
    @Override
    public void onLoadFailed(ImageView imageView, String uri, Drawable defaultIcon) {
    }
}
