/*
 * Handles the reply to a time request that gates app recommendations. After the same 32-character
 * sign check as the update callback, it reads the server time t and passes it to
 * UpdateChecker.requestRecommendApp. The request is made on first run, when recommendAppTime is 0,
 * or once AppConfig.updateAppFrequency has passed since the stored time. Nothing here writes
 * recommendAppTime, so that value changes only if other code stores it. Failed requests are
 * ignored.
 */
package com.qihoo.tvstore.checkupdate;

import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.startup.AppConfig;
import org.seldefen.lib.http.HttpResult;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendTimeCallback extends HttpCallback<String> {
    
    final UpdateChecker updater;

    RecommendTimeCallback(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        
        // the first 32 characters sign the rest of the body
        if (response.result.length() < 32) {
            return;
        }
        String checkUpdateSign = response.result.substring(0, 32);
        String checkUpdateBody = response.result.substring(32);

        // Processing continues only if the lowercased prefix equals CommonParams.md5 of the body.
        // Anything else is dropped silently.
        if (checkUpdateSign.toLowerCase().equals(CommonParams.md5(checkUpdateBody))) {
            try {
                JSONObject jsonObject = new JSONObject(checkUpdateBody);
                
                if (!jsonObject.isNull("t")) {
                    
                    // The shared static is updated on every verified reply that has t, whether or
                    // not a recommendation follows.
                    UpdateChecker.lastCheckTime = jsonObject.getString("t");
                    Long checktime = Long.parseLong(UpdateChecker.lastCheckTime);
                    
                    if (PrefsHelper.getLong(UpdateChecker.appContext, "recommendAppTime", 0L) != 0) {
                        
                        Long recommendTime = PrefsHelper.getLong(UpdateChecker.appContext, "recommendAppTime", 0L);
                        
                        // Example: with a frequency of 3600, a stored time of 5000 and t of 9000,
                        // the gap of 4000 meets the threshold, so a recommendation is requested.
                        // With t of 8000 the gap of 3000 is too small.
                        if (Math.abs(checktime - recommendTime) >= AppConfig.updateAppFrequency){
                            updater.requestRecommendApp(UpdateChecker.appContext, checktime);
                        }
                    }
                    else {
                        updater.requestRecommendApp(UpdateChecker.appContext, checktime);
                    }
                }
                
            } catch (JSONException e) {
                // Malformed JSON is only logged, and no request is made.
                e.printStackTrace();
            }
        }
        
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
