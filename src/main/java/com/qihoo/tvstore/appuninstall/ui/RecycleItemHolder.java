/*
 * Caches a recycle grid cell's child views so getItemView and the focus callbacks skip repeated
 * findViewById lookups.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RecycleItemHolder {
    ImageView icon;
    LinearLayout background;
    TextView name;
    TextView desc;

    final RecycleAppAdapter adapter;

    RecycleItemHolder(RecycleAppAdapter recycleAppAdapter) {
        adapter = recycleAppAdapter;
    }
}
