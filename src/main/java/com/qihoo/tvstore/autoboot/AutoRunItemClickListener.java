/*
 * Switches a single row's auto-run state on click. The current state comes from the state view's
 * tag, "true" or "false". The opposite pm command is then run on every component of the item, with
 * a callback that restyles the row and makes the screen clickable again.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

class AutoRunItemClickListener implements View.OnClickListener {
	
	final AutoRunAdapter adapter;
	private final AutoRunViewHolder holder;
	private final int position;
	
	AutoRunItemClickListener(AutoRunAdapter autoRunAdapter, AutoRunViewHolder stateHolder, int position) {
		this.adapter = autoRunAdapter;
		this.holder = stateHolder;
		this.position = position;
	}

	public void onClick(View v) {
        // ready works as a one-at-a-time guard. It is cleared here, so later clicks do nothing
        // until something sets it back. The whole activity is also made unclickable while the
        // command runs.
        if (this.adapter.ready) {
            this.adapter.ready = false;
            ((AutoRunSettingActivity) this.adapter.context).setAllClickable(false);
            if (this.holder.stateView.getTag().toString().equals("true")) {
                AutoRunManager.setComponentsState("disable", this.adapter.items.get(this.position).getComponents(), new AutoRunDisableCallback(this, this.holder, this.position));
                return;
            }
            if (this.holder.stateView.getTag().toString().equals("false")){
            	AutoRunManager.setComponentsState("enable", this.adapter.items.get(this.position).getComponents(), new AutoRunEnableCallback(this, this.holder, this.position));
            }
        }
	}
}
