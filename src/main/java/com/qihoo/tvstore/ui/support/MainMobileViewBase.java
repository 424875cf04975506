/*
 * Abstract FrameLayout base that only forwards its constructor and holds an animation duration of
 * 100.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class MainMobileViewBase extends FrameLayout {
	private int animDuration = 100;
	public MainMobileViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
