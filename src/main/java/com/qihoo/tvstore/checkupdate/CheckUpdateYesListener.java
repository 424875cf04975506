/*
 * Accept handler for the update prompt. It opens UpdateAppActivity, sends a GET to the stats URL
 * marked dauc=1 with the channel and common parameters, and closes the prompt.
 */
package com.qihoo.tvstore.checkupdate;

import android.content.Intent;
import android.view.View;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.updateapp.ui.UpdateAppActivity;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.startup.ChannelUtil;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

class CheckUpdateYesListener implements  android.view.View.OnClickListener{
    
    final CheckUpdateActivity activity;

    CheckUpdateYesListener(CheckUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent tempIntent = new Intent();
        tempIntent.setClass(activity, UpdateAppActivity.class);
        activity.startActivity(tempIntent);
        
        HttpClient httpClient = new HttpClient();
        // No callback is passed, so nothing here reacts to the reply. The query is
        // channel=<channel>, then &dauc=1, then & followed by the common parameters.
        httpClient.send(HttpMethod.GET, ApiUrls.statUrl + "channel=" + ChannelUtil.getChannel(activity) + "&dauc=1"+"&"+CommonParams.getCommonParams(activity), null);
        
        // Finishing removes the prompt from the back stack, so pressing Back on the update screen
        // does not return to it.
        activity.finish();
    }
}
