/*
 * Drives a search screen that first fetches hot entries into a GridView and can later show search
 * results in a ListView. onCreate finds the views, wires the keyboard and item listeners, builds
 * two SearchAdapter instances (third argument 0 for results, 1 for hot entries), and then sends
 * the hot request. Both requests go through the one HttpClient, with HotWordsCallback or
 * SearchCallback receiving the activity. showHotWords and showSearchResult bind the returned
 * lists, or hide the loading view and show the empty view when the data is unusable. hotItems and
 * resultItems hold the latest lists bound to each adapter.
 */
package com.qihoo.tvstore.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ViewUtils;

import java.util.List;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

/**
 * Search activity, show hot words by hot gird view
 * if search return a few results, show them by ListView
 */
public class MainSearchActivity extends BaseActivity {
	private static final String TAG = MainSearchActivity.class.getSimpleName();

	ListView resultList;
	GridView hotGrid;

	/**
	 * result data provided by search keyword
	 */
	List<CategoryItem> resultItems = null;

	/**
	 * hot data shown in the grid
	 */
	List<CategoryItem> hotItems = null;

	/**
	 * search keyboard
	 */
	private SearchKeyBoardView keyboardView;

	private SearchAdapter resultAdapter;
	private SearchAdapter hotAdapter;

	private TextView titleView;
	LoadingView loadingView;
	EmptyView emptyView;
	
	private HttpClient httpRequest;
	
	/**
	 * Built with a reference to this activity. onDestroy removes only its messages with what equal
	 * to 0.
	 */
	Handler handler = new SearchHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search_layout);

		httpRequest = new HttpClient();
		
		keyboardView = (SearchKeyBoardView) findViewById(R.id.search_keyboard);

		hotGrid = (GridView) findViewById(R.id.search_container_scroll);
		
		hotGrid.setSelector(ViewUtils.getSelector(this));
		hotGrid.setOnItemClickListener(new HotItemClickListener(this));
		
		titleView = (TextView) findViewById(R.id.search_title);
		keyboardView.setKeyboardListener(new KeyboardListener(this));
		
		loadingView = (LoadingView) findViewById(R.id.loading);
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setEmptyText(getString(R.string.data_loading_error));

		resultList = (ListView) findViewById(R.id.search_result_container);

		resultAdapter = new SearchAdapter(this, this, 0);

		hotAdapter = new SearchAdapter(this, this, 1);

		resultList.setSelector(ViewUtils.getSelector(this));
		resultList.setOnItemClickListener(new ResultItemClickListener(this));

		// Must come after resultList and hotGrid are found, because loadHotWords changes their
		// visibility at once.
		loadHotWords();

		keyboardView.requestDefaultFocus();
		ViewUtils.adjustLayout(findViewById(R.id.search_root));
	}

	/**
	 * Get hot words for the first, the world was displayed in grid view
	 */
	final void loadHotWords() {
		// The hot grid is the starting state, so the result list is hidden before the request is
		// sent and the grid stays visible while waiting.
		resultList.setVisibility(View.GONE);
		hotGrid.setVisibility(View.VISIBLE);
		httpRequest.send(HttpMethod.GET, ApiUrls.SEARCH_HOT_URL
				+ CommonParams.getCommonParams(this), new HotWordsCallback(this));
	}

	/**
	 * A null object or null data shows the empty view. An empty but non-null list is still bound,
	 * which gives an empty grid under the hot title.
	 */
	final void showHotWords(CategoryInfo hot) {
		if (null != hot && null != hot.data) {
			titleView.setText(getString(R.string.search_hot_tip));
			hotItems = hot.data;
			hotAdapter.setData(hot.data);
			hotGrid.setAdapter(hotAdapter);
			// Makes the grid drop its old item views and rebuild them from the new list.
			hotAdapter.notifyDataSetInvalidated();
		} else {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Search by the given keyword
	 */
	private void search(String key) {
		// String.format puts the key into SEARCH_URL_FORMAT as given, and the common parameters
		// are appended after it.
		httpRequest.send(HttpMethod.GET, String.format(ApiUrls.SEARCH_URL_FORMAT, key)
				+ CommonParams.getCommonParams(this), new SearchCallback(this));
	}

	/**
	 * Show the searching result, set the title text,
	 * show the empty view if there is no result or no data.
	 * @param searchInfo, Result object return from server, like json 
	 */
	protected void showSearchResult(CategoryInfo searchInfo) {
		// All four checks must pass: a non-null object, non-null data, at least one item, and
		// errno equal to the string "0". For example, errno "0" with an empty list still falls to
		// the no-data branch.
		if (null != searchInfo && null != searchInfo.data
				&& searchInfo.data.size() > 0
				&& "0".equals(searchInfo.errno)) {
			titleView.setText(getString(R.string.search_result));

			resultItems = searchInfo.data;
			resultAdapter.setData(searchInfo.data);
			resultList.setAdapter(resultAdapter);
			resultAdapter.notifyDataSetInvalidated();
		} else {

			// Unlike showHotWords, this branch also hides the result list. It replaces the
			// loading-error text set in onCreate with the no-data message.
			resultList.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyText(getString(R.string.search_result_nodata));
		}

	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeMessages(0);
		}
		super.onDestroy();
	}

}
