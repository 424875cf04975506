/*
 * Renders one category tile. createContentView inflates the tile and keeps its views, and bindData
 * fills in the title and image. The focus callbacks swap the frame background and animate its
 * scale.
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

/**
 * 
 * 一级分类显示列表
 *
 */
public class MainCateFourView extends MainCateViewBase {

	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private FrameLayout focusFrame;
	private LinearLayout footLayout;
	private RelativeLayout focusLayout;
	private RelativeLayout rootView;
	
	private ImageView imageView;
	private TextView nameText;

	public MainCateFourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		imageLoader = CacheManager.getCache(context, 0);

	}

	@Override
	public void bindData() {
		// The null checks let bindData run before createContentView without failing.
		if (nameText!=null) {
			nameText.setText(title);
		}
		if (imageView!=null){
			// A non-empty imageUrl is loaded through the image loader. Otherwise flag is used as a
			// drawable resource id.
			if (!TextUtils.isEmpty(imageUrl)){
				imageLoader.display(imageView, imageUrl);
			}else {
				imageView.setImageResource(flag);
			}
		}
	}

	@Override
	public View createContentView() {
		inflater = LayoutInflater.from(context);
		rootView=(RelativeLayout) inflater.inflate(R.layout.main_cate_four_item, null);
		focusLayout=(RelativeLayout) rootView.findViewById(R.id.rel_cate_focus);
		focusFrame=(FrameLayout) rootView.findViewById(R.id.fra_focus);
		footLayout = (LinearLayout) rootView.findViewById(R.id.lin_video_foot);
		imageView = (ImageView) rootView.findViewById(R.id.image);
		nameText=(TextView) rootView.findViewById(R.id.text_name);
		// Pressing left moves focus to a view with id rel_focus, which is the id MainCateThreeView
		// gives its focus area.
		focusLayout.setNextFocusLeftId(R.id.rel_focus);
		setFocusView(focusLayout);
		return rootView;
	}
	@Override
	public void onFocusScale(float scale) {
		// The tile is brought to the front so the enlarged frame draws over neighbouring tiles.
		// onFocusReset restores the plain background.
		this.bringToFront();
		focusFrame.setBackgroundResource(R.drawable.main_focus_bg);
		animateScale(scale, focusFrame);
	}
	@Override
	public void onFocusReset(float scale) {
		focusFrame.setBackgroundResource(R.drawable.zz);
		animateReset(scale, focusFrame);
	}
}
