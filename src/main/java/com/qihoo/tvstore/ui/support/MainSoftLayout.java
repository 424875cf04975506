/*
 * Lays out a software page as a horizontal strip of fourteen tiles: switch_1 to switch_4 are
 * category tiles kept in categoryViews, and switch_5 to switch_14 are app tiles kept in appViews.
 * Each tile's focus view gets its own click listener and focus listener, each built with this
 * layout. Data arrives later through setCategoryInfos and setRecommendItems, whose lists line up
 * by position with those two view lists. openItem uses the same positions to choose the extras for
 * the activity it starts, and it falls back to fixed built-in categories while no category data is
 * present.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.categorylist.ui.CategoryListActivity;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.info.RecommendCateInfo;
import com.qihoo.tvstore.info.RecommendItem;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.util.ToastUtil;

import java.util.ArrayList;

public class MainSoftLayout extends RelativeLayout{
	/**
	 * Recommended apps in display order, so position i feeds appViews position i;
	 * setRecommendItems replaces the whole list.
	 */
	private ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
	/**
	 * App tiles switch_5 to switch_14 in that order, so index 0 is switch_5 and index 9 is
	 * switch_14.
	 */
	private ArrayList<MainCateViewBase> appViews = new ArrayList<MainCateViewBase>();
	/**
	 * Category data by position, where index 0 matches switch_1; it stays empty until
	 * setCategoryInfos supplies a non-empty list.
	 */
	private ArrayList<RecommendCateInfo> categoryInfos = new ArrayList<RecommendCateInfo>();
	/**
	 * Category tiles switch_1 to switch_4, at indices 0 to 3.
	 */
	private ArrayList<MainCateViewBase> categoryViews = new ArrayList<MainCateViewBase>();
	private LayoutInflater inflater;
	private Context context;
	private HorizontalScrollView scrollView;
	/**
	 * Passed to attachWithFocusUp for tiles 1 and 5 to 8; the attribute constructor never sets it,
	 * so it stays 0 there.
	 */
	private int type;
    MainCateViewBase categoryView1;
	MainCateViewBase categoryView4;
    MainCateViewBase categoryView5;
    MainCateViewBase categoryView6;
    MainCateViewBase categoryView7;
    MainCateViewBase categoryView8;
    MainCateViewBase categoryView9;
    MainCateViewBase categoryView10;
    MainCateViewBase categoryView11;
    MainCateViewBase categoryView2;
    MainCateViewBase categoryView3;
    MainCateViewBase categoryView12;
    MainCateViewBase categoryView13;
	MainCateViewBase categoryView14;

	public MainSoftLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		init(context);
	}

	public MainSoftLayout(Context context,int type) {
		super(context);
		this.context = context;
		this.type = type;
		init(context);
	}

	private void init(final Context context){
		inflater = LayoutInflater.from(context);
		// The strip is inflated without a parent and then added at its natural size, centred
		// horizontally.
		scrollView = (HorizontalScrollView) inflater.inflate(R.layout.main_cate_layout, null);
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(scrollView, lp1);

		categoryView1 = (MainCateViewBase) scrollView.findViewById(R.id.switch_1);
		// Tile 1 and tiles 5 to 8 are attached with the focus-up setting from type, while tiles 2
		// to 4 and 9 to 14 use attachContent.
		categoryView1.attachWithFocusUp(type);
		categoryView1
				.setTitle(context.getString(R.string.main_soft));
		// Listeners go on each tile's focus view rather than on the tile itself, so clicks and
		// focus changes come from that inner view.
		categoryView1.getFocusView().setOnClickListener(new MainSoftClickIListener(
				this));
		categoryView1.getFocusView().setOnFocusChangeListener(new MainSoftFocusIListener(
				this));

		categoryView2 = (MainCateViewBase) scrollView.findViewById(R.id.switch_2);
		categoryView2.attachContent();
		// Tiles 2 to 4 get a fixed title and icon here, which setCategoryInfos can later overwrite
		// through setLogoData.
		categoryView2.setTitleAndFlag(
				context.getString(R.string.main_soft_systools),
				R.drawable.main_soft_systools);
		categoryView2.getFocusView().setOnClickListener(
				new MainSoftClickJListener(this));
		categoryView2.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusJListener(this));

		categoryView3 = (MainCateViewBase) scrollView.findViewById(R.id.switch_3);
		categoryView3.attachContent();
		categoryView3.setTitleAndFlag(
				context.getString(R.string.main_soft_lift),
				R.drawable.main_soft_lift);
		categoryView3.getFocusView().setOnClickListener(
				new MainSoftClickKListener(this));
		categoryView3.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusKListener(this));

		categoryView4 = (MainCateViewBase) scrollView.findViewById(R.id.switch_4);
		categoryView4.attachContent();
		categoryView4.setTitleAndFlag(
				context.getString(R.string.main_soft_study),
				R.drawable.main_soft_study);
		categoryView4.getFocusView().setOnClickListener(
				new MainSoftClickLListener(this));
		categoryView4.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusLListener(this));

		categoryView5 = (MainCateViewBase) scrollView.findViewById(R.id.switch_5);
		categoryView5.attachWithFocusUp(type);
		categoryView5.getFocusView().setOnClickListener(
				new MainSoftClickMListener(this));
		categoryView5.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusMListener(this));

		categoryView6 = (MainCateViewBase) scrollView.findViewById(R.id.switch_6);
		categoryView6.attachWithFocusUp(type);
		categoryView6.getFocusView().setOnClickListener(
				new MainSoftClickNListener(this));
		categoryView6.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusNListener(this));

		categoryView7 = (MainCateViewBase) scrollView.findViewById(R.id.switch_7);
		categoryView7.attachWithFocusUp(type);
		categoryView7.getFocusView().setOnClickListener(
				new MainSoftClickOListener(this));
		categoryView7.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusOListener(this));

		categoryView8 = (MainCateViewBase) scrollView.findViewById(R.id.switch_8);
		categoryView8.attachWithFocusUp(type);
		// Pressing right on tile 8 moves focus to the view with id rel_focus instead of the
		// default neighbour.
		categoryView8.getFocusView().setNextFocusRightId(R.id.rel_focus);
		categoryView8.getFocusView().setOnClickListener(
				new MainSoftClickPListener(this));
		categoryView8.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusPListener(this));

		categoryView9 = (MainCateViewBase) scrollView.findViewById(R.id.switch_9);
		categoryView9.attachContent();
		categoryView9.getFocusView().setOnClickListener(
				new MainSoftClickQListener(this));
		categoryView9.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusQListener(this));

		categoryView10 = (MainCateViewBase) scrollView.findViewById(R.id.switch_10);
		categoryView10.attachContent();
		categoryView10.getFocusView().setOnClickListener(
				new MainSoftClickRListener(this));
		categoryView10.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusRListener(this));

		categoryView11 = (MainCateViewBase) scrollView.findViewById(R.id.switch_11);
		categoryView11.attachContent();
		categoryView11.getFocusView().setOnClickListener(
				new MainSoftClickSListener(this));
		categoryView11.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusSListener(this));

		categoryView12 = (MainCateViewBase) scrollView.findViewById(R.id.switch_12);
		categoryView12.attachContent();
		categoryView12.getFocusView().setOnClickListener(
				new MainSoftClickTListener(this));
		categoryView12.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusTListener(this));

		categoryView13 = (MainCateViewBase) scrollView.findViewById(R.id.switch_13);
		categoryView13.attachContent();
		categoryView13.getFocusView().setOnClickListener(
				new MainSoftClickUListener(this));
		categoryView13.getFocusView()
				.setOnFocusChangeListener(
						new MainSoftFocusUListener(this));

		 categoryView14 = (MainCateViewBase) scrollView.findViewById(R.id.switch_14);
		 categoryView14.attachContent();
		 categoryView14.getFocusView().setOnClickListener(
				 new MainSoftClickVListener(this));
		 categoryView14.getFocusView()
				 .setOnFocusChangeListener(
						 new MainSoftFocusVListener(this));


		// The order of these adds sets the index mapping used by openItem and both setters;
		// changing it would send clicks and data to the wrong tiles.
		categoryViews.add(categoryView1);
		categoryViews.add(categoryView2);
		categoryViews.add(categoryView3);
		categoryViews.add(categoryView4);

		appViews.add(categoryView5);
		appViews.add(categoryView6);
		appViews.add(categoryView7);
		appViews.add(categoryView8);
		appViews.add(categoryView9);
		appViews.add(categoryView10);
		appViews.add(categoryView11);
		appViews.add(categoryView12);
		appViews.add(categoryView13);
		appViews.add(categoryView14);

	}

	/**
	 * Grows the tile to 1.1 times its size on focus and passes the same factor to the reset call
	 * when focus is lost.
	 */
	final void scaleItem(boolean hasFocus, MainCateViewBase categoryView) {
		if (hasFocus) {
			categoryView.onFocusScale(1.1f);
		} else {
			categoryView.onFocusReset(1.1f);
		}
	}

    void openItem(final MainCateViewBase cateView) {
        // The network is checked before any intent is built, so a click while offline only shows a
        // toast and opens nothing.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToastResource(context, R.string.net_disconnect,
                    Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent();
        // The tile's view id picks the target: category tiles open the category list and app tiles
        // open the detail screen.
        switch (cateView.getId()) {
			case R.id.switch_1:
			case R.id.switch_2:
			case R.id.switch_3:
			case R.id.switch_4:
               // The index is the tile's position in categoryViews, so switch_3 gives 2, the same
               // slot later read from categoryInfos.
               int index = categoryViews.indexOf(cateView);
		        intent.setClass(context, CategoryListActivity.class);
                // no category data for this tile: use the built-in categories
                if(categoryInfos == null || categoryInfos.size() == 0 || categoryInfos.get(index) == null){
					// Built-in fallback: every tile sends class "3" and its own title as the name,
					// with type "0" for switch_1, "12" for switch_2, "10" for switch_3 and "11"
					// for switch_4.
					switch (cateView.getId()) {
						case R.id.switch_1:
							intent.putExtra("classclass", String.valueOf(3));
							intent.putExtra("classtype", String.valueOf(0));
							intent.putExtra("classname",
									context.getString(R.string.main_soft));
							break;
						case R.id.switch_2:
							intent.putExtra(
									"classclass",
									String.valueOf(3));
							intent.putExtra(
									"classtype",
									String.valueOf(12));

							intent.putExtra(
									"classname",
									context.getString(R.string.main_soft_systools));
							break;
						case R.id.switch_3:
							intent.putExtra(
									"classclass",
									String.valueOf(3));
							intent.putExtra(
									"classtype",
									String.valueOf(10));
							intent.putExtra("classname",
									context.getString(R.string.main_soft_lift));
							break;
						case R.id.switch_4:
							intent.putExtra(
									"classclass",
									String.valueOf(3));
							intent.putExtra(
									"classtype",
									String.valueOf(11));
							intent.putExtra(
									"classname",
									context.getString(R.string.main_soft_study));
							break;
					}
		        }else{
                // When an entry exists at this tile's index, the extras come from that entry
                // instead of the built-in values.
                intent.putExtra("classclass",
						categoryInfos.get(index).classid);
		        intent.putExtra("classtype", categoryInfos.get(index).type);
		        intent.putExtra("classname", categoryInfos.get(index).name);
                }
                
		        break;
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
		        // The same position rule holds for apps: switch_5 reads index 0 and switch_14
		        // reads index 9 of recommendItems.
		        index = appViews.indexOf(cateView);
		        intent.setClass(context, DetailActivity.class);
                // With no item for this tile the detail screen is still started, just without an
                // appid extra.
                if(recommendItems != null && recommendItems.size() != 0 && recommendItems.get(index) != null){
				intent.putExtra("appid", recommendItems.get(index).appid);
                }
		        break;
            default:
                break;
        }
        // Any exception from startActivity is caught and dropped, so a failed launch shows no
        // message.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 
     * 应用图标区域数据更新
     * 
     * @param item
     */
    public void setRecommendItems(ArrayList<RecommendItem> item) {
        // A null or empty list is ignored, and the tiles keep what they showed before.
        if(item == null || item.size() == 0){
        	return;
        }
        // The caller's list is kept by reference, and openItem reads it later by tile index.
        recommendItems = item;
        int childCount =  appViews.size();
        for (int index = 0; index < childCount; index++) {
            // Tiles past the item count are hidden; for example, 7 items hide indices 7 to 9
            // (switch_12 to switch_14). Tiles within the item count are made visible again.
            if (index >= recommendItems.size()){
            	appViews.get(index).setVisibility(View.GONE);
            }else{
            	appViews.get(index).setVisibility(View.VISIBLE);
            	RecommendItem recommendItem = recommendItems.get(index);
				// A null entry leaves its tile visible with its previous content.
				if (recommendItem != null){
					appViews.get(index).setFullData(recommendItem.logo, recommendItem.name, recommendItem.img,
							recommendItem.cate, -1, recommendItem.tag);
				}  
            }
        }
    }

    /**
     * 
     * 分类区域数据更新
     * 
     * @param infos
     */

    public void setCategoryInfos(ArrayList<RecommendCateInfo> infos){
        // A null or empty list is ignored, so earlier category data, or the built-in fallback in
        // openItem, stays in effect.
        if(infos == null || infos.size() == 0){
        	return;
        }
        // From here on openItem reads the entry at each tile's index instead of the built-in
        // values, wherever that entry is not null.
        categoryInfos = infos;
        int childCount =  categoryViews.size();
        for (int index = 0; index < childCount; index++) {
            // Same rule as for apps: tiles past the list size are hidden, and the others are
            // shown again.
            if (index >= categoryInfos.size()){
            	categoryViews.get(index).setVisibility(View.GONE);
            }else{
            	categoryViews.get(index).setVisibility(View.VISIBLE);
            	RecommendCateInfo categoryInfo = categoryInfos.get(index);
				// A null entry keeps its tile visible with its old content, and openItem uses the
				// built-in extras for that tile.
				if(categoryInfo != null){
					categoryViews.get(index).setLogoData(categoryInfo.name,
							categoryInfo.icon, categoryInfo.classid, categoryInfo.type);
				}
                
            }
        }
    }
}
