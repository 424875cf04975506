/*
 * Dismiss handler for the update prompt. If the checkbox was ticked, it stores bNeverTips = true
 * in preferences, then closes the activity in either case.
 */
package com.qihoo.tvstore.checkupdate;

import android.view.View;

import com.qihoo.tvstore.preferences.PrefsHelper;

class CheckUpdateNoListener implements  android.view.View.OnClickListener{
    
    final CheckUpdateActivity activity;

    CheckUpdateNoListener(CheckUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ( activity.neverTipsChecked ) {
            PrefsHelper.putBoolean(activity, "bNeverTips", true);
        }
        activity.finish();
    }
}
