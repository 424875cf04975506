/*
 * Holds a grid cell's icon and name views so that BootHelperAdapter can rebind a recycled cell
 * without looking them up again.
 */
package com.qihoo.tvstore.boothelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class ItemHolder {
    final BootHelperAdapter adapter;
    ImageView icon;
    TextView name;

    public ItemHolder(BootHelperAdapter adapter, View v) {
        this.adapter = adapter;
        this.icon = (ImageView) v.findViewById(R.id.boot_helper_icon);
        this.name = (TextView) v.findViewById(R.id.boot_helper_name);
    }
}
