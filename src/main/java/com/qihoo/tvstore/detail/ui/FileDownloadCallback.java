/*
 * Turns download lifecycle events into DetailActivity UI states: waiting and start show
 * downloading, success shows install-ready, and stop or any failure shows the paused state.
 * Progress updates fill the bar and percent text, and state numbers go to the activity's handler.
 */
package com.qihoo.tvstore.detail.ui;

import com.qihoo.tvstore.R;
import org.seldefen.lib.http.exception.HttpException;
import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import com.qihoo.tvstore.util.ToastUtil;

import java.io.File;

class FileDownloadCallback extends HttpCallback<File> {
    final DetailActivity activity;

    FileDownloadCallback(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onWaiting() {
        activity.showDownloading();
    }

    @Override
    public void onStart() {
        activity.showDownloading();
    }

    @Override
    public void onStopped() {
        // A stop passes false here, while every failure path passes true.
        activity.showPausedState(false);
    }

    @Override
    public void onSuccess(HttpResponse2<File> fileResponseInfo) {
        activity.showInstallReady();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // All branches end in showPausedState(true); only 404 and 504 show a toast first.
        switch (error.getExceptionCode()) {
            case 0:
                activity.showPausedState(true);
                break;

            case 404:
                ToastUtil.showToast(activity, "\u6ca1\u6709\u627e\u5230",
                             0);
                activity.showPausedState(true);
                break;

            case 504:
                ToastUtil.showToast(activity, "\u8d85\u65f6", 0);
                activity.showPausedState(true);
                break;

            default:
                activity.showPausedState(true);
                break;
        }
    }

    @Override
    public void onStateMessage(int num) {
        // Only the number is sent, so the handler receives it as the message's what field.
        activity.handler.sendEmptyMessage(num);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Multiplies in long before dividing, so large byte counts cannot overflow int; e.g.
        // current 500 of total 2000 gives 50000 / 2000 = 25.
        int progress = (int) (100L * current / total);
        activity.progressBar.setProgress(progress);
        activity.percentText.setText(activity.getString(
                R.string.detail_state_percent, new Object[] {
                    Integer.valueOf(progress)
                }));
    }
}
