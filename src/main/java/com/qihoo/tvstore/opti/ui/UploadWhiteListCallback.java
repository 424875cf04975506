package com.qihoo.tvstore.opti.ui;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

/**
 * Callback for the white list upload. Neither success nor failure changes the screen.
 */
class UploadWhiteListCallback extends HttpCallback<String> {
    final OptiProcessWhiteListActivity activity;

    UploadWhiteListCallback(OptiProcessWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
