/*
 * Closes the owning activity whenever the dialog it is set on is dismissed, for any reason.
 */
package com.qihoo.tvstore.autoboot;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final AutoRunSettingActivity activity;

    DismissListener(AutoRunSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.closeActivity();
    }

}
