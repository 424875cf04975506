/*
 * Click handler for the detail screen's dialog: it asks the activity to resume the download, then
 * dismisses that dialog.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final DetailActivity activity;

   CancelClickListener(DetailActivity parent) {
      this.activity = parent;
   }

   @Override
   public void onClick(View view) {
      this.activity.resumeDownload();
      this.activity.dialog.dismiss();
   }
}
