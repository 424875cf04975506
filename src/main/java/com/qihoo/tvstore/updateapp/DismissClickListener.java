/*
 * Click handler that only dismisses the adapter's confirm dialog.
 */
package com.qihoo.tvstore.updateapp;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    DismissClickListener(AppListAdapter a) {
        adapter = a;
    }
    public void onClick(View v) {
        adapter.confirmDialog.dismiss();
    }
}
