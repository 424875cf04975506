/*
 * Holds two image views inside a ViewSwitcher, prepares a shared image loader and display options,
 * and starts on child 0. The remaining fields hold switching state. Most are package-private, so
 * other classes in the package can read them.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 图片展示控件，切换显示图片列表
 * 
 */
public class ImageSwitcherView extends LinearLayout {
	ViewSwitcher switcher;
	ImageView firstImage;
	ImageView secondImage;
	ImageLoader imageLoader;
	DisplayOptions displayOptions;
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	ArrayList<String> imageUrls = null;
	private long switchInterval = 0;
	private Timer timer = null;
	int currentIndex = -1;
	int displayedChild = 0;
	/**
	 * Field initializers run before the constructor body, so the handler is created while switcher
	 * and both images are still null.
	 */
	private Handler handler = new ImageSwitcherHandler(this);
	private Context context;

	public ImageSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		imageLoader = CacheManager.getCache(context);
		displayOptions = new DisplayOptions();
		inflate(context, R.layout.imageviewswitcher_view, this);
		switcher = (ViewSwitcher) findViewById(R.id.imageviewswitcher);
		firstImage = (ImageView) findViewById(R.id.image_viewswitcher_first);
		secondImage = (ImageView) findViewById(R.id.image_viewswitcher_second);
		displayedChild = 0;
		// The index is also set on the switcher, so the stored index and the shown child agree
		// from the start.
		this.switcher.setDisplayedChild(displayedChild);
	}

}
