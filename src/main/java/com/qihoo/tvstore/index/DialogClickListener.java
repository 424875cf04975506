/*
 * Handles a click on the protocol dialog's left button. It dismisses the dialog and queues
 * GO_MAIN_ACTIVITY on the welcome activity's handler to run two seconds later.
 */
package com.qihoo.tvstore.index;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    private static final long GO_MAIN_ACTIVITY_DELAY = 2000L;

    final WelcomeHandler handler;

    DialogClickListener(WelcomeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The message is queued before the dialog is dismissed, so the main activity opens after
        // the delay whatever else happens to the dialog.
        handler.activity.handler.sendEmptyMessageDelayed(WelcomeHandler.GO_MAIN_ACTIVITY, GO_MAIN_ACTIVITY_DELAY);
        handler.activity.protocolDialog.dismiss();
    }
}
