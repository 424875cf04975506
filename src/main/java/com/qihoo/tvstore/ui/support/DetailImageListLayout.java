/*
 * Lays out six fixed image slots from the inflated layout, fills them from a URL list and hides
 * the slots beyond its length. Each slot's container takes focus and clicks. Focus enlarges the
 * slot, brings it above its neighbours and scrolls an optional outer HorizontalScrollView. A click
 * records the index and forwards it to a listener, and that recorded index lets
 * requestSelectedFocus return focus to the last clicked slot.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.util.ToastUtil;

import java.util.ArrayList;

/**
 * 详情内容图片,根据图片个数隐藏多余的图片位
 *
 */
public class DetailImageListLayout extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private DisplayOptions displayOptions;
	private ArrayList<String> imageUrls;
	/**
	 * imageViews and itemLayouts are filled in the same order, so index i in one list matches
	 * index i in the other.
	 */
	private ArrayList<ImageView> imageViews=new ArrayList<ImageView>();
	private ArrayList<View> itemLayouts=new ArrayList<View>();
	private Context context;
	private OnDetailImageClickListener itemClickListener;

	/**
	 * This stays 0 until a click, so calling requestSelectedFocus before any click focuses the
	 * first slot.
	 */
	private int selectedIndex;
	private HorizontalScrollView scrollView;

	public DetailImageListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context ctx) {
		this.context = ctx;
		imageLoader = CacheManager.getCache(ctx);
		displayOptions = new DisplayOptions();
		displayOptions.setLoadingDrawable(ctx.getResources().getDrawable(R.drawable.detail_imageswitcher_default_bg));

		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.detail_image_list_layout, this);
		imageViews.add((ImageView) this.findViewById(R.id.img_1));
		imageViews.add((ImageView) this.findViewById(R.id.img_2));
		imageViews.add((ImageView) this.findViewById(R.id.img_3));
		imageViews.add((ImageView) this.findViewById(R.id.img_4));
		imageViews.add((ImageView) this.findViewById(R.id.img_5));
		imageViews.add((ImageView) this.findViewById(R.id.img_6));

		itemLayouts.add((FrameLayout) this.findViewById(R.id.lay_img_1));
		itemLayouts.add((FrameLayout) this.findViewById(R.id.lay_img_2));
		itemLayouts.add((FrameLayout) this.findViewById(R.id.lay_img_3));
		itemLayouts.add((FrameLayout) this.findViewById(R.id.lay_img_4));
		itemLayouts.add((FrameLayout) this.findViewById(R.id.lay_img_5));
		itemLayouts.add((FrameLayout) this.findViewById(R.id.lay_img_6));

		int size=itemLayouts.size();
		for (int i=0;i<size;i++){
			itemLayouts.get(i).setOnFocusChangeListener(this);
			itemLayouts.get(i).setOnClickListener(this);
		}
	}

	public void setScrollView(HorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * 异步加载图片并缓存
	 * 
	 * @param urls
	 */
	@SuppressWarnings("deprecation")
	public void setImageUrls(ArrayList<String> urls) {

		if (urls != null && urls.size() > 0) {
			this.imageUrls = urls;
			int size = urls.size();
			int imgSize=imageViews.size();
			for (int i = 0; i < imgSize; i++) {
				// With 4 URLs, the fifth and sixth containers are set GONE. A later call with more
				// URLs does not make them visible again, and URLs past the sixth are ignored.
				if (i>=size){
					itemLayouts.get(i).setVisibility(View.GONE);
				}else {
					imageLoader.display((View) imageViews.get(i), urls.get(i),
							displayOptions);
				}
			}
		}
	}

	public void setItemClickListener(OnDetailImageClickListener l) {
		itemClickListener = l;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Listeners are only set on itemLayouts, so indexOf finds the view here.
		int index=itemLayouts.indexOf(v);
		if (hasFocus) {
			itemLayouts.get(index).bringToFront();
			ToastUtil.scaleIn(1.1f, v);
			if (scrollView != null) {
				// Slots from the third onward scroll to the scroll view's width, which
				// smoothScrollTo clamps to the far end. The first two slots scroll back to the
				// start.
				if (index > 1) {
					scrollView.smoothScrollTo(scrollView.getWidth(), 0);
				} else {
					scrollView.smoothScrollTo(0, 0);
				}
			}
		} else {
			ToastUtil.scaleOut(1.1f, v);
		}

	}

	@Override
	public void onClick(View v) {
		selectedIndex=itemLayouts.indexOf(v);
		if (itemClickListener != null) {
			itemClickListener.onImageClick(selectedIndex, v);
		}
	}

	public void requestSelectedFocus() {
		itemLayouts.get(selectedIndex).requestFocus();
	}

	/**
	 * Recycle bitmaps in cache by keys and clear the keys
	 */
	public void recycle() {
		if (imageUrls != null) {
			for (int i = 0; i < imageUrls.size(); i++) {
				imageLoader.recycle(imageUrls.get(i));
			}
			// This clears the caller's own list, because setImageUrls keeps the reference rather
			// than a copy.
			imageUrls.clear();
			imageUrls = null;
		}
	}

}
