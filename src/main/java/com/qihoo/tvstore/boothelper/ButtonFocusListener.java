/*
 * Restyles a focused button and moves the grid highlight accordingly. On focus, the adapter
 * selection is cleared with -1. On blur, the stored selectedIndex is restored and the text color
 * and background switch back.
 */
package com.qihoo.tvstore.boothelper;

import android.view.View;
import android.widget.Button;

import com.qihoo.tvstore.R;

class ButtonFocusListener implements View.OnFocusChangeListener {
    final BootHelperActivity activity;

    ButtonFocusListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        // The cast requires that this listener is attached only to Button views.
        Button button = (Button) view;
        if (hasFocus) {
            this.activity.updateAdapterSelection(-1);
            button.setTextColor(-1);
            button.setBackgroundResource(R.drawable.boot_helper_topbar);
            return;
        }
        this.activity.updateAdapterSelection(this.activity.selectedIndex);
        button.setTextColor(-12923515);
        button.setBackgroundResource(R.drawable.boot_helper_bottombar);
    }
}
