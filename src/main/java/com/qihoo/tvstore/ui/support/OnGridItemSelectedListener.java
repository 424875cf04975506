package com.qihoo.tvstore.ui.support;

import android.view.View;

/**
 * Told when the selected item of a MyCustomGridAdapterView changes.
 */
public interface OnGridItemSelectedListener {
    void onItemSelected(MyCustomGridAdapterView<?> parent, View view, int position, long id);

    void onNothingSelected(MyCustomGridAdapterView<?> parent);
}
