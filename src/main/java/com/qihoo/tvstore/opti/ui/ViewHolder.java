/*
 * Caches the four child views of one grid cell. They are looked up once when ProcessAdapter
 * inflates the cell and stored as its tag, so later binds reuse them instead of searching again.
 */
package com.qihoo.tvstore.opti.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class ViewHolder {
    final ProcessAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView stateView;
    TextView titleView;

    public ViewHolder(ProcessAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.iconView = (ImageView) itemView.findViewById(R.id.auto_run_item_icon);
        this.nameView = (TextView) itemView.findViewById(R.id.auto_run_item_name);
        this.titleView = (TextView) itemView.findViewById(R.id.auto_run_item_title);
        this.stateView = (TextView) itemView.findViewById(R.id.auto_run_item_state);
    }
}
