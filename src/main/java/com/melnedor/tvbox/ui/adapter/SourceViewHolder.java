/*
 * Holds the icon, title, subtitle and check views of one source row so getView need not look them
 * up again.
 */
package com.melnedor.tvbox.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SourceViewHolder {
    ImageView icon;
    ImageView check;
    TextView subtitle;
    TextView title;
}
