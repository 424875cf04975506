/*
 * Shows the apps of one category in a three-column grid, paged from the server fifty at a time.
 * The category id, type and display name come from the launching intent. There are two sort
 * orders, total downloads and publish time, and each keeps its own item list, total, offset and
 * in-flight flag. These are package-visible fields that the scroll listener, click listeners and
 * HTTP callbacks read and update. A load sends a request for the next page, and the matching
 * callback appends that page, rebinding the grid only while its sort is the current one.
 */
package com.qihoo.tvstore.categorylist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.utils.CommonParams;

import java.util.ArrayList;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest;

public class CategoryListActivity extends BaseActivity {
    /**
     * These are the defaults when no intent is present. When an intent exists, a missing extra
     * overwrites them with null, and only classId is restored afterwards.
     */
    private String classId = "1";
    private String classType = "4";
    private String className = "";
    FocusGridAdapter<CategoryItem> adapter;
    private LinearLayout totalDownloadLayout;
    private LinearLayout pubtimeLayout;
    private LinearLayout searchLayout;
    TextView totalDownloadText;
    TextView pubtimeText;
    LoadingView loadingView;
    EmptyView emptyView;
    ArrayList<CategoryItem> pubtimeItems = null;
    ArrayList<CategoryItem> totalDownloadItems = null;
    /**
     * Selects which list is shown and is sent as the sort parameter of every page request. The
     * callbacks compare against it to decide whether to rebind the grid.
     */
    String sortBy = "total_download";
    /**
     * Per-sort paging state. The total comes from the server, the offset grows by 50 after each
     * accepted page, and the loading flag stops the scroll listener from sending a second request
     * while one is pending.
     */
    int pubtimeTotal = 0;
    int pubtimeOffset = 0;
    boolean pubtimeLoading = false;
    int totalDownloadTotal = 0;
    int totalDownloadOffset = 0;
    boolean totalDownloadLoading = false;
    private static final String TAG = CategoryListActivity.class.getSimpleName();
    private TextView titleText;
    public MyCustomGridView gridView;
    private HttpClient httpClient;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_list_layout);
        Intent intent = getIntent();
        if (intent != null) {
            classType = intent.getStringExtra("classtype");
            classId = intent.getStringExtra("classclass");
            className = intent.getStringExtra("classname");
        }
        if (TextUtils.isEmpty(classId)) {
            classId = "1";
        }

        // Views must exist before initData, because the first load shows loadingView.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on return recomputes each cell's installed indicator, which is only evaluated
        // when a cell is bound.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        httpClient = new HttpClient();
        imageLoader = CacheManager.getCache(this);
        loadTotalDownloadPage();
    }

    final void loadPubtimePage() {
        // The loading view appears only for a sort's first page; later pages are appended without
        // it.
        if (pubtimeItems == null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        pubtimeLoading = true;
        // The page size of 50 matches the offset step in the callbacks. The sort sent is the
        // shared sortBy field, not a value fixed per method.
        String url = String.format(ApiUrls.categoryListUrl, classId, pubtimeOffset, 50, sortBy, classType)
                + CommonParams.getCommonParams(this);
        httpClient.request(HttpRequest.HttpMethod.GET, url, new PubtimeListCallback(this));
    }

    final void loadTotalDownloadPage() {
        if (totalDownloadItems == null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        totalDownloadLoading = true;
        String url = String.format(ApiUrls.categoryListUrl, classId, totalDownloadOffset, 50, sortBy, classType)
                + CommonParams.getCommonParams(this);
        httpClient.request(HttpRequest.HttpMethod.GET, url, new TotalDownloadListCallback(this));
    }

    private void initViews() {
        gridView = (MyCustomGridView) findViewById(R.id.mycustomgirdview);
        titleText = (TextView) findViewById(R.id.list_title);

        // A classType of null or "0" wraps the name in the formatted title string; any other type
        // shows the name alone.
        if(classType != null && !classType.equals("0")){
            titleText.setText(className);
        } else {
            titleText.setText(getString(R.string.category_list_title, className));
        }


        totalDownloadLayout = (LinearLayout) findViewById(R.id.total_download_layout);
        pubtimeLayout = (LinearLayout) findViewById(R.id.pubtime_layout);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        totalDownloadText = (TextView) findViewById(R.id.total_download_text);
        pubtimeText = (TextView) findViewById(R.id.pubtime_text);
        loadingView = (LoadingView) findViewById(R.id.loading);
        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setEmptyText(getString(R.string.data_loading_error));

        // pubtimeItems is still null here, so the grid starts empty until the first page arrives.
        adapter = new CategoryGridAdapter(this, this, 3, gridView, pubtimeItems);
        gridView.setListAdapter(adapter);
        gridView.requestFocus();
        totalDownloadLayout.setOnClickListener(new TotalDownloadClickListener(this));
        pubtimeLayout.setOnClickListener(new PubtimeClickListener(this));
        searchLayout.setOnClickListener(new SearchClickListener(this));
        gridView.setOnScrollListener(new CategoryListScrollListener(this));

        // Runs after gridView.requestFocus, so the total-download tab ends up holding focus.
        totalDownloadLayout.requestFocus();
    }

    /**
     * Called by PubtimeListCallback after a page is merged, and only while sortBy is "pubtime".
     */
    final void refreshPubtimeAdapter() {
        adapter.setItems(pubtimeItems);
    }

    /**
     * Called by TotalDownloadListCallback after a page is merged, and only while sortBy is
     * "total_download".
     */
    final void refreshTotalDownloadAdapter() {
        adapter.setItems(totalDownloadItems);
    }
}
