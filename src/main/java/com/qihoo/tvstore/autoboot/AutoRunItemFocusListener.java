/*
 * Gives a focused row's state view the selected look, white text on the selected background. On
 * focus loss it has the adapter restore the open or closed style named by the view's tag.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

import com.qihoo.tvstore.R;

class AutoRunItemFocusListener implements View.OnFocusChangeListener {
	
	final AutoRunAdapter adapter;
	private final AutoRunViewHolder holder;
	
	AutoRunItemFocusListener(AutoRunAdapter adapter, AutoRunViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
		   holder.stateView.setTextColor(-1);
		   holder.stateView.setBackgroundResource(R.drawable.auto_run_state_selected);
		} else
		    this.adapter.applyStateStyle(this.holder.stateView.getTag().toString(), this.holder.stateView);
	}
}
