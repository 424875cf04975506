package com.qihoo.tvstore.newapp.ui;

import android.view.View;

import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.parse.CategoryParse;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

	/**
	 * Receives the new-app response and hands the parsed result back to the activity.
	 */
	class NewAppCallback extends HttpCallback<String> {
		final NewAppActivity activity;
		 
		 NewAppCallback(NewAppActivity activity) {
			 super();
			 this.activity = activity;
		 }
		 
		 @Override
		 public void onSuccess(HttpResponse2<String> httpResponse2) {
			 // The loading view is hidden on both paths. A result that parses to nothing still
			 // goes to onInfoLoaded, which shows the empty view.
			 activity.loadingView.setVisibility(View.GONE);
			 CategoryParse categoryParse = new CategoryParse();
			 CategoryInfo info = categoryParse.parse(httpResponse2.result);
			 activity.onInfoLoaded(info);
		 }

		 @Override
		 public void onFailure(HttpException httpException,
		           String s) {
			 activity.loadingView.setVisibility(View.GONE);
			 activity.emptyView.setVisibility(View.VISIBLE);
		 }
	}
