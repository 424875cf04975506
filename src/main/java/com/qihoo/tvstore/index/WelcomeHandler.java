/*
 * Dispatches the welcome screen's messages. FIRST_RUN shows the protocol dialog, whose left button
 * later posts GO_MAIN_ACTIVITY. GO_MAIN_ACTIVITY runs the upgrade check, opens the main activity
 * and finishes the welcome one. PREPARING_ENVIRONMENT starts the init tasks.
 */
package com.qihoo.tvstore.index;

import android.os.Handler;
import android.os.Message;

import org.seldefen.lib.config.AppInfo;

import com.qihoo.tvstore.dialog.ProtocolDialog;

class WelcomeHandler extends Handler {
    static final int GO_MAIN_ACTIVITY = 0;
    static final int FIRST_RUN = 1;
    static final int PREPARING_ENVIRONMENT = 2;

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value matches no case and is ignored.
        switch (msg.what) {
        case FIRST_RUN:
            activity.protocolDialog = new ProtocolDialog(activity);
            // The dialog is stored on the activity so that DialogClickListener can dismiss it
            // later.
            activity.protocolDialog.leftButton.setOnClickListener(new DialogClickListener(this));
            activity.protocolDialog.show();
            // Focus is requested only after show(), once the dialog's views are attached.
            activity.protocolDialog.leftButton.requestFocus();
            break;
        case GO_MAIN_ACTIVITY:
            AppInfo.upgradeIfNeeded(activity);
            activity.openMainActivity();
            activity.finish();
            break;
        case PREPARING_ENVIRONMENT:
            activity.startInitTasks();
            break;
        }
    }
}
