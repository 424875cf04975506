/*
 * Caches an uninstall grid cell's child views, including the install-date field, so reused cells
 * skip findViewById.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class UninstallItemHolder {
    ImageView icon;
    LinearLayout background;
    TextView name;
    TextView desc;
    TextView time;

    final UninstallAppAdapter adapter;

    UninstallItemHolder(UninstallAppAdapter uninstallApptAdapter) {
        adapter = uninstallApptAdapter;
    }
}
