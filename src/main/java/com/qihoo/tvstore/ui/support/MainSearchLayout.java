/*
 * Builds a TV search panel with an on-screen keyboard, a grid of hot searches and a result list,
 * plus loading and empty indicators layered over them. Construction inflates the layout and points
 * up-navigation from each focusable part at focusUpId. It also sends the hot-search request at
 * once. The request callbacks and the keyboard's text listener are each built with this layout.
 * Query results reach onSearchResult, which reuses one adapter across searches and shows the empty
 * view when a response carries no usable data.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.info.CategoryInfo;
import com.qihoo.tvstore.search.HotSearchAdapter;
import com.qihoo.tvstore.search.SearchResultAdapter;
import com.qihoo.tvstore.utils.CommonParams;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class MainSearchLayout extends RelativeLayout {
    private static final String TAG = MainSearchLayout.class.getName();
    ListView searchListView;
    private HotSearchAdapter hotAdapter;
    SearchResultAdapter searchAdapter;
    LoadingView loadingView;
    EmptyView emptyView;
    TextView resultText;
    CategoryInfo hotCategory;
    CategoryInfo searchCategory;
    Context context;
    private int focusUpId;
    private SearchKeyBoardView keyboardView;
    SearchHotGridView hotGridView;
    private LayoutInflater inflater;
    private RelativeLayout root;
    private HttpClient httpClient;

    /**
     * Only this constructor sets focusUpId; the attribute-based constructors leave it at 0 when
     * init applies it to the grid, keyboard and list.
     */
    public MainSearchLayout(Context context,int focusUpId){
        super(context);
        this.context = context;
        this.focusUpId = focusUpId;
        init(context);
    }

    public MainSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        root = (RelativeLayout) inflater.inflate(R.layout.main_search_layout, null);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootParams.addRule(CENTER_IN_PARENT);
        // The inflated root must be attached before the lookups below, because findViewById
        // searches this layout's own children and would return null for views not yet added.
        addView(root, rootParams);

        httpClient = new HttpClient();
        keyboardView = (SearchKeyBoardView) findViewById(R.id.keyboard);
        hotGridView = (SearchHotGridView) findViewById(R.id.list_hot);
        searchListView = (ListView) findViewById(R.id.list_search);
        loadingView = (LoadingView) findViewById(R.id.loading);
        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setEmptyText(getResources().getString(R.string.search_result_nodata));
        resultText = (TextView) findViewById(R.id.text_result);
        hotGridView.setNextFocusUpId(focusUpId);
        keyboardView.setNextFocusUpId(focusUpId);
        keyboardView.setKeyNextFocusUpId(focusUpId);
        searchListView.setNextFocusUpId(focusUpId);
        // The hot-search URL is the fixed endpoint followed by the shared query parameters, and
        // the response goes to a callback object built with this layout.
        httpClient.send(HttpMethod.GET, ApiUrls.SEARCH_HOT_URL
                + CommonParams.getCommonParams(context), new MainSearchRequestCallbackOne(
                this));
        keyboardView.setTextListener(new MainSearchTextListener(this ));
        bindListeners();
    }

    /**
     * A null response or one without data is ignored and the loading indicator stays visible;
     * otherwise a new adapter replaces any earlier hot list.
     */
    final void onHotResult(CategoryInfo info) {
        if (info != null && info.data != null) {
            loadingView.setVisibility(View.GONE);
            hotCategory = info;
            hotAdapter = new HotSearchAdapter(context, info.data);
            hotGridView.setAdapter(hotAdapter);
        }
    }

    public void loadHotData() {
        httpClient.send(HttpMethod.GET, ApiUrls.SEARCH_HOT_URL
                        + CommonParams.getCommonParams(context),
                new MainSearchRequestCallbackTwo(this));
    }

    /**
     * Switches the panel to result mode before the request returns: loading shown, hot grid
     * hidden, result list shown, and empty view hidden until a response decides.
     */
    void loadSearchResult(String key) {
        loadingView.setVisibility(View.VISIBLE);
        hotGridView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        resultText.setText(getResources().getString(R.string.search_result));
        // Uri.encode percent-escapes the key so characters such as spaces or ampersands cannot
        // break the query string built from the format.
        httpClient.send(HttpMethod.GET, String.format(
                        ApiUrls.SEARCH_URL_FORMAT, Uri.encode(key))
                        + CommonParams.getCommonParams(context), new MainSearchRequestCallbackThree(
                this));
    }

    protected void onSearchResult(CategoryInfo categoryInfo) {
        loadingView.setVisibility(View.GONE);
        // A response counts only with a non-empty data list and errno "0"; the adapter is created
        // on the first such response and given the new items after that.
        if (categoryInfo != null && categoryInfo.data != null && categoryInfo.data.size() > 0 && categoryInfo.errno.equals("0")) {
            searchCategory = categoryInfo;
            if (searchAdapter == null) {
                searchAdapter = new SearchResultAdapter(context, categoryInfo.data);
                searchListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setItems(categoryInfo.data);
            }
            emptyView.setVisibility(View.GONE);
        } else {
            // On a failed or empty response the previous result list is emptied in place and
            // pushed to the adapter so old rows disappear; searchAdapter is set whenever
            // searchCategory is, because both are assigned together above.
            if (searchCategory != null && searchCategory.data != null) {
                searchCategory.data.clear();
                searchAdapter.setItems(searchCategory.data);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        hotGridView.setOnItemClickListener(new MainSearchItemClickListenerA(
                this));
        searchListView
                .setOnItemClickListener(new MainSearchItemClickListenerB(this));
    }

    /**
     * True once the hot grid's adapter reports at least one item; false before any hot data is
     * bound.
     */
    public boolean hasHotItems() {
        return hotGridView.getCount() == 0 ? false : true;
    }
}
