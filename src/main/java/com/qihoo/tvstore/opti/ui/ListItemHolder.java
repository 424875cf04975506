/*
 * Groups the icon, name and size views of one list row with its owning OptiProcessActivity; the
 * constructor leaves the view fields null.
 */
package com.qihoo.tvstore.opti.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
    ImageView icon;
    TextView nameView;
    TextView sizeView;
    final OptiProcessActivity activity;

    ListItemHolder(OptiProcessActivity activity) {
        this.activity = activity;
    }
}
