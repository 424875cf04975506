/*
 * Focusable category tile for the left column of the main screen. init inflates main_left and
 * keeps its icon and title. setIconAndTitle shows a local icon and name and makes that icon the
 * placeholder for later remote loads. setCateInfo then binds a RecommendCateInfo and loads its
 * icon URL and name over them, so setIconAndTitle has to come first for the placeholder to apply.
 */
package com.qihoo.tvstore.index.main;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.info.RecommendCateInfo;

import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;

/**
 * 主界面左侧分类
 * 图标，名称要自己加载
 * 
 *
 */
public class LeftView extends BaseFocusView {

	private View rootView;
	private ImageView iconView;
	private TextView titleView;

	private RecommendCateInfo cateInfo;
	
	private LayoutInflater inflater;
	
	private Resources resources;

	private ImageLoader imageLoader;
	private BitmapDisplayConfig imageOptions;
	
	public LeftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public LeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public LeftView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		imageLoader = CacheManager.getCache(context);
		imageOptions = new BitmapDisplayConfig();
		// Resources are kept because setIconAndTitle builds drawables from them later.
		resources = context.getResources();
		
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.main_left, null);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		// Margins of 17, 18, 17 and 25 inset the content inside the full-size frame, leaving a
		// border where the frame's focus background shows.
		params.setMargins(17, 18, 17, 25);

        addChildView(rootView, params);
		
		iconView = (ImageView) rootView.findViewById(R.id.image_icon);
		titleView = (TextView) rootView.findViewById(R.id.text_title);
	}
	
	/**设置背景*/
	public void setBackgroundRes(int resId) {
		// The background goes on the inflated content, not on the frame, so it does not replace
		// the focus drawable that BaseFocusView sets on the frame.
		rootView.setBackgroundResource(resId);
	}
	
	/**设置图标及名称*/
	public void setIconAndTitle(int iconRes, int name) {
		// The local icon becomes both the loading image and the failure image. While a later
		// setCateInfo load runs, or after it fails, the tile keeps showing this icon.
		imageOptions.setLoadingDrawable(resources.getDrawable(iconRes));
		imageOptions.setLoadFailedDrawable(resources.getDrawable(iconRes));
		iconView.setImageResource(iconRes);
		titleView.setText(name);
	}
	
	/**绑定数据*/
	public void setCateInfo(RecommendCateInfo info) {
		cateInfo = info;
		refreshViews();
	}
	
	/**获取绑定的cateinfo*/
	public RecommendCateInfo getCateInfo() {
		return cateInfo;
	}

	/**显示绑定的数据*/
	private void refreshViews() {
		// With no bound info, the icon and title set by setIconAndTitle stay as they are.
		if (cateInfo == null) {
			return;
		}

		if (iconView != null) {
			imageLoader.display(iconView, cateInfo.icon, imageOptions);
		}

		if (titleView != null) {
			titleView.setText(cateInfo.name);
		}
	}
}
