/*
 * Dismiss handler for the recommendation prompt. When the checkbox is ticked it stores
 * bNeverTipApp = true, a key separate from the update prompt's bNeverTips, then closes the
 * activity in every case.
 */
package com.qihoo.tvstore.checkupdate;

import android.view.View;

import com.qihoo.tvstore.preferences.PrefsHelper;

class RecommendAppNoListener implements  android.view.View.OnClickListener{
    
    final RecommendAppActivity activity;

    RecommendAppNoListener(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ( activity.neverTipsChecked ) {
            PrefsHelper.putBoolean(activity, "bNeverTipApp", true);
        }
        activity.finish();
    }
}
