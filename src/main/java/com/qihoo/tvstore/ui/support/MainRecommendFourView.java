/*
 * Builds a tile for a recommendation row. createView inflates the layout, adds a ProcessBallView
 * to the focus layout and registers that layout as the focus view. refresh then copies title and
 * tagType into the views, and scaleUp and scaleDown swap the frame's background and animate its
 * scale. createView must run before any of these has an effect.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

/**
 * Tile with a title and a small process ball created in code.
 */
public class MainRecommendFourView  extends MainRecommendViewBase{
	
	private LayoutInflater inflater3;

	private Context context;
	
	private RelativeLayout rootView;
	private TextView titleView;
	private FrameLayout focusFrame;
	private com.qihoo.tvstore.opti.ui.ProcessBallView loadingBall;
	private RelativeLayout cateFocusLayout;

	public MainRecommendFourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void refresh() {
		// The views are null until createView runs, so an earlier refresh changes nothing on
		// screen.
		if(titleView!=null){
			titleView.setText(title);
		}
		if(loadingBall!=null){
			// tagType is passed to the ball as its free-memory percentage.
			loadingBall.setFreeMemPercent(tagType);
		}
	}

	@Override
	public View createView() {
		inflater3 = LayoutInflater.from(context);
		rootView = (RelativeLayout) inflater3.inflate(R.layout.main_recommend_four_item, null);
		cateFocusLayout = (RelativeLayout) rootView.findViewById(R.id.rel_cate_focus);
		focusFrame = (FrameLayout) rootView.findViewById(R.id.fra_focus);
		// The ball is 83 dp square, 10 dp below the top and centred horizontally inside the focus
		// layout.
		loadingBall = new com.qihoo.tvstore.opti.ui.ProcessBallView(context, R.layout.opti_process_small_ball);
		Resources resources = context.getResources();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp_83),resources.getDimensionPixelSize(R.dimen.dp_83));
		params.topMargin = resources.getDimensionPixelSize(R.dimen.dp_10);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The ball goes into cateFocusLayout, not rootView, so it sits inside the area that takes
		// focus.
		cateFocusLayout.addView(loadingBall, params);
		titleView = (TextView) rootView.findViewById(R.id.text_name);
		// Pressing left from this tile moves focus to the view with id rel_focus.
		cateFocusLayout.setNextFocusLeftId(R.id.rel_focus);
		setFocusView(cateFocusLayout);
		return rootView;
	}

	@Override
	public void scaleUp(float scaleValue){
		// The tile is brought to front so the enlarged frame draws over its neighbours. Only
		// focusFrame is scaled.
		this.bringToFront();
		focusFrame.setBackgroundResource(R.drawable.main_focus_bg);
		this.animateScale(scaleValue, focusFrame, null);
	}
	
	@Override
	public void scaleDown(float scaleValue){
		// This needs focusFrame, which createView sets. Before createView it is still null.
		focusFrame.setBackgroundResource(R.drawable.zz);
		this.animateScaleReset(scaleValue, focusFrame);
	}
	
}
