/*
 * Builds one tile of the main manager screen from the main_manager_two_item layout and swaps the
 * focus frame's background and scale as the tile gains or loses focus. createView must run before
 * scaleUp or scaleDown, because only it fills focusView. refresh does nothing here.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;

public class MainManagerTwoView extends MainManagerViewBase {
	private LayoutInflater inflater;

	private Context context;
	private RelativeLayout itemView;
	private RelativeLayout focusRoot;
	private FrameLayout focusView;

	public MainManagerTwoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void refresh() {
	}

	@Override
	public View createView() {
		inflater = LayoutInflater.from(context);
		// Inflating with a null parent returns the layout's own root unattached, so createView's
		// caller decides where it goes.
		itemView = (RelativeLayout) inflater.inflate(R.layout.main_manager_two_item,
				null);
		focusRoot = (RelativeLayout) itemView.findViewById(R.id.rel_focus);
		focusView = (FrameLayout) itemView.findViewById(R.id.fra_focus);

		// Needed before attachViewWithFocusUp(int), which sets the up-focus id on this target.
		setFocusView(focusRoot);
		return itemView;
	}

	@Override
	public void scaleUp(float scale) {
		// Raises this tile above its siblings so the enlarged frame is drawn over its neighbours.
		bringToFront();
		focusView.setBackgroundResource(R.drawable.detail_big_focus);
		animateScale(scale, focusView);
	}

	@Override
	public void scaleDown(float scale) {
		// Restores the unfocused background before animating back with the same scale value.
		focusView.setBackgroundResource(R.drawable.zz);
		animateReset(scale, focusView);
	}
	
}
