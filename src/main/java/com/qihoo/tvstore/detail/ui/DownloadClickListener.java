/*
 * Click handler that restarts the shown app's download: it cancels the current download, starts a
 * new one, then dismisses the dialog.
 */
package com.qihoo.tvstore.detail.ui;

import android.text.TextUtils;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
   final DetailActivity activity;

   DownloadClickListener(DetailActivity parent) {
      this.activity = parent;
   }

   @Override
   public void onClick(View view) {
      this.activity.cancelDownload();
      // The update URL is used when present; a null or empty update falls back to link.
      this.activity.startDownload(this.activity.detailInfo, TextUtils.isEmpty(this.activity.detailInfo.data.update)?this.activity.detailInfo.data.link:this.activity.detailInfo.data.update);
      this.activity.dialog.dismiss();
   }
}
