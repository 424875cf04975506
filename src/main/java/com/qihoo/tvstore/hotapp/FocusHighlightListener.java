/*
 * Focus listener for each row's button layout. It swaps backgrounds and runs the adapter's scale
 * animations at factor 1.2 when a row gains or loses focus. The view's tag must be its
 * AppItemHolder, as getView sets it. The progress bar is animated as well only when the row's app
 * is not installed and a download is marked in progress.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

import com.qihoo.tvstore.R;

class FocusHighlightListener implements View.OnFocusChangeListener {
    final HotAppAdapter adapter;

    FocusHighlightListener(final HotAppAdapter hotAppAdapter) {
        this.adapter = hotAppAdapter;
    }

    @Override
    public void onFocusChange(final View view, final boolean b) {
        // The grid's next selection is recorded only when focus lands on a row whose id differs from
        // selectedPosition.
        if (b && view.getId() != adapter.selectedPosition) {
            // The view id is the row position that getView assigns, so it goes straight into the
            // grid's next selection.
            adapter.gridView.nextSelectedPosition = view.getId();
        }
        if (b) {
            AppItemHolder viewHolder = (AppItemHolder) view.getTag();
            viewHolder.progressLayout.setBackgroundResource(R.drawable.list_select_bg);
            viewHolder.buttonLayout.setBackgroundResource(R.drawable.detail_big_focus);
            viewHolder.buttonLayout.invalidate();
            viewHolder.buttonLayout.startAnimation(adapter.createFocusAnimation(1.2f));
            if (!viewHolder.installed && viewHolder.downloading) {
                viewHolder.progressBar.startAnimation(adapter.createFocusAnimation(1.2f));
            }
        } else {
            AppItemHolder viewHolder = (AppItemHolder) view.getTag();
            viewHolder.progressLayout.setBackgroundResource(R.drawable.list_normal_bg);
            viewHolder.buttonLayout.setBackgroundResource(R.drawable.detail_big_normal);
            viewHolder.buttonLayout.startAnimation(adapter.createUnfocusAnimation(1.2f));
            if (!viewHolder.installed && viewHolder.downloading) {
                viewHolder.progressBar.startAnimation(adapter.createUnfocusAnimation(1.2f));
            }
        }
    }
}
