/*
 * Builds a horizontally scrolling row of TV tiles and turns focus and click events on them into
 * scaling and activity launches. initViews inflates the row, finds thirteen tiles by id, attaches
 * each tile's content and hooks one focus listener and one click listener to its focus view. Focus
 * listeners call scaleItem and click listeners call openItem, each acting on a fixed tile field
 * rather than on the view passed in. setRecommendItems stores the list that openItem reads app ids
 * from, and setOptiProcess and setFreeSize store the numbers that openItem sends as extras;
 * setCleanSize only changes the clean tile's text.
 */
package com.qihoo.tvstore.ui.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.hotapp.ui.HotAppActivity;
import com.qihoo.tvstore.info.RecommendItem;
import com.qihoo.tvstore.opti.ui.OptiCacheActivity;
import com.qihoo.tvstore.opti.ui.OptiProcessActivity;
import com.qihoo.tvstore.search.ui.SearchActivity;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.util.ToastUtil;
import com.qihoo.tvstore.videoacceleration.VideoAccelerationActivity;

import java.util.ArrayList;

/**
 * The tiles live inside the inflated scroll view, so initViews must finish before any setter is
 * called; both constructors run it at the end.
 */
public class MainRecommendLayout extends RelativeLayout
{
    /**
     * Root of the inflated row and the only child this layout adds to itself; every tile lookup in
     * initViews searches inside it.
     */
    private HorizontalScrollView  scrollView;
    
    /**
     * Replaced by reference in setRecommendItems, and index i here matches index i of itemViews,
     * which openItem relies on to pick the app id.
     */
    private ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
    
    /**
     * The recommendation tiles detailView4 to detailView13 are found by ids switch_4 to switch_13
     * and are filled in that order from recommendItems.
     */
    MainRecommendViewBase detailView4;
    MainRecommendViewBase detailView5;
    MainRecommendViewBase detailView6;
    MainRecommendViewBase detailView7;
    MainRecommendViewBase detailView8;
    MainRecommendViewBase detailView9;
    MainRecommendViewBase detailView10;
    MainRecommendViewBase detailView11;
    MainRecommendViewBase detailView12;
    MainRecommendViewBase detailView13;
    /**
     * Holds detailView4 to detailView13 in order, so index 0 is detailView4; the three tool tiles
     * are not in it, so indexOf gives -1 for them.
     */
    private ArrayList<MainRecommendViewBase> itemViews = new ArrayList<MainRecommendViewBase>();
    
    /**
     * Tool tile found by switch_14; its tagType slot carries freeMemPercent.
     */
    MainRecommendViewBase optiProcessView;
    MainRecommendViewBase cleanView;
    /**
     * Refers to the same tile as cleanView; setCleanSize updates the text through this alias.
     */
    private MainRecommendViewBase cleanSizeView;
    MainRecommendViewBase bibeiView;
    
    private MainRecommendViewBase videoView;
    
    /**
     * freeSize, freeMemPercent and predictPercent are stored by setFreeSize and setOptiProcess and
     * copied by openItem into the OptiProcessActivity extras; all three start at 0.
     */
    private int freeSize = 0;
    private int freeMemPercent;
    private int predictPercent;
    
    private Context context;
    private LayoutInflater inflater;
    /**
     * Handed to attachViewWithFocus as the view id the up key moves to, for switch_14 and switch_4
     * to switch_7.
     */
    private int layoutType;
    /**
     * layoutType must be stored before initViews runs, because initViews passes it to the tiles as
     * their up-focus target.
     */
    public MainRecommendLayout(Context context, int layoutType)
    {
        super(context);
        
        this.context = context;
        this.layoutType = layoutType;
        initViews(context);
    }

    /**
     * layoutType is not set here, so initViews passes the int default of 0 as the up-focus id.
     */
    public MainRecommendLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        this.context = context;
        initViews(context);
    }
    
    /**
     * Within each tile the attach call comes first, because the subclass createView it runs sets
     * the focus view and the child views that getFocusView and the bind calls then use.
     */
    private void initViews(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout attributes are not applied; the
        // WRAP_CONTENT params below, centred horizontally, are used instead.
        scrollView = (HorizontalScrollView) inflater.inflate(R.layout.main_recommend_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        addView(scrollView, layoutParams);
        
        // freeMemPercent is still 0 here, so the tile starts with tagType 0 and empty extra text
        // until setOptiProcess runs.
        optiProcessView = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_14);
        optiProcessView.attachViewWithFocus(layoutType);
        optiProcessView.bindTextWithTag(context.getString(R.string.main_app_opti_process),
                R.drawable.main_manager_process, freeMemPercent, "");
        optiProcessView.getFocusView().setOnClickListener(new MainRecommendClickUListener(this));
        optiProcessView.getFocusView().setOnFocusChangeListener(new MainRecommendFocusUListener(this));
        
        // switch_1, switch_2 and switch_8 to switch_13 use attachView, which leaves their up-focus
        // target unchanged.
        cleanView = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_1);
        cleanView.attachView();
        cleanSizeView = cleanView;
        cleanView.bindText(context.getString(R.string.main_app_clean),
                R.drawable.main_manager_clean, "");
        cleanView.getFocusView().setOnClickListener(new MainRecommendClickIListener(this));
        cleanView.getFocusView().setOnFocusChangeListener(new MainRecommendFocusIListener(this));
        
        bibeiView = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_2);
        bibeiView.attachView();
        bibeiView.bindText(context.getString(R.string.main_bibei),
                R.drawable.main_recommend_bibei, "");
        bibeiView.getFocusView().setOnClickListener(new MainRecommendClickJListener(this));
        bibeiView.getFocusView().setOnFocusChangeListener(new MainRecommendFocusJListener(this));
        
        detailView4 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_4);
        detailView4.attachViewWithFocus(layoutType);
        detailView4.getFocusView().setOnClickListener(new MainRecommendClickKListener(this));
        detailView4.getFocusView().setOnFocusChangeListener(new MainRecommendFocusKListener(this));
        
        detailView5 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_5);
        detailView5.attachViewWithFocus(layoutType);
        detailView5.getFocusView().setOnClickListener(new MainRecommendClickLListener(this));
        detailView5.getFocusView().setOnFocusChangeListener(new MainRecommendFocusLListener(this));
        
        detailView6 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_6);
        detailView6.attachViewWithFocus(layoutType);
        detailView6.getFocusView().setOnClickListener(new MainRecommendClickMListener(this));
        detailView6.getFocusView().setOnFocusChangeListener(new MainRecommendFocusMListener(this));
        
        detailView7 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_7);
        detailView7.attachViewWithFocus(layoutType);
        // Every shown item type gives its focus layout the id rel_focus, so no explicit id is set
        // and pressing right on this tile uses the default focus search.
        detailView7.getFocusView().setNextFocusRightId(View.NO_ID);
        detailView7.getFocusView().setOnClickListener(new MainRecommendClickNListener(this));
        detailView7.getFocusView().setOnFocusChangeListener(new MainRecommendFocusNListener(this));
        
        detailView8 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_8);
        detailView8.attachView();
        detailView8.getFocusView().setOnClickListener(new MainRecommendClickOListener(this));
        detailView8.getFocusView().setOnFocusChangeListener(new MainRecommendFocusOListener(this));
        
        detailView9 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_9);
        detailView9.attachView();
        detailView9.getFocusView().setOnClickListener(new MainRecommendClickPListener(this));
        detailView9.getFocusView().setOnFocusChangeListener(new MainRecommendFocusPListener(this));
        
        detailView10 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_10);
        detailView10.attachView();
        detailView10.getFocusView().setOnClickListener(new MainRecommendClickQListener(this));
        detailView10.getFocusView().setOnFocusChangeListener(new MainRecommendFocusQListener(this));
        
        detailView11 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_11);
        detailView11.attachView();
        detailView11.getFocusView().setOnClickListener(new MainRecommendClickRListener(this));
        detailView11.getFocusView().setOnFocusChangeListener(new MainRecommendFocusRListener(this));
        
        detailView12 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_12);
        detailView12.attachView();
        detailView12.getFocusView().setOnClickListener(new MainRecommendClickSListener(this));
        detailView12.getFocusView().setOnFocusChangeListener(new MainRecommendFocusSListener(this));
        
        detailView13 = (MainRecommendViewBase) scrollView.findViewById(R.id.switch_13);
        detailView13.attachView();
        detailView13.getFocusView().setOnClickListener(new MainRecommendClickTListener(this));
        detailView13.getFocusView().setOnFocusChangeListener(new MainRecommendFocusTListener(this));
        
        // The add order defines the index mapping: detailView4 is 0 and detailView13 is 9,
        // matching positions in recommendItems.
        itemViews.add(detailView4);
        itemViews.add(detailView5);
        itemViews.add(detailView6);
        itemViews.add(detailView7);
        itemViews.add(detailView8);
        itemViews.add(detailView9);
        itemViews.add(detailView10);
        itemViews.add(detailView11);
        itemViews.add(detailView12);
        itemViews.add(detailView13);
    }
    
    /**
     * A null or empty list returns at once and keeps the previous list and tile contents.
     * Otherwise the list itself is kept, not copied, so openItem reads whatever it holds at click
     * time.
     */
    public void setRecommendItems(ArrayList<RecommendItem> items)
    {
        if (null == items || items.size() == 0)
            return;
        
        recommendItems = items;
        
        int recSize = recommendItems.size();
        int viewSize = itemViews.size();
        for (int i = 0; i < viewSize; ++i)
        {
            // With fewer items than tiles the rest are hidden; for example, 7 items hide
            // detailView11 to detailView13. A later, longer list shows them again.
            if (i >= recSize)
            {
                itemViews.get(i).setVisibility(View.GONE);
                continue;
            }
            
            itemViews.get(i).setVisibility(View.VISIBLE);
            // A null entry leaves its tile visible but showing whatever it was last bound to.
            RecommendItem item = recommendItems.get(i);
            if (null != item)
            {
                // iconRes is fixed at -1 for recommendation tiles; logo, name, image, category and
                // tag come from the item.
                itemViews.get(i).bind(
                        item.logo, item.name, item.img, item.cate, -1, item.tag);
            }
        }
    }
    
    /**
     * Grows the tile to 1.1 when it gains focus and shrinks it when it loses focus; the
     * subclasses' scaleDown animates back to 1.0 whatever scale is passed.
     */
    private void scaleItem(boolean isFocus, MainRecommendViewBase item)
    {
        if (isFocus)
        {
            item.scaleUp(1.1F);
        }
        else
        {
            item.scaleDown(1.1F);
        }
    }
    
    /**
     * Chooses the activity by the tile's view id. switch_14, switch_15 or switch_1, and switch_16
     * launch without a network check, while every other id needs a connection and otherwise only
     * shows a toast. Each launch sits in a catch that drops any exception, so a failed launch ends
     * silently.
     */
    private void openItem(MainRecommendViewBase item)
    {
        Intent intent = new Intent();
        // The index in itemViews; for example detailView6 gives 2 and so the third recommended
        // item, while the tool tiles give -1, a value read only in the detail branch.
        int pos = itemViews.indexOf(item);
        if (item.getId() == R.id.switch_14) //进程优化
        {
            intent.setClass(context, OptiProcessActivity.class);
            // The extras carry the values last passed to setOptiProcess and setFreeSize, or 0 if
            // those were never called.
            intent.putExtra("isNeedGetFreeMemPercent", false);
            intent.putExtra("FreeMemPercent", freeMemPercent);
            intent.putExtra("predictPercent", predictPercent);
            intent.putExtra("FreeSize", freeSize);
            try
            {   
                context.startActivity(intent);
            }
            catch (Exception e)
            {
                
            }
        }
        else if (item.getId() == R.id.switch_15 || item.getId() == R.id.switch_1)   //系统清理
        {
            intent.setClass(context, OptiCacheActivity.class);
            intent.putExtra("isExternalCall", false);
            intent.putExtra("size_type", 2);
            try
            {
                context.startActivity(intent);
            }
            catch (Exception e)
            {
                
            }
        }
        else if (item.getId() == R.id.switch_16)    //视频加速
        {
            // The cast below needs the context to be an Activity; if it is not, the
            // ClassCastException is thrown inside the try and dropped. The result for request code
            // 1003 goes to that Activity's onActivityResult.
            intent.setClass(context, VideoAccelerationActivity.class);
            intent.putExtra("isExternalCall", false);
            try
            {
                ((Activity) context).startActivityForResult(intent, 1003);
            }
            catch (Exception e)
            {
                
            }
        }
        else
        {
            // Store screens need a network connection; without one a toast is shown and nothing is
            // launched.
            if (!NetworkUtils.isNetworkConnected(context))
            {
                ToastUtil.showToastResource(context, R.string.net_disconnect, 0);
            }
            else
            {
                // An id that matches no case leaves the intent with no target class, so
                // startActivity throws and the catch drops it.
                switch (item.getId())
                {
                case R.id.switch_2:
                case R.id.switch_17:
                {
                    intent.setClass(context, HotAppActivity.class);
                }
                    break;
                case R.id.switch_3:
                {
                    intent.setClass(context, SearchActivity.class);
                }
                    break;
                case R.id.switch_4:
                case R.id.switch_5:
                case R.id.switch_6:
                case R.id.switch_7:
                case R.id.switch_8:
                case R.id.switch_9:
                case R.id.switch_10:
                case R.id.switch_11:
                case R.id.switch_12:
                case R.id.switch_13:
                {
                    intent.setClass(context, DetailActivity.class);
                    // appid is added only when the list is non-empty and the entry at pos is not
                    // null; get(pos) is outside the try, so pos must lie within the list, and
                    // setRecommendItems hides the tiles past its end.
                    if (null != recommendItems && recommendItems.size() != 0
                            && null != recommendItems.get(pos))
                    {
                        intent.putExtra("appid", recommendItems.get(pos).appid);
                    }
                }
                    break;
                }
                
                try
                {
                    context.startActivity(intent);
                }
                catch (Exception e)
                {
                    
                }
            }
        }
    }
    
    /**
     * freeMemPercent goes into the tile's tagType slot. A predictPercent above 0 is formatted into
     * opti_process_predicte, e.g. 15 is passed as the format argument; 0 or a negative value shows
     * opti_process_good, but is still stored.
     */
    public void setOptiProcess(int freeMemPercent, int predictPercent)
    {
        if (optiProcessView != null)
        {
            this.predictPercent = predictPercent;
            this.freeMemPercent = freeMemPercent;
            if (predictPercent > 0)
            {
                optiProcessView.bindTextWithTag(context.getString(R.string.main_app_opti_process),
                        R.drawable.main_manager_process, freeMemPercent,
                        context.getString(R.string.opti_process_predicte, predictPercent));
            }
            else
            {
                optiProcessView.bindTextWithTag(context.getString(R.string.main_app_opti_process),
                        R.drawable.main_manager_process, freeMemPercent,
                        context.getString(R.string.opti_process_good));
            }
        }
    }
    
    /**
     * Only stores the value; nothing here shows it, and openItem sends it as the FreeSize extra.
     */
    public void setFreeSize(int freeSize)
    {
        if (optiProcessView != null)
            this.freeSize = freeSize;
    }
    
    /**
     * Resets predictPercent to 0 but keeps freeMemPercent; bindText leaves the tile's tagType as
     * last bound, so only title, icon and extra text change.
     */
    public void refreshOptiProcess()
    {
        if (optiProcessView != null)
        {
            this.predictPercent = 0;
            optiProcessView.bindText(context.getString(R.string.main_app_opti_process),
                    R.drawable.main_manager_process,
                    context.getString(R.string.opti_process_good));
        }
    }
    
    /**
     * The size is divided by 1024 before formatting, e.g. 5,242,880 passes 5120 to CommonParams.
     * Zero or a negative size clears the extra text.
     */
    public void setCleanSize(long size)
    {
        // Integer division drops the remainder, so a positive size below 1024, such as 500, is
        // formatted as 0.
        if (null != cleanSizeView)
        {
            if (size > 0)
            {
                String szStr = context.getString(R.string.clean_oper_predicte,
                        CommonParams.formatSize(size / 1024));
                cleanSizeView.bindText(context.getString(R.string.main_app_clean),
                        R.drawable.main_manager_clean, szStr);
            }
            else {
                cleanSizeView.bindText(context.getString(R.string.main_app_clean),
                        R.drawable.main_manager_clean, "");
            }
        }
    }
    
    /**
     * Picks video_on or video_off as the extra text and requests a redraw; the checked flag is set
     * to true in both cases.
     */
    public void setVideoState(boolean isOpen)
    {
        if (null != videoView)
        {
            if (isOpen)
            {
                videoView.bindTextAndState(context.getString(R.string.main_app_video),
                        R.drawable.main_manager_video, context.getString(R.string.video_on), true);
            }
            else
            {
                videoView.bindTextAndState(context.getString(R.string.main_app_video),
                        R.drawable.main_manager_video, context.getString(R.string.video_off), true);
            }
            videoView.invalidate();
        }
    }

/**
 * Nested in MainRecommendLayout, so it may call the private scaleItem; it ignores the view
 * argument and scales optiProcessView, the switch_14 tile, reading the field at event time.
 */
class MainRecommendFocusUListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusUListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.optiProcessView);
	}

}

/**
 * Scales cleanView, the switch_1 tile, on focus changes.
 */
class MainRecommendFocusIListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusIListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.cleanView);
	}

}

/**
 * Scales bibeiView, the switch_2 tile, on focus changes.
 */
class MainRecommendFocusJListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusJListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.bibeiView);
	}

}

/**
 * Scales detailView4, the first recommendation tile, on focus changes.
 */
class MainRecommendFocusKListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusKListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView4);
	}

}

/**
 * Scales detailView5, the second recommendation tile.
 */
class MainRecommendFocusLListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusLListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView5);
	}

}

/**
 * Scales detailView6, the third recommendation tile.
 */
class MainRecommendFocusMListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusMListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView6);
	}

}

/**
 * Scales detailView7, the fourth recommendation tile.
 */
class MainRecommendFocusNListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusNListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView7);
	}

}

/**
 * Scales detailView8, the fifth recommendation tile.
 */
class MainRecommendFocusOListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusOListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView8);
	}

}

/**
 * Scales detailView9, the sixth recommendation tile.
 */
class MainRecommendFocusPListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusPListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView9);
	}

}

/**
 * Scales detailView10, the seventh recommendation tile.
 */
class MainRecommendFocusQListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusQListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView10);
	}

}

/**
 * Scales detailView11, the eighth recommendation tile.
 */
class MainRecommendFocusRListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusRListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView11);
	}

}

/**
 * Scales detailView12, the ninth recommendation tile.
 */
class MainRecommendFocusSListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusSListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView12);
	}

}

/**
 * Scales detailView13, the tenth and last recommendation tile.
 */
class MainRecommendFocusTListener implements OnFocusChangeListener {

	private MainRecommendLayout layout;

	public MainRecommendFocusTListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		layout.scaleItem(hasFocus, layout.detailView13);
	}

}


/**
 * Nested click listener that may call the private openItem; it passes optiProcessView, whose id
 * switch_14 launches OptiProcessActivity without a network check.
 */
class MainRecommendClickUListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickUListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.optiProcessView);
	}

}

/**
 * Passes cleanView, whose id switch_1 launches OptiCacheActivity without a network check.
 */
class MainRecommendClickIListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickIListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.cleanView);
	}

}

/**
 * Passes bibeiView, whose id switch_2 launches HotAppActivity when the network is connected.
 */
class MainRecommendClickJListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickJListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.bibeiView);
	}

}

/**
 * Passes detailView4, which opens DetailActivity with the appid of recommended item 0.
 */
class MainRecommendClickKListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickKListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView4);
	}

}

/**
 * Passes detailView5, which opens DetailActivity for recommended item 1.
 */
class MainRecommendClickLListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickLListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView5);
	}

}

/**
 * Passes detailView6, which opens DetailActivity for recommended item 2.
 */
class MainRecommendClickMListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickMListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView6);
	}

}

/**
 * Passes detailView7, which opens DetailActivity for recommended item 3.
 */
class MainRecommendClickNListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickNListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView7);
	}

}

/**
 * Passes detailView8, which opens DetailActivity for recommended item 4.
 */
class MainRecommendClickOListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickOListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView8);
	}

}

/**
 * Passes detailView9, which opens DetailActivity for recommended item 5.
 */
class MainRecommendClickPListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickPListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView9);
	}

}

/**
 * Passes detailView10, which opens DetailActivity for recommended item 6.
 */
class MainRecommendClickQListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickQListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView10);
	}

}

/**
 * Passes detailView11, which opens DetailActivity for recommended item 7.
 */
class MainRecommendClickRListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickRListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView11);
	}

}

/**
 * Passes detailView12, which opens DetailActivity for recommended item 8.
 */
class MainRecommendClickSListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickSListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView12);
	}

}

/**
 * Passes detailView13, which opens DetailActivity for recommended item 9.
 */
class MainRecommendClickTListener implements OnClickListener {

	private MainRecommendLayout layout;

	public MainRecommendClickTListener(MainRecommendLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.openItem(layout.detailView13);
	}

}
}
