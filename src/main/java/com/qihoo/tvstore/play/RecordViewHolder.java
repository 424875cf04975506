/*
 * Holds one grid cell's cover, title, progress and mark views so RecordGridAdapter can reuse them,
 * plus a reference to that adapter.
 */
package com.qihoo.tvstore.play;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
    ImageView cover;
    TextView nameView;
    TextView progressView;
    ImageView markView;
    final RecordGridAdapter adapter;

    RecordViewHolder(RecordGridAdapter adapter) { this.adapter = adapter; }
}
