/*
 * Shows up to ten play-history records in ten fixed item views, with a connected or disconnected
 * section above them chosen by a flag. The constructor inflates the layout, wires each item to a
 * focus listener and to this view's own click handler, and puts the items in one ordered list.
 * updateList sets the up-focus targets and then calls bindRecords, which stores the records and
 * shows or hides each item by its index. onClick uses the same index to pick the record and starts
 * PlayerActivity with it, so bindRecords must run before any item can be clicked. setItemFocused
 * raises and marks a focused item and scales it by 1.1 through scaleUp and scaleDown.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.play.PlayRecordInfo;
import com.qihoo.tvstore.play.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MainMobileOneListView extends RelativeLayout implements View.OnClickListener{
	private static final String TAG = MainMobileOneListView.class.getSimpleName();
	private LayoutInflater inflater;
	/**
	 * Position in this list is the record index: the item at position i shows record i in
	 * bindRecords, and onClick maps a clicked item back to record i.
	 */
	private ArrayList<MainMobileOneListItemView> itemViews = new ArrayList<MainMobileOneListItemView>();
	private RelativeLayout itemListLayout;
	private ScaleAnimation scaleInAnimation;
	private ScaleAnimation scaleOutAnimation;
	
	/**
	 * Stays null until bindRecords runs; onClick reads it without a null check.
	 */
	private List<PlayRecordInfo> playRecords = null;
	
    Handler handler = new MainMobileOneListViewHandler(this);

	MainMobileOneListItemView itemView1,itemView2,itemView3,itemView4,itemView5;
	MainMobileOneListItemView itemView6,itemView7,itemView8,itemView9,itemView10;
	
	private RelativeLayout connectLayout;
	private RelativeLayout disconnectLayout;

	RelativeLayout leftTopLayout;
	FrameLayout focusFrame;
	private RelativeLayout focusLayout;

	/**
	 * Duration in milliseconds shared by the grow and shrink animations.
	 */
	private int animationDuration = 100;
	
	Context context;

	public MainMobileOneListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		itemListLayout = (RelativeLayout) inflater.inflate(R.layout.main_mobile_one_item_list, null);
		this.addView(itemListLayout);
		
		itemView1 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_1);
		itemView2 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_2);
		itemView3 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_3);
		itemView4 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_4);
		itemView5 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_5);
		itemView6 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_6);
		itemView7 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_7);
		itemView8 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_8);
		itemView9 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_9);
		itemView10 = (MainMobileOneListItemView)itemListLayout.findViewById(R.id.item_10);

		itemView1.setOnFocusChangeListener(new MainMobileOneListViewFocusListener1(this));
		itemView2.setOnFocusChangeListener(new MainMobileOneListViewFocusListener4(this));
		itemView3.setOnFocusChangeListener(new MainMobileOneListViewFocusListener5(this));
		itemView4.setOnFocusChangeListener(new MainMobileOneListViewFocusListener6(this));
		itemView5.setOnFocusChangeListener(new MainMobileOneListViewFocusListener7(this));
		itemView6.setOnFocusChangeListener(new MainMobileOneListViewFocusListener8(this));
		itemView7.setOnFocusChangeListener(new MainMobileOneListViewFocusListener9(this));
		itemView8.setOnFocusChangeListener(new MainMobileOneListViewFocusListener10(this));
		itemView9.setOnFocusChangeListener(new MainMobileOneListViewFocusListener11(this));
		itemView10.setOnFocusChangeListener(new MainMobileOneListViewFocusListener2(this));
		
		// The add order fixes the indexes: item_1 is 0 and item_10 is 9.
		itemViews.add(itemView1);
		itemViews.add(itemView2);
		itemViews.add(itemView3);
		itemViews.add(itemView4);
		itemViews.add(itemView5);
		itemViews.add(itemView6);
		itemViews.add(itemView7);
		itemViews.add(itemView8);
		itemViews.add(itemView9);
		itemViews.add(itemView10);
		
		
		for(MainMobileOneListItemView itemView : itemViews){
		    itemView.setOnClickListener(this);
		}
		
		connectLayout = (RelativeLayout)itemListLayout.findViewById(R.id.lay_connect);
		disconnectLayout = (RelativeLayout)itemListLayout.findViewById(R.id.lay_disconnect);

		leftTopLayout = (RelativeLayout) itemListLayout.findViewById(R.id.lay_left_top);
		focusFrame = (FrameLayout) itemListLayout.findViewById(R.id.fra_focus);
		focusLayout = (RelativeLayout) itemListLayout.findViewById(R.id.rel_focus);
		// The focus layout has its own focus and click listeners and is not in itemViews, so
		// onClick never sees it.
		focusLayout.setOnFocusChangeListener(new MainMobileOneListViewFocusScaleListener(this));
		focusLayout.setOnClickListener(new MainMobileOneListViewRecordClickListener(this));
	}
	
	
	/**
	 * Only item_1 to item_5 and the focus layout get topTitleId as their up target; item_6 to
	 * item_10 keep the focus order from the layout.
	 */
	public void updateList(List<PlayRecordInfo> recordInfos,boolean mobileConnect,int topTitleId){
		itemView1.setNextFocusUpId(topTitleId);
		itemView2.setNextFocusUpId(topTitleId);
		itemView3.setNextFocusUpId(topTitleId);
		itemView4.setNextFocusUpId(topTitleId);
		itemView5.setNextFocusUpId(topTitleId);
		focusLayout.setNextFocusUpId(topTitleId);
		bindRecords(recordInfos,mobileConnect);
	}
	
	/**
	 * recordInfos must not be null. For example, with 3 records items 0 to 2 are shown and bound,
	 * and items 3 to 9 are hidden. Records past the tenth are stored but never shown.
	 */
	public void bindRecords(List<PlayRecordInfo> recordInfos,boolean mobileConnect){
		if(mobileConnect){
			connectLayout.setVisibility(View.VISIBLE);
			disconnectLayout.setVisibility(View.GONE);
		}else{
			disconnectLayout.setVisibility(View.VISIBLE);
			connectLayout.setVisibility(View.GONE);
		}
		this.playRecords = recordInfos;
		int Capacity = itemViews.size();
		int count = recordInfos.size();
		for(int index = 0;index<Capacity;index++){
			if(index>=count){
				// INVISIBLE, not GONE, so the hidden items keep their space and the shown ones do
				// not shift.
				itemViews.get(index).setVisibility(View.INVISIBLE);
			}
			else{
				itemViews.get(index).setVisibility(View.VISIBLE);
				itemViews.get(index).bindRecord(recordInfos.get(index));
			}
		}
	}
	
	 //按钮聚焦变化时调用的方法
    void setItemFocused(boolean hasFocus, MainMobileOneListItemView button) {
        if (hasFocus) {
            // Brought to front first so the enlarged item draws over its neighbours.
            button.bringToFront();
			button.setMarkVisibility(VISIBLE);
		 	    scaleUp(1.1f, button);
        } else {
		 	    button.setMarkVisibility(GONE);
            scaleDown(1.1f, button);
        }
    }
    
    public void scaleUp(float scale_value, View item_button) {
        // A new animation is built on each call. It scales from 1.0 to scale_value about the
        // view's centre.
        scaleInAnimation = new ScaleAnimation(1.0f, scale_value, 1.0f, scale_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleInAnimation.setDuration(animationDuration);
        // Fill-after keeps the item enlarged once the 100 ms animation ends, until scaleDown
        // replaces it.
        scaleInAnimation.setFillAfter(true);
        item_button.startAnimation(scaleInAnimation);
    }
    
    public void scaleDown(float scale_value, View item_button) {
        scaleOutAnimation = new ScaleAnimation(scale_value, 1.0f, scale_value, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOutAnimation.setDuration(animationDuration);
        // Without fill-after the view goes back to its normal size when the shrink ends.
        scaleOutAnimation.setFillAfter(false);
        item_button.startAnimation(scaleOutAnimation);
    }
    
     @Override
    public void onClick(View v) {
        PlayRecordInfo recordInfo;
        // Only the ten items use this listener, so indexOf finds them. The same index in
        // playRecords is the record that bindRecords put on that item.
        int index = itemViews.indexOf(v);
        recordInfo = playRecords.get(index);
        Intent intent = new Intent();
        // Needed because context may not be an Activity, and an activity started from another kind
        // of context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, PlayerActivity.class);
        intent.putExtra("id", recordInfo.getvId());
        intent.putExtra("cate", recordInfo.getvCate());
        intent.putExtra("name", recordInfo.getvName());
        intent.putExtra("cover", recordInfo.getvImg());
    		// If the player cannot be started, the stack trace is printed and the click does
    		// nothing more.
    		try{
    			context.startActivity(intent);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    }
}
