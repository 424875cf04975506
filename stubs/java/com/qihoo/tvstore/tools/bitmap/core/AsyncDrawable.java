// Stands in for the missing org.seldefen.lib library (images): the loading drawable, remembering the task that loads.
package com.qihoo.tvstore.tools.bitmap.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.qihoo.tvstore.tools.BitmapWorkerTask;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends Drawable {
    private final Drawable loading;
    private final WeakReference<BitmapWorkerTask> task;

    public AsyncDrawable(Drawable loading, BitmapWorkerTask task) {
        this.loading = loading;
        this.task = new WeakReference<BitmapWorkerTask>(task);
    }

    public BitmapWorkerTask getBitmapWorkerTask() {
        return task.get();
    }

    @Override
    public void draw(Canvas canvas) {
        if (loading != null) {
            loading.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (loading != null) {
            loading.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return loading != null ? loading.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return loading != null ? loading.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (loading != null) {
            loading.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        if (loading != null) {
            loading.setColorFilter(filter);
        }
    }

    @Override
    public int getOpacity() {
        return loading != null ? loading.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
