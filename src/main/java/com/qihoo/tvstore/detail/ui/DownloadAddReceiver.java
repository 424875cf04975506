/*
 * Broadcast receiver that redraws the detail activity when a broadcast names the package currently
 * shown.
 */
package com.qihoo.tvstore.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class DownloadAddReceiver extends BroadcastReceiver {
   final DetailActivity activity;

   DownloadAddReceiver(DetailActivity parent) {
      this.activity = parent;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent != null && intent.getAction() != null) {
         if(this.activity.detailInfo != null) {
            String pkgName = intent.getStringExtra("package_name");
            // The redraw happens only when the shown package name and the intent's package_name
            // extra are both non-empty and equal. Intents without an action, and intents that
            // arrive before detailInfo is set, are ignored.
            if(!TextUtils.isEmpty(this.activity.detailInfo.data.package_name) && !TextUtils.isEmpty(pkgName) && this.activity.detailInfo.data.package_name.equals(pkgName)) {
               this.activity.showDetail(this.activity.detailInfo);
            }

         }
      }
   }
}
