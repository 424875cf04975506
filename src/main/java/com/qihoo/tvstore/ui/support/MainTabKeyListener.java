package com.qihoo.tvstore.ui.support;

import android.view.KeyEvent;
import android.view.View;

/**
 * Leaving a tab upwards (to the top bar) records it in MainTabLayout.tabIndex, the id NetView sends
 * focus back down to. The key is not consumed.
 */
class MainTabKeyListener implements View.OnKeyListener {
    final MainTabLayout layout;

    MainTabKeyListener(MainTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            MainTabLayout.tabIndex = v.getId();
        }
        return false;
    }
}
