/*
 * Styles the settings button by focus and passes the grid highlight to and from it. Focusing the
 * button clears the grid selection with -1, and losing focus restores activity.selectedIndex.
 */
package com.qihoo.tvstore.boothelper;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.qihoo.tvstore.R;

/**
 * 焦点改变时切换按钮颜色
 */
class FocusColorListener implements View.OnFocusChangeListener {
    final BootHelperActivity activity;

    FocusColorListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast relies on this listener being attached only to a Button, as onCreate does.
        Button btn = (Button) v;
        if (hasFocus) {
            activity.updateAdapterSelection(-1);
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundResource(R.drawable.boot_helper_topbar);
        } else {
            activity.updateAdapterSelection(activity.selectedIndex);
            btn.setTextColor(0xff3acd85);
            btn.setBackgroundResource(R.drawable.boot_helper_bottombar);
        }
    }
}
