/*
 * Shows two ranking columns, apps and games, filled from one GET request. onCreate scales the
 * layout, finds the views and sends the request with a RankListCallback. onDataLoaded then hides
 * the loading view, shows the background, fills both columns and focuses the first app row. Each
 * row is a RankListItem with a column-specific click listener, a focus background and negative
 * margins. The activity listens for focus changes on every row, scaling a row up when it gains
 * focus and back when it loses it. Vertical D-pad presses are consumed here.
 */
package com.qihoo.tvstore.rank;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.rank.info.RankListAppItemInfo;
import com.qihoo.tvstore.settings.ui.SettingsActivity;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ViewUtils;

import java.util.List;

import org.seldefen.lib.HttpHelper;
import org.seldefen.lib.http.client.HttpRequest;

/**
 * 类名: 排行榜的activitiy
 * 功能: 排行榜的activitiy
 *
 */
public class RankListActivity extends Activity implements View.OnFocusChangeListener {

    private static final String TAG = SettingsActivity.class.getName();
    private HttpHelper httpClient;
    LoadingView loadingView;
    EmptyView emptyView;

    String appTag ;
    String gameTag;

    private LinearLayout backgroundLayout;
    private LinearLayout appListLayout;
    private LinearLayout gameListLayout;

    private TextView appSubtitle;
    private TextView gameSubtitle;

    /**
     * Both lists must hold data before onDataLoaded runs, because populateLists reads their sizes
     * without a null check.
     */
    List<RankListAppItemInfo> appRankList;
    List<RankListAppItemInfo> gameRankList;

    Handler handler = new RankListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_list_layout);
        ViewUtils.scaleViewTree(findViewById(R.id.rank_list_layout_root));
        initViews();
        initRequest();
    }

    private void initViews() {
        backgroundLayout = (LinearLayout)findViewById(R.id.lin_bg);
        loadingView = (LoadingView) findViewById(R.id.loading);
        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setEmptyText(getString(R.string.data_loading_error));
        appSubtitle = (TextView)findViewById(R.id.rank_subtitle_app);
        gameSubtitle = (TextView)findViewById(R.id.rank_subtitle_game);
        appListLayout = (LinearLayout)findViewById(R.id.rank_list_app);
        gameListLayout = (LinearLayout)findViewById(R.id.rank_list_game);
    }

    private void refreshLists() {
        populateLists();
    }

    private void initRequest() {
        httpClient = new HttpHelper();
        fetchRankData();
    }

    /**
     * Must run on the main thread after both rank lists are set, since it changes views and then
     * reads those lists.
     */
    final void onDataLoaded() {
        if (loadingView!=null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        // The background is revealed only if it was GONE; an INVISIBLE background stays as it is.
        if(backgroundLayout!=null && backgroundLayout.getVisibility() == View.GONE) {
            backgroundLayout.setVisibility(View.VISIBLE);
        }
        refreshLists();
        // Focus is requested only after the rows are added; with no app rows, nothing is focused.
        requestFirstFocus();
    }

    private void requestFirstFocus() {
        if(appListLayout == null || appListLayout.getChildCount() == 0) {
            return;
        }
        View firstView = appListLayout.getChildAt(0);
        if(firstView != null) {
            firstView.requestFocus();
        }
    }

    private void fetchRankData() {
        // The common query parameters are appended straight onto the rank URL, and the callback is
        // handed this activity.
        httpClient.sendRequest(HttpRequest.HttpMethod.GET, ApiUrls.RANK_LIST_URL + CommonParams.getCommonParams(this), new RankListCallback(this));
    }

    private void populateLists() {
        // Each column shows at most ten rows, numbered from 1. Example: 12 apps and 7 games give
        // app rows 1-10 and game rows 1-7. Game rows stop after i = 6 while app rows continue to i
        // = 9.
        final int MAX_NUMBER = 10;
        int appCount = appRankList.size();
        int gameCount = gameRankList.size();
        for (int i = 0; i<MAX_NUMBER; ++i){
            if(i < appCount) {
                RankListItem appItem = createAppItem(i+1, appRankList.get(i));
                if(appItem !=null)
                    this.appListLayout.addView(appItem);
            }
            if(i<gameCount){
                RankListItem gameItem = createGameItem(i+1, gameRankList.get(i));
                if(gameItem != null)
                    this.gameListLayout.addView(gameItem);
            }
        }
    }

    /**
     * Builds one app row with rank i; the click listener holds rankItem, so a click acts on that
     * entry.
     */
    private RankListItem createAppItem(int i, RankListAppItemInfo rankItem) {
        RankListItem appItem = new RankListItem(RankListActivity.this, i, rankItem);
        appItem.setOnClickListener(new AppItemClickListener(this, rankItem));
        appItem.setOnFocusChangeListener(this);
        appItem.setFocusable(true);
        // A focus background from ViewUtils is used when present; if it returns null, the
        // item_bg_selector drawable is used instead.
        Drawable bg = ViewUtils.getFocusBackground(this);
        if (bg != null){
            appItem.setBackgroundDrawable(bg);
        }else {
            appItem.setBackgroundResource(R.drawable.item_bg_selector);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Negative margins pull the row into its neighbours' space on all sides: 20 scaled pixels
        // left, right and top, and 30 at the bottom.
        params.leftMargin = ViewUtils.scaleSize(-20);
        params.rightMargin = ViewUtils.scaleSize(-20);
        params.bottomMargin = ViewUtils.scaleSize(-30);
        params.topMargin = ViewUtils.scaleSize(-20);
        appItem.setLayoutParams(params);
        ViewUtils.scaleViewParams(appItem);
        
        return appItem;
    }

    /**
     * Same as createAppItem except that the click listener is a GameItemClickListener.
     */
    private RankListItem createGameItem(int i, RankListAppItemInfo rankItem) {
        RankListItem appItem = new RankListItem(RankListActivity.this, i, rankItem);
        appItem.setOnClickListener(new GameItemClickListener(this, rankItem));
        appItem.setOnFocusChangeListener(this);
        appItem.setFocusable(true);
        Drawable bg = ViewUtils.getFocusBackground(this);
        if (bg != null){
            appItem.setBackgroundDrawable(bg);
        }else {
            appItem.setBackgroundResource(R.drawable.item_bg_selector);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ViewUtils.scaleSize(-20);
        params.rightMargin = ViewUtils.scaleSize(-20);
        params.bottomMargin = ViewUtils.scaleSize(-30);
        params.topMargin = ViewUtils.scaleSize(-20);
        appItem.setLayoutParams(params);
        ViewUtils.scaleViewParams(appItem);
        
        return appItem;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up and down presses that reach the activity are consumed and never passed to default
        // handling; other keys fall through.
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ObjectAnimator scale = new ObjectAnimator();
            scale.setTarget(view);
            scale.setValues(PropertyValuesHolder.ofFloat("scaleX", 1.02f), PropertyValuesHolder.ofFloat("scaleY", 1.02f));
            scale.start();
        }else{
            ObjectAnimator scale = new ObjectAnimator();
            scale.setTarget(view);
            scale.setValues(PropertyValuesHolder.ofFloat("scaleX", 1f), PropertyValuesHolder.ofFloat("scaleY", 1f));
            scale.start();
        }
    }
}
