package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Click listener that passes layout.entryView, read at click time, to
 * MainManagerLayout.onItemClick.
 */
class MainManagerClick implements View.OnClickListener {

	MainManagerClick(MainManagerLayout instance){
		layout = instance;
	}
	final MainManagerLayout layout;
	
	@Override
	public void onClick(View v) {
		MainManagerLayout.onItemClick(layout,layout.entryView);
	}
}
