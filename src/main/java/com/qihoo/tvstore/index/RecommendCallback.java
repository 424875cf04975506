/*
 * After a successful HTTP request, writes the response body to recommend.dat in the activity's
 * files directory and broadcasts the same text under action com.qihoo.tvstore.RECOMMEND with extra
 * recommend_data; onFailure does nothing.
 */
package com.qihoo.tvstore.index;

import android.content.Intent;

import java.io.File;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

import com.qihoo.tvstore.tools.FileUtils;

class RecommendCallback extends HttpCallback<String> {
    final WelcomeActivity activity;
    RecommendCallback(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse2<String> resp) {
        // String.getBytes() uses the platform default charset, so the file holds the response text
        // in that encoding.
        FileUtils.writeFileBytes(resp.result.getBytes(),
                new File(this.activity.getFilesDir().getAbsoluteFile(), "recommend.dat"));
        // notify
        Intent i = new Intent("com.qihoo.tvstore.RECOMMEND");
        i.putExtra("recommend_data", resp.result);
        this.activity.sendBroadcast(i);
    }

    @Override
    public void onFailure(HttpException exception, String errorMsg) {
    }

}
