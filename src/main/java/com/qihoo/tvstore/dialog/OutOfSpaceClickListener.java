/*
 * Click handler that opens UnistallAppManagerActivity from the out-of-space activity. It then
 * finishes the out-of-space activity, so pressing Back on the new screen does not return to it.
 */
package com.qihoo.tvstore.dialog;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.appuninstall.ui.UnistallAppManagerActivity;

class OutOfSpaceClickListener implements View.OnClickListener {
   final OutOfSpaceActivity activity;

   OutOfSpaceClickListener(OutOfSpaceActivity parent) {
      this.activity = parent;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, UnistallAppManagerActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
   }
}
