/*
 * Closes the adapter's confirm dialog when the view is clicked.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    CancelClickListener(AppListAdapter a) {
        adapter = a;
    }
    public void onClick(View v) {
        adapter.confirmDialog.dismiss();
    }
}
