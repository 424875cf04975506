/*
 * Focus listener that ProcessAdapter attaches to each cell's state label. Gaining focus paints the
 * label white on the selected-state background. Losing focus restores the style for the item's
 * current ignore flag through updateStateView.
 */
package com.qihoo.tvstore.opti.ui;

import android.graphics.Color;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

class FocusListener implements View.OnFocusChangeListener {
    final ProcessAdapter adapter;
    final ViewHolder holder;
    final ProcessInfo info;

    FocusListener(ProcessAdapter adapter, ViewHolder viewHolder, ProcessInfo appItem) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.info = appItem;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            holder.stateView.setTextColor(Color.WHITE);
            holder.stateView.setBackgroundResource(R.drawable.auto_run_state_selected);
        } else {
            adapter.updateStateView(info.selected, holder.stateView);
        }
    }
}
