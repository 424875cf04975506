/*
 * Builds a floating panel that shows up to 12 frequently used apps in two rows of six. It also has
 * tiles for cache cleaning, process optimization, reboot, all apps and going back to the desktop.
 * The constructor loads the app list, inflates the layout, wires click and focus listeners, scales
 * the view tree and then sets focus. A click on any of these tiles first removes the panel from
 * the WindowManager through dismiss, then reports a page number through ApiRequest.requestPage and
 * may start an activity in a new task.
 */
package com.qihoo.tvstore.desktophelper;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.appmanager.ui.MyAppManagerActivity;
import com.qihoo.tvstore.autoboot.AutoRunScanner;
import com.qihoo.tvstore.boothelper.ScaleUtil;
import com.qihoo.tvstore.opti.ui.OptiCacheActivity;
import com.qihoo.tvstore.opti.ui.OptiProcessActivity;
import com.qihoo.tvstore.util.ApiRequest;
import com.qihoo.tvstore.videoacceleration.FrequentApps;

import java.util.List;

/**
 * 悬浮小窗口
 */
public class DesktopHelperView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = DesktopHelperView.class.getSimpleName();
    /**
     * dismiss clears it only after removeView succeeds; nothing in this class sets it to true.
     */
    public static boolean isShowing = false;
    List<AppInfo> oftenApps;

    private WindowManager windowManager;
    Context context;
    public DesktopHelperView(Context context) {
    	
        super(context);
        this.context = context;
        // Asks for 12 apps, matching the 12 slots that setupViews can fill.
        this.oftenApps = FrequentApps.getTopApps(this.context, 12);
        
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View desktopHelperView = LayoutInflater.from(this.context).inflate(R.layout.desktop_helper_layout, null);
        
        // The listener fields declared further down are set by field initializers, which run
        // before this constructor body, so they are ready for setupViews. addView must come before
        // requestInitialFocus, which finds the tiles by id under this view.
        setupViews(desktopHelperView);
        addView(desktopHelperView);
        ScaleUtil.compactTree(findViewById(R.id.desktop_root));
        requestInitialFocus();
        
        // Page 100 is reported each time a panel is built.
        ApiRequest.requestPage(this.context, 100);
    }

    private void setupViews(View view) {
		LinearLayout clearSpaceLinear = (LinearLayout) view.findViewById(R.id.desktop_helper_clear);
		LinearLayout optimizationLinear = (LinearLayout) view.findViewById(R.id.desktop_helper_opt);
		LinearLayout rebobLinear = (LinearLayout) view.findViewById(R.id.desktop_helper_reboot);
		
		clearSpaceLinear.setOnFocusChangeListener(resetListener);
		clearSpaceLinear.setOnClickListener(this);
		
		optimizationLinear.setOnFocusChangeListener(resetListener);
		optimizationLinear.setOnClickListener(this);
		
		rebobLinear.setOnFocusChangeListener(resetListener);
		rebobLinear.setOnClickListener(this);
		
		DesktopOftenItem inDesktopItem = (DesktopOftenItem) view.findViewById(R.id.in_desktop_item);
		DesktopOftenItem allAppItem = (DesktopOftenItem) view.findViewById(R.id.all_app_item);
		inDesktopItem.setHighlighted();
		inDesktopItem.setIconResource(R.drawable.in_desktop_item);
		inDesktopItem.setTitle(context.getString(R.string.desktop_helper_in));
		inDesktopItem.setOnClickListener(this);
		
		allAppItem.setHighlighted();
		allAppItem.setIconResource(R.drawable.all_app_item);
		allAppItem.setTitle(context.getString(R.string.desktop_helper_all));
		allAppItem.setOnClickListener(this);
		
		inDesktopItem.setOnFocusChangeListener(highlightListener);
		allAppItem.setOnFocusChangeListener(highlightListener);
		
		LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.desktop_often_item_content_top);
		LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.desktop_often_item_content_bottom);
		AppInfo info;

		if (!AutoRunScanner.isAutoRunSupported()) {
			View rebootBtn = view.findViewById(R.id.desktop_helper_reboot);
			rebootBtn.setVisibility(GONE);
		}
		
		// A null entry ends the loop, so later slots stay empty. Indexes 0 to 5 go to the top row
		// and 6 to 11 to the bottom row. Items from index 12 on are created but never added.
		for (int i = 0; i < this.oftenApps.size(); i++) {
			info = this.oftenApps.get(i);
			
			if (info == null) {
				break;
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(156, 162);
			DesktopOftenItem oftenItem = new DesktopOftenItem(context);
			oftenItem.setBackgroundResource(R.drawable.detail_small_normal);
			oftenItem.setIconDrawable(info.getAppIcon());
			oftenItem.setTitle(info.getAppName());
			oftenItem.setFocusable(true);
			oftenItem.setClickable(true);
			oftenItem.setOnFocusChangeListener(highlightListener);
			oftenItem.setOnClickListener(new AppItemClickListener(this, i));
			
			if (i == 0) {
				oftenItem.requestFocus();
			}
			
			// Each item except the first of a row gets a -10 left margin and overlaps its left
			// neighbour. Indexes 0 and 6 start the two rows.
			if (i != 0 && i != 6) {
				params.setMargins(-10, 0, 0, 0);
			}
			
			oftenItem.setLayoutParams(params);
			if (i < 6) {
				topLayout.addView(oftenItem);
				
			} else if (i < 12) {
				bottomLayout.addView(oftenItem);
			}
		}
	}
    
	@Override
	public void onClick(View v) {
		// dismiss runs before the switch, so the panel is removed whatever tile is clicked. App
		// items use AppItemClickListener instead of this method.
		dismiss();
		Intent intent;
		switch (v.getId()) {
			case R.id.desktop_helper_clear:
				ApiRequest.requestPage(context, 102);
				intent = new Intent();
	        	intent.setClass(context, OptiCacheActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(intent);
				break;
				
			case R.id.desktop_helper_opt:
				ApiRequest.requestPage(context, 101);
				intent = new Intent();
	        	intent.setClass(context, OptiProcessActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(intent);
				break;
			
			case R.id.desktop_helper_reboot:
				// The reboot tile starts no activity. It only passes the command to
				// AutoRunScanner.runCommand.
				AutoRunScanner.runCommand("reboot");
				break;
	
			case R.id.all_app_item:
				// 点击全部应用按钮
				ApiRequest.requestPage(context, 103);
				intent = new Intent();
	        	intent.setClass(context, MyAppManagerActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(intent);
				break;
	
			case R.id.in_desktop_item:
				// 点击桌面按钮
				ApiRequest.requestPage(context, 104);
				dismiss();
				break;
		}
	}
    
	/**
	 * Returns true only when removeView succeeds. Any exception is printed and false is returned,
	 * and isShowing is left unchanged.
	 */
	final boolean dismiss() {
		if (windowManager != null) {
			try {
				windowManager.removeView(this);
				isShowing = false;
				return true;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 监听返回事件
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dismiss();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Shortcut tiles use resetListener, which clears their background when focus leaves. App items
	 * and the two large tiles use highlightListener, which puts back the normal background.
	 */
	private OnFocusChangeListener resetListener = new FocusResetListener(this);
	private OnFocusChangeListener highlightListener = new FocusHighlightListener(this);
	
	/**
	 * Each requestFocus overrides the one before, so the order sets the final focus. The two large
	 * tiles go first, then the bottom row left to right, then the top row right to left, which
	 * ends on top item 0. With an empty top row, focus ends on the last bottom item, or on
	 * allAppItem if both rows are empty.
	 */
	private void requestInitialFocus() {
		DesktopOftenItem inDesktopItem = (DesktopOftenItem) findViewById(R.id.in_desktop_item);
		DesktopOftenItem allAppItem = (DesktopOftenItem) findViewById(R.id.all_app_item);
		
		inDesktopItem.requestFocus();
		allAppItem.requestFocus();
		
		LinearLayout childLayout = (LinearLayout) findViewById(R.id.desktop_often_item_content_bottom); 
		for (int i = 0; i < childLayout.getChildCount(); i++) {
			childLayout.getChildAt(i).requestFocus();
		}
		
		childLayout = (LinearLayout) findViewById(R.id.desktop_often_item_content_top);
		for (int i = childLayout.getChildCount() - 1; i >= 0; i--) {
			childLayout.getChildAt(i).requestFocus();
		}
	}
}
