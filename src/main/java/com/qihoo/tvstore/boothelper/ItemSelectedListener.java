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
        // Any selection change stops the auto-close (not the grid's first selection of item 0 at
        // layout). The index is stored so the focus listeners can restore the highlight later.
        if (position != this.activity.selectedIndex) {
            this.activity.cancelAutoClose();
        }
        this.activity.selectedIndex = position;
        this.activity.updateAdapterSelection(position);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
