package com.qihoo.tvstore.boothelper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the activity's selectedIndex in step with the grid's selection.
 */
class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final BootHelperActivity activity;

    ItemSelectedListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any selection change stops the auto-close. The index is stored so the focus listeners
        // can restore the highlight later.
        this.activity.cancelAutoClose();
        this.activity.selectedIndex = position;
        this.activity.updateAdapterSelection(position);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
