/*
 * Shows the apps of one topic as a single row of focusable cards over a background image loaded
 * for the topic. onCreate reads the subjectId extra, using an empty string if it is missing.
 * loadDetail then sends the request, with DetailCallback holding the activity. showDetail inflates
 * one card per app and loads the logo and poster through the ImageLoader from CacheManager, with
 * default drawables for loading and failure. Each card gets the shared focus listener and an
 * AppClickListener carrying its index. enlargeItem and restoreItem change a card's info background
 * and scale through focusAnimator, which must be non-null when focus changes.
 */
package com.qihoo.tvstore.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.TopicDetailAppItem;
import com.qihoo.tvstore.info.TopicDetailInfo;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.seldefen.lib.config.AppInfo;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;
import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

/**
 * 专题详情页面
 * 
 */
public class TopicDetailActivity extends BaseActivity {

    private HttpClient httpClient = new HttpClient();
    private RelativeLayout appListLayout;
    private RelativeLayout rootLayout;

    List<TopicDetailAppItem> appItems;
    private ImageView appPoster;
    private ImageView appLogo;
    private TextView appName;
    private ImageLoader imageLoader;
    ViewPropertyAnimator focusAnimator;

    EmptyView emptyView;

    /**
     * Never null after onCreate. A missing or empty extra becomes an empty string, which is still
     * appended to the detail URL.
     */
    String subjectId;


    private View.OnFocusChangeListener focusListener = new AppFocusListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail_layout);

        try{
            // Any exception while reading the extra is printed and leaves subjectId null, which
            // the check below turns into an empty string.
            subjectId = getIntent().getStringExtra("subjectId");
        }catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(subjectId)){
            subjectId = "";
        }

        emptyView = (EmptyView) findViewById(R.id.empty);
        // Set up front so that whenever showDetail finds no apps, the empty view shows the
        // loading-error message.
        emptyView.setEmptyText(getString(R.string.data_loading_error));

        // Kept as a field because showDetail loads the topic background into this layout.
        rootLayout = (RelativeLayout) findViewById(R.id.topic_detail_root);

        loadDetail();

        ViewUtils.adjustLayout(findViewById(R.id.topic_detail_root));
    }

    public void loadDetail() {
        // subjectId is appended directly after TOPIC_DETAIL_URL, followed by the channel and the
        // common parameters as further query parameters.
        httpClient.send(HttpMethod.GET, ApiUrls.TOPIC_DETAIL_URL + subjectId + "&channel="
                + AppInfo.getCid(this) + "&"
                + CommonParams.getCommonParams(this), new DetailCallback(this));
    }


    /**
     * show the apps of the topic returned by the server
     */
    public void showDetail(TopicDetailInfo info) {
        // Unlike the topic list screen, a null or empty result makes the empty view visible before
        // returning.
        if (null == info || null == info.apps || info.apps.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);

        imageLoader = CacheManager.getCache(TopicDetailActivity.this);
        appItems = new ArrayList<TopicDetailAppItem>();
        appItems = info.apps;
        appListLayout = (RelativeLayout) findViewById(R.id.lay_topic_detail);
        for (int i = 0; i < appItems.size(); i++) {
            // 创建一个包容控件的view
            View view = new View(this);
            // 引入具体的布局文件
            LayoutInflater inflater = LayoutInflater.from(this);
            view = inflater.inflate(R.layout.topic_detail_item, null);

            // The same icon drawable is used while loading and on failure, so a slow logo and a
            // failed logo look the same.
            BitmapDisplayConfig logoOptions = new BitmapDisplayConfig();
            logoOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_default_90));
            logoOptions.setLoadFailedDrawable(getResources().getDrawable(R.drawable.icon_default_90));

            appPoster = (ImageView) view.findViewById(R.id.img_app_poster);
            appLogo = (ImageView) view.findViewById(R.id.img_app_logo);
            appName = (TextView) view.findViewById(R.id.text_appname);

            // The poster always gets the main_one_focus_bg background, whatever image later loads
            // into it.
            appPoster.setBackgroundResource(R.drawable.main_one_focus_bg);
            appName.setText(appItems.get(i).getName());
            imageLoader.displayWithOptions(appLogo, appItems.get(i).getLogo(), logoOptions);


            BitmapDisplayConfig posterOptions = new BitmapDisplayConfig();
            posterOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.main_default_bg));
            posterOptions.setLoadFailedDrawable(getResources().getDrawable(R.drawable.main_default_bg));

            imageLoader.displayWithOptions(appPoster, appItems.get(i).getImg(), posterOptions);

            BitmapDisplayConfig backgroundOptions = new BitmapDisplayConfig();
            backgroundOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.main_bg));
            backgroundOptions.setLoadFailedDrawable(getResources().getDrawable(R.drawable.main_bg));
            // The background request sits inside the loop, so it is sent once per app with the
            // same info.background and rootLayout; three apps give three identical requests.
            imageLoader.displayWithOptions(rootLayout, info.background, backgroundOptions);
            // 设置控件的位置
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // A single row at top margin 80 and left margin i*300+80. For example, i=0 gives 80,
            // i=1 gives 380 and i=2 gives 680.
            params.setMargins(i * 300 + 80, 80, 0, 0);

            view.setLayoutParams(params);
            view.setFocusable(true);
            view.setOnFocusChangeListener(focusListener);
            view.setClickable(true);
            // Each listener keeps its card's index i, so a click can be matched to that position
            // in appItems.
            view.setOnClickListener(new AppClickListener(this, i));
            // 添加进入最外层的relativelayout中
            appListLayout.addView(view);
        }
        // 默认引发第1个元素的焦点
        appListLayout.getChildAt(0).requestFocus();
        // Runs after all cards are added so the adjustment covers their margins as well.
        ViewUtils.adjustLayout(appListLayout);
    }

    /**
     * enlarge the focused item
     */
    final void enlargeItem(View v) {
        // Looks up lay_app_info by id, so v must be a view inflated from topic_detail_item. The
        // scale used here is 1.1, larger than the 1.05 on the topic list.
        RelativeLayout layPosterImg = (RelativeLayout) v.findViewById(R.id.lay_app_info);
        layPosterImg.setBackgroundDrawable(ViewUtils.getFocusDrawable(this));
        // bringToFront keeps the scaled card drawn over its neighbours in the row.
        v.bringToFront();
        focusAnimator.scaleX(1.1f);
        focusAnimator.scaleY(1.1f);
        focusAnimator.start();
    }

    final void restoreItem(View v) {
        RelativeLayout layPosterImg = (RelativeLayout) v.findViewById(R.id.lay_app_info);

        // A fully transparent color clears the focus drawable; no separate unfocused background is
        // put back.
        layPosterImg.setBackgroundColor(0x00000000);

        focusAnimator.scaleX(1f);
        focusAnimator.scaleY(1f);
        focusAnimator.start();

    }

}
