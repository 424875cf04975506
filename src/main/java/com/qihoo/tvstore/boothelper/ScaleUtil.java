/*
 * Converts design-size layout values to the current display using the ratio of display pixels to
 * the base width and height. It also walks a view tree and rewrites each view's margins, fixed
 * sizes, padding and text size in place. compactTree is the entry point: it scales a view, then
 * recurses through compactChildren into every descendant.
 */
package com.qihoo.tvstore.boothelper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales sizes designed for a 1280x720 screen to the actual display.
 */
public final class ScaleUtil {
    public static int scaleWidth(Context context, int size) {
        // The float result is truncated toward zero, so a size of 100 on a 1920-wide screen gives
        // 150, and a size of 1 on a 1000-wide screen gives 0.
        return (int) scaleWidth(context, (float) size);
    }

    public static float scaleWidth(Context context, float size) {
        return (context.getResources().getDisplayMetrics().widthPixels * size) / 1280.0f;
    }

    public static int scaleHeight(Context context, int size) {
        return (int) scaleHeight(context, (float) size);
    }

    public static float scaleHeight(Context context, float size) {
        return (context.getResources().getDisplayMetrics().heightPixels * size) / 720.0f;
    }

    public static float scaleTextSize(Context context, float size) {
        // Text is scaled by the height ratio, so on a 1080-high screen a 20px size becomes 30px.
        return scaleHeight(context, size);
    }

    public static void compactView(View child) {
        if (child == null) {
            Log.e("StaticConstants::compactViewAuto", "child is null");
            return;
        }
        Context context = child.getContext();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Only MarginLayoutParams carry margins, so other parameter types skip this step.
        if (!(params == null || !(params instanceof ViewGroup.MarginLayoutParams))) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
            mlp.leftMargin = scaleWidth(context, mlp.leftMargin);
            mlp.rightMargin = scaleWidth(context, mlp.rightMargin);
            mlp.topMargin = scaleHeight(context, mlp.topMargin);
            mlp.bottomMargin = scaleHeight(context, mlp.bottomMargin);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are flags, not sizes, so they are left
        // unscaled.
        if (!(params == null || params.height == -1 || params.height == -2)) {
            params.height = scaleHeight(context, params.height);
        }
        if (!(params == null || params.width == -1 || params.width == -2)) {
            params.width = scaleWidth(context, params.width);
        }
        if (params != null) {
            child.setLayoutParams(params);
        }
        // Padding is scaled even for a view that has no layout params.
        child.setPadding(scaleWidth(context, child.getPaddingLeft()), scaleHeight(context, child.getPaddingTop()), scaleWidth(context, child.getPaddingRight()), scaleHeight(context, child.getPaddingBottom()));
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            // getTextSize returns pixels, so unit 0 (pixels) writes the scaled value back without
            // a second density conversion.
            textView.setTextSize(0, scaleTextSize(context, textView.getTextSize()));
        }
    }

    public static void compactChildren(ViewGroup parent) {
        // Children are visited from last to first. The order does not change the result, because
        // each child is scaled independently.
        int i = parent.getChildCount() - 1;
        while (true) {
            int i2 = i;
            if (i2 >= 0) {
                compactTree(parent.getChildAt(i2));
                i = i2 - 1;
            } else {
                return;
            }
        }
    }

    /**
     * The scaling is not idempotent: each call multiplies sizes again, so a given tree must be
     * compacted only once.
     */
    public static void compactTree(View child) {
        if (child != null) {
            compactView(child);
            if (child instanceof ViewGroup) {
                compactChildren((ViewGroup) child);
            }
        }
    }
}
