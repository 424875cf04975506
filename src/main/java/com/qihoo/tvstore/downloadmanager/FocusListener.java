/*
 * Sets the focus look of download grid items: on focus gain it records the item as the grid's next
 * selection and switches to the selected backgrounds with the focus animation. On loss it restores
 * the normal backgrounds with the unfocus animation. View ids double as grid positions, and each
 * view's tag must hold its ViewHolder.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;

import com.qihoo.tvstore.R;

class FocusListener implements View.OnFocusChangeListener {
	
	final DownloadAdapter adapter;
	
	FocusListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only focus on an item other than the adapter's selectedPosition updates
		// nextSelectedPosition.
		if(hasFocus && v.getId()!=adapter.selectedPosition) {
			adapter.gridView.nextSelectedPosition = v.getId();
		}
		if(hasFocus) {
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.backgroundLayout.setBackgroundResource(R.drawable.list_select_bg);
			holder.focusLayout.setBackgroundResource(R.drawable.detail_big_focus);
			holder.focusLayout.invalidate();
			holder.focusLayout.startAnimation(adapter.createFocusAnimation(1.2f));
			// Installed items leave their progress bar unanimated.
			if(!holder.installed) {
				holder.progressBar.startAnimation(adapter.createFocusAnimation(1.2f));
			}
		} else {
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.backgroundLayout.setBackgroundResource(R.drawable.list_normal_bg);
			holder.focusLayout.setBackgroundResource(R.drawable.detail_big_normal);
			holder.focusLayout.startAnimation(adapter.createUnfocusAnimation(1.2f));
			if(!holder.installed) {
				holder.progressBar.startAnimation(adapter.createUnfocusAnimation(1.2f));
			}
		}
	}
	
}
