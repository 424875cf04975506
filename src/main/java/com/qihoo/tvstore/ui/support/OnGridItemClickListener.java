package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Told when the selected item of a MyCustomGridAdapterView is clicked with centre or enter.
 */
public interface OnGridItemClickListener {
    void onItemClick(MyCustomGridAdapterView<?> parent, View view, int position, long id);
}
