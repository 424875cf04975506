/*
 * Inflates the connect panel into itself and manages four focusable frames: one left/right pair
 * shown while no device is connected and another pair shown once one is. Every frame reports focus
 * changes to this view, which swaps the frame between a focused and a normal background.
 * setConnected toggles which pair is visible, and setNextFocusUp sets the up-focus target only on
 * the unconnected pair.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;

public class MainMobileOneConnectView extends RelativeLayout implements
		View.OnFocusChangeListener {
	private Context context;
	private LayoutInflater inflater;
	private FrameLayout leftFocus;
	private FrameLayout rightFocus;
	private FrameLayout connectLeftFocus;
	private FrameLayout connectRightFocus;
	private String deviceName;

	public MainMobileOneConnectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Passing this as the root attaches the layout's children directly here, so the
		// findViewById calls below search this view.
		inflater.inflate(R.layout.main_mobile_one_item_connect, this);
		leftFocus = (FrameLayout) findViewById(R.id.fra_focus_left);
		rightFocus = (FrameLayout) findViewById(R.id.fra_focus_right);
		connectLeftFocus = (FrameLayout) findViewById(R.id.fra_focus_connect_left);
		connectRightFocus = (FrameLayout) findViewById(R.id.fra_focus_connect_right);

		leftFocus.setOnFocusChangeListener(this);
		rightFocus.setOnFocusChangeListener(this);

		connectLeftFocus.setOnFocusChangeListener(this);
		connectRightFocus.setOnFocusChangeListener(this);
	}

	public void setNextFocusUp(int id) {
		// Only the unconnected pair gets the up-focus target; the connected pair keeps whatever
		// the layout defines.
		leftFocus.setNextFocusUpId(id);
		rightFocus.setNextFocusUpId(id);
	}

	public void highlight(float scale, View target) {
		// Raises the whole panel among its siblings, not only the focused frame.
		bringToFront();
		target.setBackgroundResource(R.drawable.main_focus_bg);
	}

	public void unhighlight(float scale, View target) {
		target.setBackgroundResource(R.drawable.main_normal_bg);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The same handler serves all four frames, so v tells which frame changed.
		if (hasFocus) {
			highlight(1.2f, v);
		} else {
			unhighlight(1.2f, v);
		}
	}

	public void setConnected(boolean connected, String deviceName) {
		this.deviceName = deviceName;
		// The two pairs are always set opposite to each other, so exactly one pair shows for
		// either state.
		if (connected) {
			connectLeftFocus.setVisibility(View.VISIBLE);
			connectRightFocus.setVisibility(View.VISIBLE);
			leftFocus.setVisibility(View.GONE);
			rightFocus.setVisibility(View.GONE);
		} else {
			leftFocus.setVisibility(View.VISIBLE);
			rightFocus.setVisibility(View.VISIBLE);
			connectLeftFocus.setVisibility(View.GONE);
			connectRightFocus.setVisibility(View.GONE);
		}
	}
}
