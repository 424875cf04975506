/*
 * Rescales pixel values laid out for a 1280-wide, 720-high screen to the current display, using
 * the factor widthPixels/1280 for widths and heightPixels/720 for heights and text. adaptTree
 * walks a view hierarchy depth-first and calls adaptView on each view before its children.
 * adaptView rewrites the view's margins, fixed size, padding and text size in place. Running it
 * twice over the same tree therefore scales every value twice.
 */
package com.qihoo.tvstore.bootHelper;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ScreenUtils {
	
	public static int scaleWidth(Context ctx, int pixelWidth) {
		// The float result is truncated toward zero: on a 1366-wide screen, 100 becomes 106.71875
		// and then 106.
		return (int) scaleWidth(ctx, (float) pixelWidth);
	}

	public static float scaleWidth(Context ctx, float pixelWidth) {
		// Multiplying before dividing keeps precision; on a 1920-wide screen, 20 gives 1920 * 20 /
		// 1280 = 30.0.
		return ctx.getResources().getDisplayMetrics().widthPixels * pixelWidth / 1280.0F;
	}

	public static int scaleHeight(Context ctx, int pixelHeight) {
		return (int) scaleHeight(ctx, (float) pixelHeight);
	}

	public static float scaleHeight(Context ctx, float pixelHeight) {
		// On a 1080-high screen, 30 gives 1080 * 30 / 720 = 45.0.
		return ctx.getResources().getDisplayMetrics().heightPixels * pixelHeight / 720.0F;
	}

	/**
	 * Text follows only the height ratio, so screen width never affects font size.
	 */
	public static float scaleText(Context ctx, float pixelHeight) {
		return scaleHeight(ctx, pixelHeight);
	}
	
	
	/**
	 * Scales margins, size, padding and text size from a 1280x720 layout to the current screen.
	 * 
	 * @param view
	 */
	public static void adaptView(View view) {
		if (view == null) {
			Log.e("StaticConstants::compactViewAuto", "child is null");
			return;
		}
		Context ctx = view.getContext();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// margins
		if (lp != null) {
			// Only MarginLayoutParams carry margins, so other parameter types skip this step.
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.leftMargin = ScreenUtils.scaleWidth(ctx, mlp.leftMargin);
				mlp.rightMargin = ScreenUtils.scaleWidth(ctx, mlp.rightMargin);
				mlp.topMargin = ScreenUtils.scaleHeight(ctx, mlp.topMargin);
				mlp.bottomMargin = ScreenUtils.scaleHeight(ctx, mlp.bottomMargin);
			}
		}

		// width and height
		if (lp != null) {

			// 关于Height
			if (lp.height != ViewGroup.LayoutParams.FILL_PARENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				// FILL_PARENT (-1) and WRAP_CONTENT (-2) are sentinels, so only real pixel sizes
				// are scaled. Scaling a sentinel would turn it into an ordinary negative size.
				lp.height = ScreenUtils.scaleHeight(ctx, lp.height);
			}

			// 关于width
			if (lp.width != ViewGroup.LayoutParams.FILL_PARENT && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				lp.width = ScreenUtils.scaleWidth(ctx, lp.width);
			}
		}
		if (lp != null) {
			// Setting the parameters again makes the view lay itself out with the changed values.
			view.setLayoutParams(lp);
		}
		// Left and right padding use the width ratio, and top and bottom use the height ratio.
		view.setPadding(ScreenUtils.scaleWidth(ctx, view.getPaddingLeft()), ScreenUtils.scaleHeight(ctx, view.getPaddingTop()),
				ScreenUtils.scaleWidth(ctx, view.getPaddingRight()), ScreenUtils.scaleHeight(ctx, view.getPaddingBottom()));

		// text size
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// getTextSize returns pixels, so the unit is given as pixels. Otherwise the scaled
			// value would be read as sp and scaled again by density.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleText(ctx, text.getTextSize()));

		}
	}
	
	
	public static void adaptChildren(ViewGroup vg) {
		int count = vg.getChildCount();
		// Children are visited from last to first, and each child's whole subtree is finished
		// before its previous sibling.
		for (int index = count - 1; index >= 0; index--) {
			adaptTree(vg.getChildAt(index));
		}
	}

	public static void adaptTree(View view) {
		if (view == null) {
			return;
		}
		adaptView(view);
		if (view instanceof ViewGroup) {
			adaptChildren((ViewGroup) view);
		}
	}
	
	
}
