/*
 * Maps the HTTP library's download callbacks onto the detail activity's screen states. Start and
 * finish both show the downloading state, success shows the install-ready state, and progress
 * updates the bar and the percent label. Cancel shows the paused state with false, while every
 * failure shows it with true. Retries go to the activity's handler as empty messages whose what
 * field equals the try count.
 */
package com.qihoo.tvstore.detail.ui;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.util.ToastUtil;

import java.io.File;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class DetailDownloadCallback extends HttpCallback<File> {
   final DetailActivity activity;

   DetailDownloadCallback(DetailActivity parent) {
      this.activity = parent;
   }

   @Override
   public void onStart() {
      this.activity.showDownloading();
   }

   @Override
   public void onFinish() {
      this.activity.showDownloading();
   }

   @Override
   public void onCancel() {
      this.activity.showPausedState(false);
   }

   @Override
   public void onSuccess(HttpResponse2<File> res) {
      this.activity.showInstallReady();
   }

   @Override
   public void onFailure(HttpException error, String msg) {
      // Failure codes 0, 404, 504 and any other code all end in showPausedState(true). Only 404
      // and 504 show a short toast first.
      switch(error.getExceptionCode()) {
      case 0:
         this.activity.showPausedState(true);
         break;
      case 404:
         ToastUtil.showToast(this.activity, "没有找到", 0);
         this.activity.showPausedState(true);
         break;
      case 504:
         ToastUtil.showToast(this.activity, "超时", 0);
         this.activity.showPausedState(true);
         break;
      default:
         this.activity.showPausedState(true);
      }

   }

   @Override
   public void onRetry(int tryCount) {
      this.activity.handler.sendEmptyMessage(tryCount);
   }

   @Override
   public void onLoading(long count, long current, boolean single) {
      // Progress is a whole percent, for example current 30 of count 120 gives 100*30/120 = 25. A
      // count of zero or less gives 0 instead of dividing by zero.
      int progress = count > 0L ? (int)(100L * current / count) : 0;
      this.activity.progressBar.setProgress(progress);
      this.activity.percentText.setText(this.activity.getString(R.string.detail_state_percent, new Object[]{Integer.valueOf(progress)}));
   }
}
