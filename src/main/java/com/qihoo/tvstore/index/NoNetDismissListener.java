package com.qihoo.tvstore.index;

import android.view.View;

import com.qihoo.tvstore.dialog.BaseFactoryDialog;

/**
 * Only closes the no-network dialog; the stored handler is never used.
 */
class NoNetDismissListener implements View.OnClickListener {
    final MainMessageHandler handler;
    private final BaseFactoryDialog dialog;

    NoNetDismissListener(MainMessageHandler handler, BaseFactoryDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
