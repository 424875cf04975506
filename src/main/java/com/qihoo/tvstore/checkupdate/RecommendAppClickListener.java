/*
 * On click, sends a statistics request marked dcontent, opens the detail screen for the
 * recommended app id with from set to content, and closes the recommendation screen.
 */
package com.qihoo.tvstore.checkupdate;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.config.AppInfo;
import org.seldefen.lib.http.client.HttpRequest;

class RecommendAppClickListener implements View.OnClickListener {
    final RecommendAppActivity activity;

    RecommendAppClickListener(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View touch) {
        String url = ApiUrls.statUrl + "channel=" + AppInfo.getCid(activity) + "&dcontent=" + "1" + "&"
                + CommonParams.getCommonParams(activity);
        HttpClient httpClient = new HttpClient();
        // The request goes out before navigation and its reply is not read, so the click does not
        // wait on the network.
        httpClient.request(HttpRequest.HttpMethod.GET, url, null);

        Intent intent = new Intent();
        intent.putExtra("from", "content");
        intent.putExtra("appid", activity.appId);
        intent.setClass(activity, DetailActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
