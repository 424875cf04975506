/*
 * Shows one category's items in a three-span grid, fetched over HTTP in pages of 50. onCreate
 * reads the category parameters from the launching intent, builds the views, then initData creates
 * the HTTP client and image cache and sends the first request through requestMoreItems. There are
 * two parallel request paths: requestItems with items, offset and isRequesting, and
 * requestMoreItems with moreItems, moreOffset and isRequestingMore. Each path has its own callback
 * class and its own refresh method. A service listener is registered in onCreate and removed in
 * onDestroy.
 */
package com.qihoo.tvstore.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ViewUtils;
import com.qihoo.tvstore.service.ServiceListener;
import com.qihoo.tvstore.service.ServiceManager;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.widget.CustomRecyclerView;
import com.qihoo.tvstore.widget.GridLayoutManager;

import java.util.ArrayList;

import com.qihoo.tvstore.tools.ImageLoader;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

/**
 * Grid of one category's items fetched from ApiUrls.categoryListUrl, 50 items per request.
 */
public class CategoryListActivity extends BaseActivity {
	
	private static final String TAG = CategoryListActivity.class.getSimpleName();
	
	public CustomRecyclerView recyclerView;
	
	private LinearLayout totalDownloadLayout;
	private LinearLayout searchLayout;
	private LinearLayout pubtimeLayout;
	
	TextView totalDownloadText;
	TextView pubtimeText;
	
	CategoryAdapter adapter;
	
	LoadingView loadingView;
	EmptyView emptyView;

	private TextView listTitle;
	
	private org.seldefen.lib.HttpClient httpClient;
	
	ImageLoader dataManager;
	
	/**
	 * Used when the "classclass" extra is missing or empty, because onCreate resets it to "1" in
	 * that case.
	 */
	private String categoryClass = "1";
	/**
	 * Replaced by the "classtype" extra whenever an intent exists, so it can become null;
	 * initViews checks for null before comparing.
	 */
	private String classType="4";
	private String className="";
	
	ArrayList<CategoryItem> items = null;
	
	ArrayList<CategoryItem> moreItems = null;
	
	/**
	 * Fourth format argument of the list URL in both request methods.
	 */
	String sortKey = "total_download";
	
	int totalCount = 0;
	
	/**
	 * Paging offset for requestItems; requestMoreItems uses moreOffset instead, so the two paths
	 * page independently.
	 */
	int offset = 0;
	
	/**
	 * Set to true just before requestItems sends its request.
	 */
	boolean isRequesting = false;
	
	int pageCount = 0;
	
	int moreOffset = 0;
	
	boolean isRequestingMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_list_layout);
		ViewUtils.scaleView(findViewById(R.id.category_list_layout_root));
		
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras give null and overwrite the field defaults above; only categoryClass
			// gets a fallback below.
			classType= intent.getStringExtra("classtype");
			categoryClass=intent.getStringExtra("classclass");
			className = intent.getStringExtra("classname");
		}
		
		if(TextUtils.isEmpty(categoryClass)){
			categoryClass = "1";
		}
		// initViews must run before initData, because the first request shows loadingView and
		// would throw if it were still null.
		initViews();

		initData();
		
		// The singleton keeps this listener until onDestroy removes it.
		ServiceManager.getInstance().addListener(serviceListener);
	}
	
	


	private void initData() {
		httpClient = new org.seldefen.lib.HttpClient();
		dataManager = com.qihoo.tvstore.cache.CacheManager.getCache(this);
		//请求更多分类列表数据.
		requestMoreItems();
	}
	
	final void setFocusableLayouts() {
		if (totalDownloadLayout != null) {
			totalDownloadLayout.setFocusable(true);
		}
		if (searchLayout != null) {
			searchLayout.setFocusable(true);
		}
		if (pubtimeLayout != null) {
			pubtimeLayout.setFocusable(true);
		}
	}

	final void requestItems() {
		// The spinner is shown only when no page has been loaded yet, so later page loads do not
		// cover the grid.
		if (items == null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		isRequesting = true;
		
		// Arguments in order are category, offset, page size 50, sort key and class type; for
		// example, offset 0 asks for the first 50 items sorted by sortKey.
		final String url = String.format(ApiUrls.categoryListUrl, categoryClass, offset, 50, sortKey,classType);
		// The shared request parameters are appended after the formatted URL.
		httpClient.send(HttpMethod.GET, url + CommonParams.getCommonParams(this), new RequestItemsCallback(this));
	}
	
	final void requestMoreItems() {
		if (moreItems == null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		isRequestingMore = true;
		final String url = String.format(ApiUrls.categoryListUrl, categoryClass, moreOffset, 50, sortKey,classType);
		httpClient.send(HttpMethod.GET, url + CommonParams.getCommonParams(this), new RequestMoreItemsCallback(this));
	}

	private void initViews() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        // The grid uses 3 spans and orientation 0, with both spacings set to 100 scaled for the
        // screen.
        GridLayoutManager layoutManager=new GridLayoutManager(this, 3);
        int w = ViewUtils.scaleSize(100); 
        layoutManager.setSpacing(w, w);
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

		listTitle = (TextView) findViewById(R.id.list_title);
		// For any class type other than null or "0", the title is the raw class name; otherwise
		// the name is inserted into the category_list_title string.
		if(classType!=null&&!classType.equals("0"))
		{
			listTitle.setText(className);
		}else{
			listTitle.setText(getString(R.string.category_list_title, className));
		}
 
		totalDownloadLayout = (LinearLayout) findViewById(R.id.total_download_layout);
		pubtimeLayout = (LinearLayout) findViewById(R.id.pubtime_layout);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		ViewUtils.bindFocusEffect(this, totalDownloadLayout);
		ViewUtils.bindFocusEffect(this, pubtimeLayout);
		ViewUtils.bindFocusEffect(this, searchLayout);
		totalDownloadText = (TextView) findViewById(R.id.total_download_text);
		pubtimeText = (TextView) findViewById(R.id.pubtime_text);
		
		loadingView = (LoadingView) findViewById(R.id.loading);
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setEmptyText(getString(R.string.data_loading_error));
		
		adapter = new CategoryAdapter(this);
		// items is still null here because no response has arrived, so the adapter starts with no
		// data.
		adapter.setData(items);
		recyclerView.setAdapter(adapter);
		
		totalDownloadLayout.setOnClickListener(new TotalDownloadClickListener(this));
		pubtimeLayout.setOnClickListener(new PubtimeClickListener(this));
		searchLayout.setOnClickListener(new SearchClickListener(this));
		
		recyclerView.setOnScrollListener(new ScrollListener(this));
	}

	final void refreshItems() {
		adapter.setData(items);
		adapter.notifyDataChanged();
		
		// Handler() binds to the calling thread's looper, so this must run on a looper thread; the
		// runnable fires about 100 ms after the adapter was notified.
		new Handler().postDelayed(new RefreshItemsRunnable(this), 100);
	}
	
	final void refreshMoreItems() {
		adapter.setData(moreItems);
		adapter.notifyDataChanged();
		
		new Handler().postDelayed(new RefreshMoreItemsRunnable(this), 100);
	}


	private ServiceListener serviceListener = new CategoryServiceListener(this);


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ServiceManager.getInstance().removeListener(serviceListener);
	}

}
