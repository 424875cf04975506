/*
 * Handles the HTTP response for the new-app screen. Either outcome hides the activity's loading
 * view; a success parses the body into a CategoryInfo and hands it to the activity, while a
 * failure shows the empty view.
 */
package com.qihoo.tvstore.newapp.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;
import org.seldefen.lib.http.exception.HttpException;
import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;

class NewAppLoadCallback extends HttpCallback<String> {
  final NewAppActivity activity;
  NewAppLoadCallback(NewAppActivity newAppActivity) {
  activity = newAppActivity;
  }
  @Override
  public void onSuccess(HttpResponse<String> httpResponse) {
  // The loading view is hidden before parsing, so it goes away whatever onInfoLoaded then shows.
  activity.loadingView.setVisibility(View.GONE);
  // A null parse result reaches onInfoLoaded, which shows the empty view.
  CategoryInfo info = new CategoryParse().parse(httpResponse.result);
  activity.onInfoLoaded(info);
  }
  @Override
  public void onFailure(HttpException httpException, String s) {
  activity.loadingView.setVisibility(View.GONE);
  activity.emptyView.setVisibility(View.VISIBLE);
  }
  }
