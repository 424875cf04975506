/*
 * Handles the result of the detail-page request. On success, the response text is parsed into a
 * DetailInfo and handed to the activity's showDetail. On failure, the activity switches from its
 * loading view to its empty view.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.info.parse.DetailParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class DetailLoadCallback extends HttpCallback<String> {
   final DetailActivity activity;

   DetailLoadCallback(DetailActivity parent) {
      this.activity = parent;
   }

   @Override
   public void onSuccess(HttpResponse2<String> res) {
      // A new parser is created for each response.
      DetailParse parse = new DetailParse();
      DetailInfo info = parse.parse(res.result);
      this.activity.showDetail(info);
   }

   @Override
   public void onFailure(HttpException error, String msg) {
      // The spinner is hidden and the empty view takes its place.
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.emptyView.setVisibility(View.VISIBLE);
   }
}
