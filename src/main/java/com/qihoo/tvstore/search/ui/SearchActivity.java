/*
 * Search screen. On creation it requests the hot keywords and shows them in the hot list. Each
 * keyword change from the on-screen keyboard either starts a remote search or goes back to the hot
 * list. The callbacks and listeners in this package read and change the package-private views and
 * data fields here. hotInfo and searchInfo hold the lists behind the hot and result adapters.
 */
package com.qihoo.tvstore.search.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.search.HotSearchAdapter;
import com.qihoo.tvstore.search.SearchResultAdapter;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.ui.support.SearchHotListView;
import com.qihoo.tvstore.ui.support.SearchKeyBoardView;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class SearchActivity extends BaseActivity {
	
	private SearchKeyBoardView keyboard;
	SearchHotListView hotList;
	ListView resultList;
	private HotSearchAdapter hotAdapter;
	SearchResultAdapter resultAdapter;
	/**
	 * One client serves the hot-keyword request and every keyword search.
	 */
	private HttpClient http;
	CategoryInfo hotInfo;
	/**
	 * Holds the last successful non-empty search; it stays null, like resultAdapter, until the
	 * first one.
	 */
	CategoryInfo searchInfo;
	TextView resultText;
	LoadingView loadingView;
	EmptyView emptyView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		http = new HttpClient();
		
		setContentView(R.layout.search_layout);
		
		keyboard = (SearchKeyBoardView) findViewById(R.id.keyboard);
		hotList = (SearchHotListView) findViewById(R.id.list_hot);
		resultList = (ListView) findViewById(R.id.list_search);
		loadingView = (LoadingView) findViewById(R.id.loading);
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setEmptyText(getString(R.string.search_result_nodata));
		resultText = (TextView) findViewById(R.id.text_result);

		/**
		 * Query all hot search keyword.
		 */
		http.send(HttpMethod.GET, ApiUrls.SEARCH_HOT_URL + CommonParams.getCommonParams(SearchActivity.this), new HotDataCallback(this));
		/**
		 * Register call backs.
		 */
		keyboard.setTextListener(new SearchKeywordListener(this));
		
		// Runs after the views are found, because the listeners attach to hotList and resultList.
		initListeners();
	}
	
	/**
	 * Show hot search keyword.
	 */
	final void showHotData(CategoryInfo info) {
		if (info == null || info.data == null) {
			return;
		}

		// The loading view is hidden only when usable hot data arrives; a null result leaves it
		// showing.
		loadingView.setVisibility(View.GONE);
		
		hotInfo = info;
		hotAdapter = new HotSearchAdapter(this, info.data);
		hotList.setHotAdapter(hotAdapter);
	}
	
	void searchByKeyword(String keyword) {
		// Switches to result mode before the reply arrives: loading view on, hot list hidden,
		// result list shown, empty view hidden.
		loadingView.setVisibility(View.VISIBLE);
		hotList.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		resultText.setText(getString(R.string.search_result));
		
		// The keyword goes into the URL format through String.format, then the common parameters
		// are added.
		http.send(HttpMethod.GET, String.format(ApiUrls.SEARCH_URL_FORMAT, keyword) + CommonParams.getCommonParams(SearchActivity.this), new KeywordSearchCallback(this));
	}
	
	protected void showSearchResult(CategoryInfo info) {
		loadingView.setVisibility(View.GONE);

		// Null data, an empty list or any errno other than "0" counts as no result; for example
		// errno "1" with ten items still shows only the empty view.
		if (info == null || info.data == null || info.data.size() <= 0 || !info.errno.equals("0")) {
			if (searchInfo != null && searchInfo.data != null) {
				searchInfo.data.clear();
				resultAdapter.setItems(searchInfo.data);
			}
			emptyView.setVisibility(View.VISIBLE);
			return;
		}

		searchInfo = info;
		
		// The adapter is created on the first good reply and reused after that through setItems.
		if (resultAdapter == null) {
			resultAdapter = new SearchResultAdapter(this, info.data);
			resultList.setAdapter(resultAdapter);
		} else {
			resultAdapter.setItems(info.data);
		}
		
		emptyView.setVisibility(View.GONE);
	}

	private void initListeners() {
		hotList.setOnHotItemClickListener(new HotItemClickListener(this));
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
