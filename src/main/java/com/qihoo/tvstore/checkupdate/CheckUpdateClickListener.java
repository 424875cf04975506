/*
 * On click, opens the app update screen, sends a statistics request carrying the dauc flag and the
 * channel id, and closes the calling activity.
 */
package com.qihoo.tvstore.checkupdate;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.updateapp.ui.UpdateAppActivity;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.config.AppInfo;
import org.seldefen.lib.http.client.HttpRequest;

class CheckUpdateClickListener implements View.OnClickListener {
    final CheckUpdateActivity activity;

    CheckUpdateClickListener(CheckUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View touch) {
        Intent intent = new Intent();
        intent.setClass(activity, UpdateAppActivity.class);
        activity.startActivity(intent);
        String url = ApiUrls.statUrl + "channel=" + AppInfo.getCid(activity) + "&dauc=" + "1" + "&"
                + CommonParams.getCommonParams(activity);
        HttpClient httpClient = new HttpClient();
        // No callback is passed, so nothing reads the reply, and finish runs without waiting for
        // it.
        httpClient.request(HttpRequest.HttpMethod.GET, url, null);
        activity.finish();
    }
}
