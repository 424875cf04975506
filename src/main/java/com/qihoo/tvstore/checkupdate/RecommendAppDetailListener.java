/*
 * Accept handler for the recommendation prompt. It reports a dcontent=1 hit to the stats URL,
 * opens DetailActivity for the recommended app, and closes the prompt.
 */
package com.qihoo.tvstore.checkupdate;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.startup.ChannelUtil;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

class RecommendAppDetailListener implements  android.view.View.OnClickListener{
    
    final RecommendAppActivity activity;

    RecommendAppDetailListener(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        HttpClient httpClient = new HttpClient();
        // With a null callback nothing here reads the reply, and the screen change below does not
        // wait for it.
        httpClient.send(HttpMethod.GET, ApiUrls.statUrl + "channel=" + ChannelUtil.getChannel(activity) + "&dcontent=1"+"&"+CommonParams.getCommonParams(activity), null);
        
        Intent tempIntent = new Intent();
        // The extras are passed as from = content and appid. The appid is forwarded as received,
        // so it may be null.
        tempIntent.putExtra("from", "content");
        tempIntent.putExtra("appid", activity.appId);
        tempIntent.setClass(activity, DetailActivity.class);
        activity.startActivity(tempIntent);
        
        activity.finish();
    }
}
