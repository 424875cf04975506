/*
 * Focusable tile for one entry of the management tab. The constructor inflates manager_item.
 * bindData sets the background, icon, title and new badge, and setSubtitle, setNumTip and
 * setProgress each update one part later. Only the attribute-set constructor exists, so the tile
 * is created from layout XML.
 */
package com.qihoo.tvstore.index.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

/**
 * 管理选项条目
 * 需绑定背景、图标、名称
 * 
 *
 */
public class MainManagerItem extends BaseFocusView {

	private static final String TAG = MainManagerItem.class.getSimpleName();
	
	private View rootView;
	private TextView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView numTipView;
	private ImageView newTipView;
	
	public MainManagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		rootView = LayoutInflater.from(context).inflate(R.layout.manager_item, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		params.setMargins(24, 28, 25, 29);
        this.addChildView(rootView, params);
        
        iconView = (TextView) findViewById(R.id.manager_icon);
        titleView = (TextView) findViewById(R.id.manager_title);
        subtitleView = (TextView) findViewById(R.id.manager_subtitle);
        // 0x66000000 is black at alpha 0x66 (102 of 255), a translucent grey.
        subtitleView.setTextColor(0x66000000);
        numTipView = (TextView) findViewById(R.id.manager_num_tip);
        newTipView = (ImageView) findViewById(R.id.manager_new_tip);
	}

	public void bindData(int bgResId, int iconResId, String infoString, boolean isNew) {
		// A zero resource id keeps the background from the layout.
		if (bgResId != 0) {
			rootView.setBackgroundResource(bgResId);
		}
		
		if (iconView != null) {
			// The process icon gets a 144 by 144 box, centred horizontally, 36 pixels from the
			// top. Other icons keep their layout parameters, and every icon gets its drawable as a
			// background.
			if (iconResId == R.drawable.main_manager_icon_process) {//进度条的图标，将大小和margin都改变了
				android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	                    144, 144);
	            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	            lp.setMargins(0, 36, 0, 0);
	            iconView.setLayoutParams(lp);
	            iconView.setBackgroundResource(iconResId);
			}
			iconView.setBackgroundResource(iconResId);
		}
		
		if (titleView != null) {
			titleView.setText(infoString);
		}
		
		// isNew only ever shows the badge; passing false does not hide a badge that is already
		// shown.
		if (newTipView != null
				&& isNew) {
			newTipView.setVisibility(View.VISIBLE);
		}
	}
	
	/**小标题设置*/
	public void setSubtitle(String text) {
		// Null text leaves the subtitle as it was.
		if (text != null && subtitleView != null) {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(text);
		}
	}
	
	/**小数量提示。可以传0进来，将不显示*/
	public void setNumTip(int num) {
		// Zero hides the tip and a positive count shows it; a negative value changes nothing.
		if (num == 0 && numTipView != null) {
			numTipView.setVisibility(View.GONE);
		} else if (num > 0 && numTipView != null){
			numTipView.setVisibility(View.VISIBLE);
			numTipView.setText(String.valueOf(num));
		}
	}
	
	/**显示百分比，并按数值切换背景*/
	public void setProgress(int num) {
		// The percentage is written into the icon view, and the tile background follows it. Below
		// 50 uses bg_process_1, 50 to 69 uses bg_process_2, and 70 or more uses bg_process_3. For
		// example, 65 shows "65%" on the second background. Nothing changes when iconView is
		// missing.
		if (iconView != null) {
			iconView.setText(num + "%");
			if (num < 50) {
				rootView.setBackgroundResource(R.drawable.main_manager_bg_process_1);
			} else if (num < 70) {
				rootView.setBackgroundResource(R.drawable.main_manager_bg_process_2);
			} else {
				rootView.setBackgroundResource(R.drawable.main_manager_bg_process_3);
			}
		}
	}
}
