/*
 * Flips the recommendation prompt's neverTipsChecked flag on each click and shows the ok or no
 * checkbox drawable to match. It mirrors the update prompt's toggle but acts on
 * RecommendAppActivity.
 */
package com.qihoo.tvstore.checkupdate;

import android.view.View;

import com.qihoo.tvstore.R;

class RecommendAppToggleListener implements  android.view.View.OnClickListener{

    final RecommendAppActivity activity;

    RecommendAppToggleListener(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.neverTipsChecked) {
            activity.neverTipsChecked = true;
            activity.checkBox.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.checkupdate_chk_ok_selector));
        } else {
            activity.neverTipsChecked = false;
            activity.checkBox.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.checkupdate_chk_no_selector));
        }
    }
}
