/*
 * Handles a click by requesting the ad config with the activity's app context, then starting
 * SettingsActivity from that activity and setting its resumed flag.
 */
package com.qihoo.tvstore.boothelper;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.settings.ui.SettingsActivity;
import com.qihoo.tvstore.util.ApiRequest;

class SettingsClickListener implements View.OnClickListener {
    /**
     * Also serves as the Context for the explicit intent, so SettingsActivity opens from this
     * activity.
     */
    final BootHelperActivity activity;

    SettingsClickListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ApiRequest.requestAdConfig(this.activity.appContext);
        Intent intent = new Intent();
        intent.setClass(this.activity, SettingsActivity.class);
        this.activity.startActivity(intent);
        // Sets the same resumed flag as a launch in ItemClickListener, but leaves refreshPending
        // untouched.
        this.activity.resumed = true;
    }
}
