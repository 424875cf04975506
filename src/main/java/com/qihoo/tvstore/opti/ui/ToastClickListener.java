/*
 * Click listener for the good state: tapping the action button only shows the short no-clear-data
 * toast.
 */
package com.qihoo.tvstore.opti.ui;

import android.view.View;
import android.widget.Toast;

import com.qihoo.tvstore.R;

class ToastClickListener implements View.OnClickListener {
    final OptiProcessActivityV2 activity;
    ToastClickListener(OptiProcessActivityV2 activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        Toast.makeText(activity, R.string.opti_process_no_clear_data, Toast.LENGTH_SHORT).show();
    }
}
