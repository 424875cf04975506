/*
 * Routes handler messages for the detail screen by their what code. Code 4 shows the install-ready
 * state, code 3 redraws the loaded detail, and every other value goes to showInstalling.
 */
package com.qihoo.tvstore.detail.ui;

import android.os.Handler;
import android.os.Message;

class DetailHandlerCallback implements Handler.Callback {

    final DetailActivity activity;

    DetailHandlerCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg != null) {

            if (msg.what == 4) {
                activity.showInstallReady();

            } else if (msg.what == 3) {
                // Before detail info has loaded, code 3 does nothing.
                if (activity.detailInfo != null) {
                    activity.showDetail(activity.detailInfo);
                }

            } else {
                activity.showInstalling(msg.what);
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
