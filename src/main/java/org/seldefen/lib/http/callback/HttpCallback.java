package org.seldefen.lib.http.callback;

import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.HttpResult;
import org.seldefen.lib.http.exception.HttpException;

/**
 * HttpCallback 提供了 Http 请求过程中的一些回调方法
 *
 */
public abstract class HttpCallback<T> {

    /**
     * Free slot for caller data. This class never reads it.
     */
    public Object userData;
    public Object userTag; // the same slot under the name other callers use

    public void setUserData(Object userData) {
        this.userData = userTag = userData;
    }

    public void setUserTag(Object tag) { setUserData(tag); }

    public void setHolder(Object holder) { setUserData(holder); }

	private String tag;

    public final void setTag(String tag) {
        this.tag = tag;
    }

    private int progressInterval = 1000; // 默认1000

    public final int getProgressInterval() {
        // Floors the value at 200, e.g. 50 becomes 200. The default 1000 is returned unchanged.
        return progressInterval >= 200 ? progressInterval : 200;
    }

    /**
     * 请求成功回调
     *
     * @param response
     */
    public void onSuccess(HttpResponse<T> response) {
    }

    public void onSuccess(HttpResponse2<T> response) { onSuccess((HttpResponse<T>) response); }

    public void onSuccess(HttpResult<T> response) { onSuccess((HttpResponse2<T>) response); }

    /**
     * 请求失败回调
     *
     * @param error
     * @param msg
     */

    public abstract void onFailure(HttpException error, String msg);

    /**
     * 请求开始
     */
    public void onStart() {

    }


    /**
     * 请求开始传输: called when the transfer starts (state STARTED); onStart came when it was queued.
     */
    public void onFinish() {

    }

    /**
     * 请求重试回调
     *
     * @param retryCount 当前是第几次重试
     */
    public void onRetry(int retryCount) {
    }

    /** The install-state notice (1 install started, 2 install error, 3 installed), under each name a subclass takes. */
    public void onStateChanged(int state) { onRetry(state); onInstallStatus(state); onStateMessage(state); }

    public void onInstallStatus(int state) { }

    public void onStateMessage(int state) { }

    /**
     * Like onStart, onFinish and onRetry, this does nothing by default. Subclasses override only
     * what they need.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancel() {
        onStopped();
    }

    public void onStopped() { }

    public void onWaiting() { }

}
