/*
 * Builds one recommendation tile on MainRecommendViewBase. createView inflates the tile layout,
 * keeps its child views and registers the category focus layout as the focus view. refresh copies
 * the inherited title, image URL or icon, extra text and checked flag into those children, and
 * skips any child that is still null. Before createView has run, refresh therefore changes
 * nothing. scaleUp and scaleDown swap the focus frame's background and animate that frame.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.tools.ImageLoader;

public class MainRecommendFiveView extends MainRecommendViewBase {

	private LayoutInflater inflater2;

	private Context context;

	private RelativeLayout rootView;
	private ImageView imageView;
	private TextView titleView;
	private TextView subTitleView;
	private FrameLayout focusFrame;
	private ImageView newTipView;
	private RelativeLayout cateFocusLayout;
	private LinearLayout footLayout;
	
	private ImageLoader imageLoader;
	
	public MainRecommendFiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Obtained once here and used by refresh to load URL images.
		imageLoader = CacheManager.getCache(context, 0);
	}

	@Override
	public void refresh() {
		if(titleView!=null){
			titleView.setText(title);
		}
		if(imageView!=null){
			// A non-empty URL takes priority. A null or empty URL falls back to iconRes as the
			// background.
			if(!TextUtils.isEmpty(imageUrl)){
				imageLoader.loadImage(imageView, imageUrl);
			}else{
				imageView.setBackgroundResource(iconRes);
			}
		}
		if(subTitleView!=null){
			// The subtitle is shown only when there is text. Otherwise it is GONE, so it takes no
			// space.
			if(!TextUtils.isEmpty(extraText)){
				subTitleView.setText(extraText);
				subTitleView.setVisibility(View.VISIBLE);
			}else{
				subTitleView.setVisibility(View.GONE);
			}
		}
		if(newTipView!=null){
			if(checked){
				newTipView.setVisibility(View.VISIBLE);
			}else{
				newTipView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View createView() {
		inflater2 = LayoutInflater.from(context);
		rootView = (RelativeLayout) inflater2.inflate(R.layout.main_recommend_five_item, null);
		cateFocusLayout = (RelativeLayout) rootView.findViewById(R.id.rel_cate_focus);
		focusFrame = (FrameLayout) rootView.findViewById(R.id.fra_focus);
		footLayout =(LinearLayout) rootView.findViewById(R.id.lin_video_foot);
		imageView = (ImageView) rootView.findViewById(R.id.image);
		titleView = (TextView) rootView.findViewById(R.id.text_name);
		subTitleView = (TextView) rootView.findViewById(R.id.text_sub);
		newTipView = (ImageView) rootView.findViewById(R.id.new_tip);
		// Left from this tile moves focus to R.id.rel_focus.
		cateFocusLayout.setNextFocusLeftId(R.id.rel_focus);
		setFocusView(cateFocusLayout);
		return rootView;
	}
	
	@Override
	public void scaleUp(float scaleValue){
		// Brought to front so the scaled focus frame draws over neighbouring tiles. The animation
		// runs on focusFrame, not on the whole tile.
		this.bringToFront();
		focusFrame.setBackgroundResource(R.drawable.main_focus_bg);
		this.animateScale(scaleValue, focusFrame, null);
	}
	
	@Override
	public void scaleDown(float scaleValue){
		// Swapping the background back is what removes the focus highlight. animateScaleReset then
		// returns the frame from scaleValue.
		focusFrame.setBackgroundResource(R.drawable.zz);
		this.animateScaleReset(scaleValue, focusFrame);
	}
}
