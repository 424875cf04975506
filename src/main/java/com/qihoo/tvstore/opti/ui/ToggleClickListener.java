/*
 * Click listener on a cell's state label. It flips the item's selected flag in place and restyles
 * the label through updateStateView. If the label still has focus, it then reapplies the white
 * focused style that updateStateView has just replaced.
 */
package com.qihoo.tvstore.opti.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;

class ToggleClickListener implements View.OnClickListener {
    final ProcessAdapter adapter;
    final ProcessInfo info;
    final ViewHolder holder;
    ToggleClickListener(ProcessAdapter adapter, ProcessInfo appItem, ViewHolder viewHolder) {
        this.adapter = adapter;
        this.info = appItem;
        this.holder = viewHolder;
    }
    public void onClick(View view) {
        info.selected = !info.selected;
        adapter.updateStateView(info.selected, holder.stateView);
        if (view.isFocused()) {
            TextView textStateView = (TextView) view;
            textStateView.setTextColor(Color.WHITE);
            textStateView.setBackgroundResource(R.drawable.auto_run_state_selected);
        }
    }
}
