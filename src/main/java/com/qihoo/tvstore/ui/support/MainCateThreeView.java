/*
 * Renders one app tile with a name, category text, an icon and an optional recommendation badge.
 * createContentView must run before bindData, because bindData uses the badge and icon views
 * without null checks. On focus the side views are hidden and the frame is enlarged, and on reset
 * they return.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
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
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;

/**
 * 
 * 首页应用内容列表
 *
 */
public class MainCateThreeView extends MainCateViewBase {

	private RelativeLayout rootView;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private FrameLayout focusFrame;
	private LinearLayout footLayout;
	private RelativeLayout focusLayout;

	private TextView nameText;
	private TextView cateText;
	private ImageView iconImage;
	private ImageView recomImage;
	private View leftView;
	private View rightView;

	public MainCateThreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The second argument, 0, is the same one MainCateFourView passes.
		imageLoader = CacheManager.getCache(context,
				0);

	}

	@Override
	public void bindData() {
		if (nameText != null) {
			nameText.setText(title);
		}
		if (cateText != null) {
			cateText.setText(tag);
		}
		// recomType values 1 to 4 pick the new, hot, only or first badge. Any other value,
		// including 0, leaves a transparent background, so no badge shows.
		switch (recomType) {
		case 1:
			recomImage.setBackgroundResource(R.drawable.app_recom_new);
			break;
		case 2:
			recomImage.setBackgroundResource(R.drawable.app_recom_hot);
			break;
		case 3:
			recomImage.setBackgroundResource(R.drawable.app_recom_only);
			break;
		case 4:
			recomImage.setBackgroundResource(R.drawable.app_recom_first);
			break;
		default:
			recomImage.setBackgroundResource(R.color.transparent);
			break;

		}
		// The options are rebuilt on each bind, with the same default icon shown while loading and
		// after a failed load.
		DisplayOptions displayOptions=new DisplayOptions();
		displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
		displayOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
		imageLoader.display(iconImage, iconUrl,displayOptions);
	}

	@Override
	public View createContentView() {
		inflater = LayoutInflater.from(context);
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.main_cate_three_item, null);
		// rel_focus is the id that MainCateFourView targets as its next focus to the left.
		focusLayout = (RelativeLayout) rootView.findViewById(R.id.rel_focus);
		focusFrame = (FrameLayout) rootView.findViewById(R.id.fra_focus);
		footLayout = (LinearLayout) rootView.findViewById(R.id.lin_video_foot);
		iconImage = (ImageView) rootView.findViewById(R.id.image_icon);
		recomImage = (ImageView) rootView.findViewById(R.id.image_recom);
		nameText = (TextView) rootView.findViewById(R.id.text_name);
		cateText = (TextView) rootView.findViewById(R.id.text_cate);
		leftView=rootView.findViewById(R.id.view_left);
		rightView=rootView.findViewById(R.id.view_right);
		setFocusView(focusLayout);
		return rootView;
	}

	@Override
	public void onFocusScale(float scale) {
		// bringToFront lets the scaled frame draw over neighbouring tiles.
		this.bringToFront();
		// The side views are hidden while the tile is enlarged and shown again in onFocusReset, so
		// the two calls must stay paired.
		leftView.setVisibility(GONE);
		rightView.setVisibility(GONE);
		focusFrame.setBackgroundResource(R.drawable.main_focus_bg);
		animateScale(scale, focusFrame);
	}

	@Override
	public void onFocusReset(float scale) {
		leftView.setVisibility(VISIBLE);
		rightView.setVisibility(VISIBLE);
		focusFrame.setBackgroundResource(R.drawable.zz);
		animateReset(scale, focusFrame);
	}

}
