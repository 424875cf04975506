/*
 * Handles the recommended-app response. If the body parses and the recommended package is not
 * installed, it shows the recommendation through the manager and stores the request time under
 * recommendAppTime. A failure, an unparsable body or an already-installed package shows nothing
 * and leaves the stored time unchanged.
 */
package com.qihoo.tvstore.checkupdate;

import android.content.Context;

import com.qihoo.tvstore.info.RecommendAppInfo;
import com.qihoo.tvstore.info.parse.RecommendAppParse;
import com.qihoo.tvstore.preferences.PrefsHelper;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class RecommendAppCallback extends HttpCallback<String> {
    final UpdateChecker manager;
    final Context context;
    /**
     * The time the request was made, saved only after a recommendation has been shown.
     */
    final Long requestTime;

    RecommendAppCallback(UpdateChecker manager, Context context, Long requestTime) {
        this.manager = manager;
        this.context = context;
        this.requestTime = requestTime;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        RecommendAppParse parse = new RecommendAppParse();
        RecommendAppInfo info = parse.parse(response.result);
        if(info != null && !UpdateChecker.isPackageInstalled(info.packagename)){
            manager.showRecommendApp(context, info);
            PrefsHelper.putLong(UpdateChecker.appContext, "recommendAppTime", requestTime.longValue());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
