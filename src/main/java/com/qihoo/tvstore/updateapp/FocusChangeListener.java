/*
 * Styles a tile when it gains or loses focus by swapping the backgrounds of its install and
 * progress layouts and running the adapter's scale animations. On focus gain it also tells the
 * grid which position to select next. The view received is the install layout, whose tag getView
 * sets to the tile's holder.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

import com.qihoo.tvstore.R;

class FocusChangeListener implements View.OnFocusChangeListener {
	final AppGridAdapter outer;
	FocusChangeListener(AppGridAdapter ad) {
		outer = ad;
	}

	@Override
	public void onFocusChange(View view, boolean focus) {
		//判断焦点变化事件
		if(focus){
			// The focused tile becomes the grid's next selection unless it is the selected
			// position.
			if(view.getId()!=outer.selectedPosition){
				// The view id holds the tile's position, as set in getView.
				outer.gridView.nextSelectedPosition=view.getId();
			}
			UpdateViewHolder holder = (UpdateViewHolder) view.getTag();
			holder.progressLayout.setBackgroundResource(R.drawable.list_select_bg);
			holder.installLayout.setBackgroundResource(R.drawable.detail_big_focus);
			holder.installLayout.invalidate();
			holder.installLayout.startAnimation(outer.createFocusAnimation(1.2f));
			// The progress bar scales along with the tile only while a download is running and the
			// tile is not marked updated.
			if (!holder.isUpdated && holder.isDownloading){
				holder.progressBar.startAnimation(outer.createFocusAnimation(1.2f));
			}
			holder.view.invalidate();
		}else{
			UpdateViewHolder holder = (UpdateViewHolder) view.getTag();
			holder.progressLayout.setBackgroundResource(R.drawable.list_normal_bg);
			holder.installLayout.setBackgroundResource(R.drawable.detail_big_normal);
			// Losing focus restores the normal backgrounds and leaves the grid's next selection
			// unchanged.
			holder.installLayout.startAnimation(outer.createUnfocusAnimation(1.2f));
			if (!holder.isUpdated && holder.isDownloading){
				holder.progressBar.startAnimation(outer.createUnfocusAnimation(1.2f));
			}
			holder.view.invalidate();
		}
	}
}
