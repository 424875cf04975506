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
        // The flag is set before handling, so receivers of the broadcast can tell success from
        // failure.
        manager.requesting = true;
        manager.handleResponse(response.result);
    }

    @Override
    public void onFailure(HttpException e, String message) {
        // A failure sends the same broadcast, so listeners stop waiting. requesting being false
        // marks the failure.
        manager.requesting = false;
        Intent requestIntent = new Intent("com.qihoo.tvstore.UPDATEAPP");
        manager.context.sendBroadcast(requestIntent);
    }
}
