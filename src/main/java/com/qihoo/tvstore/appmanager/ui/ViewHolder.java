/*
 * Holds one grid cell's child views, filled once by AppGridAdapter.getItemView and read back from
 * the view tag.
 */
package com.qihoo.tvstore.appmanager.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    final AppGridAdapter adapter;

    ViewHolder(AppGridAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    TextView name;
    TextView description;
    LinearLayout background;
}
