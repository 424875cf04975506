/*
 * Dispatches clicks on the menu entries by their string tag. Each known tag sends a page request
 * with its own code and opens the matching screen. Every click, whether its tag is known or not,
 * ends with an ad config request.
 */
package com.qihoo.tvstore.boothelper;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.updateapp.ui.UpdateAppActivity;
import com.qihoo.tvstore.util.ApiRequest;

class MenuClickListener implements View.OnClickListener {
    final BootHelperActivity activity;

    MenuClickListener(BootHelperActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Every view served by this listener must have a tag, because a null tag throws here.
        if (view.getTag().equals("update")) {
            ApiRequest.requestPage(this.activity.appContext, 12);
            Intent intent = new Intent();
            intent.setClass(this.activity, UpdateAppActivity.class);
            this.activity.startActivity(intent);
        } else if (view.getTag().equals("recommended")) {
            ApiRequest.requestPage(this.activity.appContext, 14);
            // The page request for recommended is sent even when recommendInfo is null, but in
            // that case no screen is opened.
            if (this.activity.recommendInfo != null) {
                this.activity.openRecommendDetail();
            }
        } else if (view.getTag().equals("trashclear")) {
            ApiRequest.requestPage(this.activity.appContext, 18);
            this.activity.openOptiCache();
        } else if (view.getTag().equals("autorun")) {
            ApiRequest.requestPage(this.activity.appContext, 20);
            this.activity.openAutoRunSettings();
        }
        ApiRequest.requestAdConfig(this.activity.appContext);
    }
}
