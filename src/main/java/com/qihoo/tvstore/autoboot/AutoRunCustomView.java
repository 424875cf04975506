/*
 * A frame view that inflates its own layout as its single child and can spin the icon inside it.
 * The rotation is loaded once in the constructor and given a linear interpolator, so it turns at a
 * steady speed without easing. startRotate starts the rotation on the icon and stopRotate clears
 * it.
 */
package com.qihoo.tvstore.autoboot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo.tvstore.R;

public class AutoRunCustomView extends FrameLayout {
	private static final String TAG = AutoRunCustomView.class.getSimpleName();
	private LayoutInflater inflater;
	private FrameLayout root;
	private ImageView scrollIcon;
	private Animation rotateAnimation;

	public AutoRunCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		root = (FrameLayout) inflater.inflate(R.layout.auto_run_custom_view, null);
		scrollIcon = (ImageView) root.findViewById(R.id.auto_run_scroll);
		addView(root);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.opti_process_rotate);
		rotateAnimation.setInterpolator(context, android.R.anim.linear_interpolator);
	}

	public void startRotate() {
		if(scrollIcon != null && rotateAnimation != null) {
			scrollIcon.startAnimation(rotateAnimation);
		}
	}

	public void stopRotate() {
		// clearAnimation stops the spin and returns the icon to its unrotated state.
		if(scrollIcon != null) scrollIcon.clearAnimation();
	}
}
