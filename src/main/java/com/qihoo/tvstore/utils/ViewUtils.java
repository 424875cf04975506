package com.qihoo.tvstore.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.melnedor.tvbox.system.Application;
import com.qihoo.tvstore.boothelper.ScaleUtil;

/**
 * Scales layouts made for 1280x720 to the screen (through ScaleUtil) and gives views the focus
 * look of the app.
 */
public class ViewUtils {

	public static int scaleSize(int size) {
		return ScaleUtil.scaleWidth(Application.getInstance(), size);
	}

	public static void scaleViewTree(View view) {
		ScaleUtil.compactTree(view);
	}

	public static void scaleView(View view) {
		ScaleUtil.compactTree(view);
	}

	public static void adjustLayout(View view) {
		ScaleUtil.compactTree(view);
	}

	public static void setupRootView(View view) {
		ScaleUtil.compactTree(view);
	}

	public static void scaleViewParams(View view) {
		ScaleUtil.compactView(view);
	}

	public static void adjustChildren(ViewGroup parent) {
		ScaleUtil.compactChildren(parent);
	}

	/**
	 * The frame drawn around a focused item.
	 */
	public static Drawable getFocusDrawable(Context context) {
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.TRANSPARENT);
		frame.setStroke(ScaleUtil.scaleWidth(context, 4), Color.rgb(0x7d, 0xff, 0xff));
		return frame;
	}

	/**
	 * The focus frame for a focused or selected view, nothing otherwise.
	 */
	public static Drawable getFocusBackground(Context context) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_focused }, getFocusDrawable(context));
		states.addState(new int[] { android.R.attr.state_selected }, getFocusDrawable(context));
		return states;
	}

	public static Drawable getSelector(Context context) {
		return getFocusDrawable(context);
	}

	@SuppressWarnings("deprecation")
	public static Drawable loadDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}

	/**
	 * A focused view grows to 1.1 and shrinks back when it loses focus.
	 */
	public static void bindFocusEffect(Context context, View view) {
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AnimUtils.scale(v, hasFocus ? 1.1f : 1.0f, 200);
			}
		});
	}

	public static void setupButton(Context context, View button) {
		bindFocusEffect(context, button);
	}

	public static void setupFocusView(Context context, View view) {
		bindFocusEffect(context, view);
	}
}
