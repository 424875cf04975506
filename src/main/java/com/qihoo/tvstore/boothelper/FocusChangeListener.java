/*
 * Works like the button focus handling but for any view and changes only its background color.
 * Focus clears the grid highlight with -1, and losing focus restores selectedIndex.
 */
package com.qihoo.tvstore.boothelper;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final BootHelperActivity activity;

    FocusChangeListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.updateAdapterSelection(-1);
            v.setBackgroundColor(-12923515);
            return;
        }
        this.activity.updateAdapterSelection(this.activity.selectedIndex);
        v.setBackgroundColor(-921103);
    }
}
