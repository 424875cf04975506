/*
 * Left-button handler of the out-of-space screen: it opens the uninstall manager, then closes the
 * prompt.
 */
package com.qihoo.tvstore.dialog;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.appuninstall.ui.UnistallAppManagerActivity;

class UninstallClickListener implements View.OnClickListener {

    final OutOfSpaceActivity activity;
    
    UninstallClickListener(OutOfSpaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UnistallAppManagerActivity.class);
        activity.startActivity(intent);

        // Finishing after startActivity removes the prompt from the back stack, so leaving the
        // manager does not return to it.
        activity.finish();
    }

}
