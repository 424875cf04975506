/*
 * Builds a horizontally scrolling row of fourteen tiles: switches 1 to 4 are category tiles and
 * switches 5 to 14 are recommendation tiles. initViews inflates the row, sets each tile's title,
 * focus links and listeners, and puts the tiles into two ordered lists. setRecommendCates and
 * setRecommendItems store their data and fill the tile at the same index in the matching list.
 * onSwitchClick takes a clicked tile's index in its list and reads the stored data at that index.
 * It then starts either CategoryListActivity or DetailActivity. With no network a click only shows
 * a toast. setSwitchFocused scales a tile to 1.1 when it gets focus and back when it loses it.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class MainMovieLayout extends RelativeLayout{

	private LayoutInflater inflater;

	MainCateViewBase switchView1,switchView2,switchView3,switchView4;
	MainCateViewBase switchView5,switchView6,switchView7,switchView8,switchView9,switchView10,switchView11,switchView12,switchView13,switchView14;

	/**
	 * Entry i belongs to movieSwitchViews entry i (switch_5 plus i). It starts empty, and only a
	 * non-empty list from setRecommendItems replaces it.
	 */
	private ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
	private ArrayList<MainCateViewBase> movieSwitchViews = new ArrayList<MainCateViewBase>();
	/**
	 * Entry i belongs to cateSwitchViews entry i (switch_1 plus i). It starts empty, and only a
	 * non-empty list from setRecommendCates replaces it.
	 */
	private ArrayList<RecommendCateInfo> recommendCates = new ArrayList<RecommendCateInfo>();
	private ArrayList<MainCateViewBase> cateSwitchViews = new ArrayList<MainCateViewBase>();
	private HorizontalScrollView scrollView;
	
	private Context context;
	/**
	 * Passed to attachWithFocusUp for switches 1 and 5 to 8. With the AttributeSet constructor it
	 * stays at the int default of 0.
	 */
	private int recomType;
	
	public MainMovieLayout(Context context, int recomType){
		super(context);
		this.context = context;
		// Assigned before initViews because initViews reads recomType.
		this.recomType = recomType;
		initViews(context);
	}

	public MainMovieLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initViews(context);
	}
	
	private void initViews(Context context){
		inflater = LayoutInflater.from(context);
		scrollView = (HorizontalScrollView) inflater.inflate(R.layout.main_cate_layout, null);
		// The scroll view is sized to its content and centred horizontally in this layout.
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);// 创建布局参数
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(scrollView, params);
        
        switchView1 = (MainCateViewBase)scrollView.findViewById(R.id.switch_1);
        switchView1.attachWithFocusUp(recomType);
        // Left from switch_1 and switch_3, and right from switch_8, move focus to R.id.rel_focus,
        // the id MainMobileOneListView uses for its focus layout.
        switchView1.getFocusView().setNextFocusLeftId(R.id.rel_focus);
        switchView1.setTitle(context.getString(R.string.main_movie));
        switchView1.getFocusView().setOnClickListener(new MainMovieLayoutClickListener1(this));
        switchView1.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener1(this));
        
		switchView2 = (MainCateViewBase)scrollView.findViewById(R.id.switch_2);
		switchView2.attachContent();
		switchView2.setTitleAndFlag(context.getString(R.string.main_movie_video), R.drawable.main_movie_video);
		switchView2.getFocusView().setOnClickListener(new MainMovieClickJListener(this));
		switchView2.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener2(this));
		
		switchView3 = (MainCateViewBase)scrollView.findViewById(R.id.switch_3);
		switchView3.attachContent();
		switchView3.setTitleAndFlag(context.getString(R.string.main_movie_play), R.drawable.main_movie_play);
		switchView3.getFocusView().setNextFocusLeftId(R.id.rel_focus);
		switchView3.getFocusView().setOnClickListener(new MainMovieClickKListener(this));
		switchView3.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener3(this));
		
		switchView4 = (MainCateViewBase)scrollView.findViewById(R.id.switch_4);
		switchView4.attachContent();
		switchView4.setTitleAndFlag(context.getString(R.string.main_movie_sound), R.drawable.main_movie_sound);
	    switchView4.getFocusView().setOnClickListener(new MainMovieClickLListener(this));
	    switchView4.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener4(this));

        
        switchView5 = (MainCateViewBase)scrollView.findViewById(R.id.switch_5);
        switchView5.attachWithFocusUp(recomType);
        switchView5.getFocusView().setOnClickListener(new MainMovieClickMListener(this));
        switchView5.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener5(this));
        
        switchView6 = (MainCateViewBase)scrollView.findViewById(R.id.switch_6);
        switchView6.attachWithFocusUp(recomType);
        switchView6.getFocusView().setOnClickListener(new MainMovieLayoutClickListener2(this));
        switchView6.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener6(this));
        
        switchView7 = (MainCateViewBase)scrollView.findViewById(R.id.switch_7);
        switchView7.attachWithFocusUp(recomType);
        switchView7.getFocusView().setOnClickListener(new MainMovieLayoutClickListener3(this));
        switchView7.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener7(this));
        
        switchView8 = (MainCateViewBase)scrollView.findViewById(R.id.switch_8);
        switchView8.attachWithFocusUp(recomType);
        switchView8.getFocusView().setNextFocusRightId(R.id.rel_focus);
        switchView8.getFocusView().setOnClickListener(new MainMovieLayoutClickListener4(this));
        switchView8.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener8(this));
        
        switchView9 = (MainCateViewBase)scrollView.findViewById(R.id.switch_9);
        switchView9.attachContent();
        switchView9.getFocusView().setOnClickListener(new MainMovieLayoutClickListener5(this));
        switchView9.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener9(this));
        
        switchView10 = (MainCateViewBase)scrollView.findViewById(R.id.switch_10);
        switchView10.attachContent();
        switchView10.getFocusView().setOnClickListener(new MainMovieLayoutClickListener6(this));
        switchView10.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener10(this));
        
        switchView11 = (MainCateViewBase)scrollView.findViewById(R.id.switch_11);
        switchView11.attachContent();
        switchView11.getFocusView().setOnClickListener(new MainMovieLayoutClickListener7(this));
        switchView11.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener11(this));
        
        switchView12 = (MainCateViewBase)scrollView.findViewById(R.id.switch_12);
        switchView12.attachContent();
        switchView12.getFocusView().setOnClickListener(new MainMovieLayoutClickListener8(this));
        switchView12.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener12(this));
        
        switchView13 = (MainCateViewBase)scrollView.findViewById(R.id.switch_13);
        switchView13.attachContent();
        switchView13.getFocusView().setOnClickListener(new MainMovieLayoutClickListener9(this));
        switchView13.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener13(this));
        
        switchView14 = (MainCateViewBase)scrollView.findViewById(R.id.switch_14);
        switchView14.attachContent();
        switchView14.getFocusView().setOnClickListener(new MainMovieLayoutClickListener10(this));
        switchView14.getFocusView().setOnFocusChangeListener(new MainMovieLayoutFocusListener14(this));
        
		// The add order sets the indexes used by onSwitchClick: switch_1 to switch_4 are 0 to 3,
		// and switch_5 to switch_14 are 0 to 9.
		cateSwitchViews.add(switchView1);
		cateSwitchViews.add(switchView2);
		cateSwitchViews.add(switchView3);
		cateSwitchViews.add(switchView4);
		
        movieSwitchViews.add(switchView5);
        movieSwitchViews.add(switchView6);
        movieSwitchViews.add(switchView7);
        movieSwitchViews.add(switchView8);
        movieSwitchViews.add(switchView9);
        movieSwitchViews.add(switchView10);
        movieSwitchViews.add(switchView11);
        movieSwitchViews.add(switchView12);
        movieSwitchViews.add(switchView13);
        movieSwitchViews.add(switchView14);
	}
	
	/**
	 * Static entry point that only forwards to the instance method.
	 */
	static void onItemClick(MainMovieLayout layout, MainCateViewBase view){
		layout.onSwitchClick(view);
	}

	void onSwitchClick(MainCateViewBase view){
		// Checked before any intent is built, so with no network no activity is started.
		if (!NetworkUtils.isNetworkConnected(context)) {
			ToastUtil.showToastResource(context, R.string.net_disconnect, Toast.LENGTH_SHORT);
			return;
		}
		Intent intent = new Intent();
		switch(view.getId()){
		case R.id.switch_1:
		case R.id.switch_2:
		case R.id.switch_3:
		case R.id.switch_4:
			// For example, switch_3 gives index 2, and its category data is recommendCates entry
			// 2.
			int index = cateSwitchViews.indexOf(view);
			intent.setClass(context, CategoryListActivity.class);
			// With no category for this switch, fixed values are sent as strings. classclass is
			// "1", and classtype is "0", "22", "21" or "6" for switches 1 to 4.
			if(recommendCates==null||recommendCates.size()==0||recommendCates.get(index)==null){
				switch(view.getId()){
				case R.id.switch_1:
					intent.putExtra("classclass", String.valueOf(1));
					intent.putExtra("classtype", String.valueOf(0));
					intent.putExtra("classname", context.getString(R.string.main_movie));
					break;
				case R.id.switch_2:
					intent.putExtra("classclass", String.valueOf(1));
					intent.putExtra("classtype", String.valueOf(22));
					intent.putExtra("classname", context.getString(R.string.main_movie_video));
					break;
				case R.id.switch_3:
					intent.putExtra("classclass", String.valueOf(1));
					intent.putExtra("classtype", String.valueOf(21));
					intent.putExtra("classname", context.getString(R.string.main_movie_play));
					break;
				case R.id.switch_4:
					intent.putExtra("classclass", String.valueOf(1));
					intent.putExtra("classtype", String.valueOf(6));
					intent.putExtra("classname", context.getString(R.string.main_movie_sound));
					break;
					default:
				}
			}else{
				// When stored data exists, the three extras come from that category's fields
				// instead of the fixed values.
				intent.putExtra("classclass", recommendCates.get(index).classid);
				intent.putExtra("classtype", recommendCates.get(index).type);
				intent.putExtra("classname", recommendCates.get(index).name);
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
			// For example, switch_7 gives indexM 2, so its appid comes from recommendItems entry
			// 2.
			int indexM = movieSwitchViews.indexOf(view);
			intent.setClass(context, DetailActivity.class);
			// With no list or a null entry, DetailActivity is still started, but without an appid
			// extra.
			if(recommendItems!=null&&recommendItems.size()!=0&&recommendItems.get(indexM)!=null){
				intent.putExtra("appid", recommendItems.get(indexM).appid);
			}
			break;
			default:
		}
		// Any exception from starting the activity is caught and dropped, so the click then has no
		// visible effect.
		try{
			context.startActivity(intent);
		}catch(Exception e){
			
		}
		
	}
	
	/**
	 * A null or empty list leaves the previous items and views unchanged. Switches past the item
	 * count are set GONE, and a later, longer list shows them again. A null entry keeps that
	 * switch's previous content.
	 */
	public void setRecommendItems(ArrayList<RecommendItem> items){
		if(items==null||items.size()==0){
			return;
		}
		this.recommendItems = items;
		// For example, 6 items fill and show switch_5 to switch_10 (indexes 0 to 5), and switch_11
		// to switch_14 are set GONE. Items past the tenth are stored but never shown.
		int capacity = movieSwitchViews.size();
		for(int index=0;index<capacity;index++){
			if(index>=items.size()){
				movieSwitchViews.get(index).setVisibility(GONE);
			}else{
				movieSwitchViews.get(index).setVisibility(VISIBLE);
				RecommendItem item = items.get(index);
				if(item!=null){
					movieSwitchViews.get(index).setFullData(item.logo, item.name, item.img, item.cate, -1, item.tag);
				}
			}
		}
	}
	
	/**
	 * Same rules as setRecommendItems. A null or empty list changes nothing, and for example 2
	 * categories show switch_1 and switch_2 and set switch_3 and switch_4 GONE. A null entry keeps
	 * the tile's old logo, and onSwitchClick then uses the fixed fallback extras for that tile.
	 */
	public void setRecommendCates(ArrayList<RecommendCateInfo> cates){
		if(cates==null||cates.size()==0){
			return;
		}
		this.recommendCates = cates;
		int capacity = cateSwitchViews.size();
		for(int index=0;index<capacity;index++){
			if(index>=cates.size()){
				cateSwitchViews.get(index).setVisibility(GONE);
			}else{
				cateSwitchViews.get(index).setVisibility(VISIBLE);
				RecommendCateInfo item = cates.get(index);
				if(item!=null){
					cateSwitchViews.get(index).setLogoData(item.name, item.icon, item.classid, item.type);
				}
			}
		}
	}
	
	/**
	 * The same 1.1 is passed both ways so that the reset starts from the size the scale reached.
	 */
	final void setSwitchFocused(boolean hasFocus, MainCateViewBase view){
		if(hasFocus){
			view.onFocusScale(1.1f);
		}else{
			view.onFocusReset(1.1f);
		}
	}
}
