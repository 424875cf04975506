/*
 * Click handler that only dismisses the adapter's current taskDialog; it serves as a dialog's back
 * or cancel button.
 */
package com.qihoo.tvstore.hotapp;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final HotAppAdapter adapter;

    DismissListener(final HotAppAdapter hotAppAdapter) {
        this.adapter = hotAppAdapter;
    }

    @Override
    public void onClick(final View view) {
        adapter.taskDialog.dismiss();
    }
}
