/*
 * Styles a download row when its focus layout gains or loses focus. The row and focus backgrounds
 * switch between their selected and normal drawables, and the adapter's focus or unfocus animation
 * is played on the focus layout. On gaining focus, it also stores the row's position, taken from
 * the view id, as the grid's next selected position when it differs from the current selection.
 */
package com.qihoo.tvstore.downloadmanager;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.qihoo.tvstore.R;

class FocusChangeListener implements OnFocusChangeListener{

    final DownloadAdapter adapter;
    FocusChangeListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){// 如果绘制焦点了
            if(v.getId() != adapter.selectedPosition){
                adapter.gridView.nextSelectedPosition = v.getId();
            }

            ViewHolder viewHolder = (ViewHolder) v.getTag();
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.list_select_bg);
            viewHolder.focusLayout.setBackgroundResource(R.drawable.detail_big_focus);
            viewHolder.focusLayout.invalidate();
            viewHolder.focusLayout.startAnimation(adapter.createFocusAnimation(1.2F));
            // Installed rows hide their progress bar, so it is animated only when the holder last
            // drew a not-installed state.
            if (!viewHolder.installed){
                viewHolder.progressBar.startAnimation(adapter.createFocusAnimation(1.2F));
            }
        } else {// 如果是失去焦点了（没有焦点了）
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.list_normal_bg);
            viewHolder.focusLayout.setBackgroundResource(R.drawable.detail_big_normal);
            viewHolder.focusLayout.startAnimation(adapter.createUnfocusAnimation(1.2F));
            if (!viewHolder.installed){
                viewHolder.progressBar.startAnimation(adapter.createUnfocusAnimation(1.2F));
            }
        }
    }
}
