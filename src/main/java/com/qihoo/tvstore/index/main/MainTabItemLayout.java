/*
 * One tab in the main tab bar: a title, a count badge and a focus image. showFocus makes the focus
 * image grow from nothing. hideFocus shrinks it away with ScaleOutListener attached. showSelected
 * swaps in the selected image with no animation. MainTabLayout decides which of these calls is
 * made.
 */
package com.qihoo.tvstore.index.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class MainTabItemLayout extends RelativeLayout {
	private LayoutInflater inflater;
	private TextView tipText;
	private TextView titleText;
	ImageView focusImage;
	private ScaleAnimation scaleInAnim;
	private ScaleAnimation scaleOutAnim;
	/**
	 * Duration in milliseconds for both scale animations.
	 */
	private int animDuration = 100;

	/**
	 * The same listener instance is attached to every scale-out animation.
	 */
	private Animation.AnimationListener animationListener = new ScaleOutListener(this);

	public MainTabItemLayout(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		init();
	}

	public MainTabItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		init();
	}

	private void init() {
		inflater.inflate(R.layout.main_tab_item_view, this);
		tipText = (TextView) findViewById(R.id.text_tab_tip);
		titleText = (TextView) findViewById(R.id.text_tab_item);
		focusImage = (ImageView) findViewById(R.id.image_tab_focus);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void showSelected() {
		// The image changes and becomes visible at once, without animating.
		focusImage.setBackgroundResource(R.drawable.main_tab_selected);
		focusImage.setVisibility(View.VISIBLE);
	}

	public void hideFocus() {
		animateScaleOut(1f, focusImage);
	}

	public void showFocus() {
		focusImage.setBackgroundResource(R.drawable.main_tab_focus);
		// The drawable is swapped before the grow starts, so the animation shows the focus image.
		animateScaleIn(1f, focusImage);
		focusImage.setVisibility(View.VISIBLE);
	}

	public void setTipCount(int count) {
		if (count > 0) {
			// Counts from 1 to 98 are printed, 99 or more show "···", and zero or less hides the
			// badge. For example, 12 shows "12" and 150 shows "···".
			if (count < 99) {
				tipText.setText(String.valueOf(count));
			} else {
				tipText.setText("···");
			}
			tipText.setVisibility(View.VISIBLE);
		} else {
			tipText.setVisibility(View.GONE);
		}
	}

	public void animateScaleIn(float scale, View view) {
		// Scales from 0 up to scale around a pivot at half the width and 80% of the height, so the
		// image grows out of a point near its bottom centre.
		scaleInAnim = new ScaleAnimation(0f, scale, 0f, scale, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.8f);
		scaleInAnim.setDuration(animDuration);
		// With fill-after off, the view draws at its normal size once the animation ends.
		scaleInAnim.setFillAfter(false);
		view.startAnimation(scaleInAnim);
	}

	public void animateScaleOut(float scale, View view) {
		// The mirror of animateScaleIn: it shrinks to nothing around the same pivot over the same
		// duration.
		scaleOutAnim = new ScaleAnimation(scale, 0f, scale, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.8f);
		scaleOutAnim.setDuration(animDuration);
		scaleOutAnim.setFillAfter(false);
		scaleOutAnim.setAnimationListener(animationListener);
		view.startAnimation(scaleOutAnim);
	}
}
