/*
 * Builds a centred, horizontally scrolling row of fourteen category tiles from an inflated layout,
 * and gives each tile's focus view its own click listener and focus-change listener, each built
 * with this layout. Tiles 1 and 5..8 are set up with attachWithFocusUp, and the rest with
 * attachContent. Tile 1 gets a title, and tiles 2..4 get a title and a flag drawable. Tiles 5..14
 * are also kept in focusableItems, whose order matches recommendItems, so openDetail can turn a
 * tile into a list index and start DetailActivity with that entry's appid. applyFocus enlarges a
 * tile when it gains focus and resets it when it loses focus.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.info.RecommendItem;
import com.qihoo.tvstore.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 所有分类
 * 
 */
public class MainCateLayout extends RelativeLayout {
	private LayoutInflater inflater;
	private HorizontalScrollView scrollView;
	/**
	 * The constructor stores this before initViews runs, and openDetail later uses it to build and
	 * start its intent.
	 */
	private Context context;
	private int defaultStyle;
	/**
	 * Each tile field is assigned once in initViews from switch_1..switch_14 and is called into
	 * right after lookup, so every one of those ids must exist in main_cate_layout.
	 */
	MainCateViewBase categoryView1;
	MainCateViewBase categoryView2;
	MainCateViewBase categoryView3;
	MainCateViewBase categoryView4;
	MainCateViewBase categoryView5;
	MainCateViewBase categoryView6;
	MainCateViewBase categoryView7;
	MainCateViewBase categoryView8;
	MainCateViewBase categoryView9;
	MainCateViewBase categoryView10;
	MainCateViewBase categoryView11;
	MainCateViewBase categoryView12;
	MainCateViewBase categoryView13;
	MainCateViewBase categoryView14;
	/**
	 * Starts empty. While it stays empty, openDetail starts DetailActivity without an appid extra.
	 * Entry i belongs to the tile at position i of focusableItems.
	 */
	private ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
	/**
	 * Holds views 5..14 in order. A view's position here is its index into recommendItems.
	 */
	private ArrayList<MainCateViewBase> focusableItems = new ArrayList<MainCateViewBase>();

	/**
	 * This is the only constructor, the two-argument form that Android calls when it inflates this
	 * view from XML.
	 */
	public MainCateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		inflater = LayoutInflater.from(context);
		// With a null parent, the XML root's own layout params are not applied, so the params
		// built below decide how the scroll view sits in this layout.
		scrollView = (HorizontalScrollView) inflater.inflate(
				R.layout.main_cate_layout, null);
		// The scroll view is inflated without a parent, then added centred horizontally.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(scrollView, layoutParams);

		// Tiles are looked up through scrollView, the inflated root that contains them, and must
		// already be added before focusableItems is filled at the end.
		categoryView1 = (MainCateViewBase) scrollView.findViewById(R.id.switch_1);
		// defaultStyle has not been assigned yet when the constructor runs, so 0 is passed here
		// and in the calls for views 5..8.
		categoryView1.attachWithFocusUp(defaultStyle);
		categoryView1.setTitle(context.getString(R.string.main_movie));
		// Listeners go on the view returned by getFocusView(), not on the tile itself, so that
		// inner view is what handles focus and clicks.
		categoryView1.getFocusView().setOnClickListener(new Switch1ClickListener(this));
		categoryView1.getFocusView().setOnFocusChangeListener(
				new Switch1FocusChangeListener(this));

		// Views 2..4 get a title and a flag drawable. Views 9..14 get content only, with no title
		// set here.
		categoryView2 = (MainCateViewBase) scrollView.findViewById(R.id.switch_2);//视频
		categoryView2.attachContent();
		categoryView2.setTitleAndFlag(context.getString(R.string.main_movie_video),R.drawable.main_movie_video);
		categoryView2.getFocusView().setOnClickListener(new Switch2ClickListener(this));
		categoryView2.getFocusView().setOnFocusChangeListener(
				new Switch2FocusChangeListener(this));

		categoryView3 = (MainCateViewBase) scrollView.findViewById(R.id.switch_3);
		categoryView3.attachContent();
		categoryView3.setTitleAndFlag(context.getString(R.string.main_movie_play),R.drawable.main_movie_play);
		categoryView3.getFocusView().setOnClickListener(new Switch3ClickListener(this));
		categoryView3.getFocusView().setOnFocusChangeListener(new Switch3FocusChangeListener(this));

		categoryView4 = (MainCateViewBase) scrollView.findViewById(R.id.switch_4);//音乐
		categoryView4.attachContent();
		categoryView4.setTitleAndFlag(context.getString(R.string.main_movie_sound),R.drawable.main_movie_sound);
		categoryView4.getFocusView().setOnClickListener(new Switch4ClickListener(this));
		categoryView4.getFocusView().setOnFocusChangeListener(new Switch4FocusChangeListener(this));

		categoryView5 = (MainCateViewBase) scrollView
				.findViewById(R.id.switch_5);
		categoryView5.attachWithFocusUp(defaultStyle);
		categoryView5.getFocusView().setOnClickListener(new Switch5ClickListener(this));
		categoryView5.getFocusView().setOnFocusChangeListener(
				new Switch5FocusChangeListener(this));

		categoryView6 = (MainCateViewBase) scrollView
				.findViewById(R.id.switch_6);
		categoryView6.attachWithFocusUp(defaultStyle);
		categoryView6.getFocusView().setOnClickListener(new Switch6ClickListener(this));
		categoryView6.getFocusView().setOnFocusChangeListener(
				new Switch6FocusChangeListener(this));

		categoryView7 = (MainCateViewBase) scrollView
				.findViewById(R.id.switch_7);
		categoryView7.attachWithFocusUp(defaultStyle);
		categoryView7.getFocusView().setOnClickListener(new Switch7ClickListener(this));
		categoryView7.getFocusView().setOnFocusChangeListener(
				new Switch7FocusChangeListener(this));

		categoryView8 = (MainCateViewBase) scrollView
				.findViewById(R.id.switch_8);
		categoryView8.attachWithFocusUp(defaultStyle);
		// Pressing right from view 8 moves focus to R.id.rel_focus.
		categoryView8.getFocusView().setNextFocusRightId(R.id.rel_focus);
		categoryView8.getFocusView().setOnClickListener(new Switch8ClickListener(this));
		categoryView8.getFocusView().setOnFocusChangeListener(
				new Switch8FocusChangeListener(this));

		// Tiles 9..14 still get click listeners and focus listeners, and they are the last six
		// entries of focusableItems, so they map to recommendItems indexes 4..9.
		categoryView9 = (MainCateViewBase) scrollView.findViewById(R.id.switch_9);
		categoryView9.attachContent();
		categoryView9.getFocusView().setOnClickListener(new Switch9ClickListener(this));
		categoryView9.getFocusView().setOnFocusChangeListener(new Switch9FocusChangeListener(this));

		categoryView10 = (MainCateViewBase) scrollView.findViewById(R.id.switch_10);
		categoryView10.attachContent();
		categoryView10.getFocusView().setOnClickListener(new Switch10ClickListener(this));
		categoryView10.getFocusView().setOnFocusChangeListener(new Switch10FocusChangeListener(this));

		categoryView11 = (MainCateViewBase) scrollView.findViewById(R.id.switch_11);
		categoryView11.attachContent();
		categoryView11.getFocusView().setOnClickListener(new Switch11ClickListener(this));
		categoryView11.getFocusView().setOnFocusChangeListener(new Switch11FocusChangeListener(this));

		categoryView12 = (MainCateViewBase) scrollView.findViewById(R.id.switch_12);
		categoryView12.attachContent();
		categoryView12.getFocusView().setOnClickListener(new Switch12ClickListener(this));
		categoryView12.getFocusView().setOnFocusChangeListener(new Switch12FocusChangeListener(this));

		categoryView13 = (MainCateViewBase) scrollView.findViewById(R.id.switch_13);
		categoryView13.attachContent();
		categoryView13.getFocusView().setOnClickListener(new Switch13ClickListener(this));
		categoryView13.getFocusView().setOnFocusChangeListener(new Switch13FocusChangeListener(this));

		categoryView14 = (MainCateViewBase) scrollView.findViewById(R.id.switch_14);
		categoryView14.attachContent();
		categoryView14.getFocusView().setOnClickListener(new Switch14ClickListener(this));
		categoryView14.getFocusView().setOnFocusChangeListener(new Switch14FocusChangeListener(this));

		
		// Views 1..4 are left out, so indexOf gives -1 for them in openDetail.
		focusableItems.add(categoryView5);
		focusableItems.add(categoryView6);
		focusableItems.add(categoryView7);
		focusableItems.add(categoryView8);
		focusableItems.add(categoryView9);
		focusableItems.add(categoryView10);
		focusableItems.add(categoryView11);
		focusableItems.add(categoryView12);
		focusableItems.add(categoryView13);
		focusableItems.add(categoryView14);
	}

	/**
	 * Package-private, so only classes in this package can call it. Example: switch_12 is at
	 * position 7 in focusableItems, so the appid comes from recommendItems.get(7), and that needs
	 * at least 8 entries once the list is non-empty.
	 */
	void openDetail(MainCateViewBase itemView) {
		Intent intent = new Intent();
		// Views 5..14 map to 0..9; for example, switch_9 gives 4.
		int index = focusableItems.indexOf(itemView);
		// Only switch_5..switch_14 set DetailActivity as the target. Every other id leaves the
		// intent without a target class.
		switch (itemView.getId()) {
		// For tiles 1..4, index is -1 but get is never reached, because their ids fall through to
		// default.
		case R.id.switch_5:
		case R.id.switch_6:
		case R.id.switch_7:
		case R.id.switch_8:
		case R.id.switch_9:
		case R.id.switch_10:
		case R.id.switch_11:
		case R.id.switch_12:
		case R.id.switch_13:
		case R.id.switch_14:
			// The target class is set before the appid check, so a tile with an empty
			// recommendItems still opens DetailActivity, only without the extra.
			intent.setClass(context, DetailActivity.class);
			// When recommendItems is non-empty, it must hold at least index+1 entries for
			// get(index).
			if (recommendItems != null && recommendItems.size() != 0) {
				intent.putExtra("appid", recommendItems.get(index).appid);
			}
			break;
		default:
			break;
		}
		// Nothing is started without a network, and any exception from startActivity is dropped.
		try {
			// The network check runs after the intent is fully built, so a missing connection only
			// skips the start and leaves no other state changed.
			if (NetworkUtils.isNetworkConnected(context)){
				context.startActivity(intent);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 获得焦点时放大,失去焦点时还原
	 * 
	 * @param focus
	 * @param categoryView
	 */
	final void applyFocus(boolean focus, MainCateViewBase categoryView) {
		// The same 1.1 factor is used for scaling and resetting, so a reset returns the view to
		// its original size.
		if (focus) {
			// Focus gain and focus loss are the only two cases, so each change of focus results in
			// exactly one call on the tile.
			categoryView.onFocusScale(1.1f);
		} else {
			categoryView.onFocusReset(1.1f);
		}
	}
}
