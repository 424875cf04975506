/*
 * Focusable frame that enlarges itself on focus. On gain it shows the focus drawable, moves in
 * front of its siblings and scales to 1.1 over 100 ms. On loss it clears the background and scales
 * back to 1. Subclasses put their content inside through addChildView.
 */
package com.qihoo.tvstore.index.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.qihoo.tvstore.utils.ViewUtils;

/**
 * 
 * 带有焦点切换时放大效果的view.
 *
 */
public class BaseFocusView extends FrameLayout implements View.OnFocusChangeListener{

	private Context context;
	private ViewPropertyAnimator animator;
	
	
	public BaseFocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public BaseFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public BaseFocusView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		this.setClickable(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setOnFocusChangeListener(this);

		// One ViewPropertyAnimator from animate() is kept, and each focus change sets new scale
		// targets on it.
		animator = this.animate();
		animator.setDuration(100L);
	}
	
	private void showFocus() {
		this.setBackgroundDrawable(ViewUtils.getFocusDrawable(context));
		// bringToFront makes the enlarged view draw above the neighbours it now overlaps.
		this.bringToFront();
		animator.scaleX(1.1f);
		animator.scaleY(1.1f);
		animator.start();
	}
	
	private void hideFocus() {
		// Colour 0 is fully transparent, which removes the focus drawable.
		this.setBackgroundColor(0);
		animator.scaleX(1);
		animator.scaleY(1);
		animator.start();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			showFocus();
		} else {
			hideFocus();
		}
	}
	
	public void addChildView(View view, FrameLayout.LayoutParams layoutParams) {
		addView(view, layoutParams);
	}

}
