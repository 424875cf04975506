package com.qihoo.tvstore.updateapp;

import android.content.Intent;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class UpdateRequestCallback extends HttpCallback<String> {
    final AppUpdateManager manager;
    UpdateRequestCallback(AppUpdateManager m) {
        manager = m;
    }
    @Override
    public void onSuccess(HttpResponse2<String> response) {
        // The flag is set before handling, so receivers of the broadcast see the request answered.
        manager.requesting = true;
        manager.handleResponse(response.result);
    }

    @Override
    public void onFailure(HttpException e, String message) {
        // A failure also marks the request answered and sends the same broadcast, so listeners
        // stop waiting (with no update info they show the empty view).
        manager.requesting = true;
        Intent requestIntent = new Intent("com.qihoo.tvstore.UPDATEAPP");
        manager.context.sendBroadcast(requestIntent);
    }
}
