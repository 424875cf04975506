/*
 * Reacts to focus changes on a row's content layout, reading the row's ViewHolder from the view's
 * tag. Gaining focus sets the focused backgrounds and starts the adapter's focus animation with
 * 1.2f. Losing focus restores the normal backgrounds and starts the unfocus animation.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.R;

class ItemFocusListener implements View.OnFocusChangeListener {
	
	final AppListAdapter adapter;
	
	ItemFocusListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// The view id is the position set in getView. The grid's next selection changes only when that
		// position differs from selectedPosition.
		if (hasFocus && v.getId() != adapter.selectedPosition) {
			adapter.gridView.nextSelectedPosition = v.getId();
		}
		if(hasFocus) {
			// The tag is the ViewHolder that getView put on contentLayout.
			ViewHolder vh = (ViewHolder) v.getTag();
			vh.actionLayout.setBackgroundResource(R.drawable.list_select_bg);
			vh.contentLayout.setBackgroundResource(R.drawable.detail_big_focus);
			vh.contentLayout.invalidate();
			vh.contentLayout.startAnimation(adapter.createFocusAnimation(1.2f));
			// The progress bar animates along with the row only while a download is running and
			// the row is not marked updated.
			if(!vh.updated && vh.downloading) {
				vh.progressBar.startAnimation(adapter.createFocusAnimation(1.2f));
			}
			// The whole row is invalidated so the new backgrounds are drawn.
			vh.itemView.invalidate();
		} else {
			ViewHolder vh = (ViewHolder) v.getTag();
			vh.actionLayout.setBackgroundResource(R.drawable.list_normal_bg);
			vh.contentLayout.setBackgroundResource(R.drawable.detail_big_normal);
			vh.contentLayout.startAnimation(adapter.createUnfocusAnimation(1.2f));
			if(!vh.updated && vh.downloading) {
				vh.progressBar.startAnimation(adapter.createUnfocusAnimation(1.2f));
			}
			vh.itemView.invalidate();
		}
	}
}
