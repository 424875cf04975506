/*
 * Focusable tile for one RecommendItem in the bottom row of the main screen. init inflates
 * main_bottom into the frame and keeps its icon, title and badge views. setRecommendItem stores
 * the item and redraws at once: the logo loads through the shared image cache, and a default icon
 * shows while it loads and if it fails. The item's tag number picks the badge drawable.
 */
package com.qihoo.tvstore.index.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.info.RecommendItem;

import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;

/**
 * 主界面下方推荐内容.
 * 通过绑定RecommendItem来显示数据
 * 图标，名称要自己加载
 * 
 *
 */
public class BottomView extends BaseFocusView {

	private ImageView iconView;
	private TextView titleView;
	private ImageView markView;

	private LayoutInflater inflater;
	
	private RecommendItem recommendItem;
	
	private ImageLoader imageLoader;
	private BitmapDisplayConfig imageOptions;
	
	public BottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// BaseFocusView's constructor has already made the frame focusable; this class's own
		// private init then adds the content.
		init(context);
	}
	
	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public BottomView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		imageLoader = CacheManager.getCache(context);
		imageOptions = new BitmapDisplayConfig();
		// The loading state and the failed state both use icon_default_70.
		imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
		imageOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
		
		inflater = LayoutInflater.from(context);
		
		View view = inflater.inflate(R.layout.main_bottom, null);
		// -1 is MATCH_PARENT for width and height; the margins inset the content so the frame's
		// focus background shows around it.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		params.setMargins(23, 25, 23, 30);
        addChildView(view, params);
		
		iconView = (ImageView) view.findViewById(R.id.image_icon);
		titleView = (TextView) view.findViewById(R.id.text_title);
		markView = (ImageView) view.findViewById(R.id.image_mark);
	}
	
	/**绑定数据*/
	public void setRecommendItem(RecommendItem item) {
		recommendItem = item;
		refreshViews();
	}
	
	/**获取当前绑定的item*/
	public RecommendItem getRecommendItem() {
		return recommendItem;
	}

	/**显示绑定的数据*/
	private void refreshViews() {
		// A null item leaves the views showing whatever they showed before.
		if (recommendItem == null) {
			return;
		}
		
		if (iconView != null) {
			imageLoader.display(iconView, recommendItem.logo, imageOptions);
		}

		if (titleView != null) {
			titleView.setText(recommendItem.name);
		}
		
		if (markView != null) {
			// Tags 1 to 4 pick the new, hot, exclusive and first badges. Any other value, such as
			// 0, sets a transparent background, so a rebound tile drops its old badge.
			switch(recommendItem.tag) {
			case 1:
				markView.setBackgroundResource(R.drawable.new_tip); break;
			case 2:
				markView.setBackgroundResource(R.drawable.hot_tip); break;
			case 3:
				markView.setBackgroundResource(R.drawable.exclusive_tip); break;
			case 4:
				markView.setBackgroundResource(R.drawable.first_tip); break;
			default:
				markView.setBackgroundResource(R.color.transparent); break;
			}
		}
	}
}
