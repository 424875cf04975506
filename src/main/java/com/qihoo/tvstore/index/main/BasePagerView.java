/*
 * Base page that steers focus coming in from the side. A request moving left goes to the view
 * given to setLeftView, and one moving right goes to the view given to setRightView. Other
 * directions use RelativeLayout's normal search.
 */
package com.qihoo.tvstore.index.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 
 * 分页视图的基类,负责左右两侧栏间的焦点控制.
 * 
 * 
 */
public abstract class BasePagerView extends RelativeLayout {

	private View leftView;
	private View rightView;

	public BasePagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public BasePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BasePagerView(Context context) {
		super(context);
	}
	
	/**本页面的左侧栏*/
	public void setLeftView(View view) {
		leftView = view;
	}
	
	/**本页面的右侧栏*/
	public void setRightView(View view) {
		rightView = view;
	}

	/**
	 * 左右方向时把焦点交给侧栏;左侧栏为空时改用右侧栏,
	 * 都没有或其它方向时交由默认处理.
	 */
	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
		
		// handled stays true whenever a side view was asked to take focus, whatever that request
		// returned.
		boolean handled = true;
		switch(direction) {

		// There is no break when leftView is null, so control falls into FOCUS_RIGHT; if rightView
		// is also null it drops on to default. FOCUS_RIGHT never falls back to leftView.
		case View.FOCUS_LEFT:
			if (leftView != null) {
				leftView.requestFocus();
				break;
			}
			
		case View.FOCUS_RIGHT:
			if (rightView != null) {
				rightView.requestFocus();
				break;
			}
		
		default:
			handled = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
			break;
		}

        return handled;
	}
}
