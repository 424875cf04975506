package com.melnedor.tvbox.command;

import com.melnedor.tvbox.http.HttpEngine.HttpCode;

/** 请求结果的接收者，回调都在主线程执行 */
public interface CommandTarget {
    void onSuccess(HttpTagDispatch.HttpTag tag, Object data);

    void onError(HttpTagDispatch.HttpTag tag, HttpCode code, String msg);

    void onFinish(HttpTagDispatch.HttpTag tag);
}
