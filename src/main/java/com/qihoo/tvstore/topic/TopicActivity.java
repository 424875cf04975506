/*
 * Fetches a topic list and lays the topics out as focusable cards in two rows inside a
 * horizontally scrolling RelativeLayout. onCreate finds the empty and loading views and sends the
 * request, whose TopicsCallback receives the activity. showTopics inflates one card per item and
 * loads each poster through the ImageLoader from CacheManager. Each card gets the shared focus
 * listener and a TopicClickListener that carries its index. enlargeItem and restoreItem swap a
 * card's background and scale it through focusAnimator, which must be non-null when they run.
 */
package com.qihoo.tvstore.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.TopicListInfo;
import com.qihoo.tvstore.info.TopicListItem;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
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
 * 
 * Topic Activity
 * 
 */
public class TopicActivity extends BaseActivity {

	private HttpClient httpClient = new HttpClient();
	private TopicListInfo topicInfo;
	private RelativeLayout topicLayout;
	private HorizontalScrollView scrollView;
	private List<View> itemViews;
	private TextView titleView;
	private ImageView posterView;
	private ImageLoader imageLoader;
	ViewPropertyAnimator focusAnimator;

	EmptyView emptyView;
	LoadingView loadingView;
	
	List<TopicListItem> topicItems;

	/**
	 * One listener is shared by every card. It receives the activity so it can call enlargeItem
	 * and restoreItem.
	 */
	private View.OnFocusChangeListener focusListener = new TopicFocusListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_layout);
		emptyView = (EmptyView) findViewById(R.id.empty);
		loadingView = (LoadingView) findViewById(R.id.loading);
		loadTopics();
		ViewUtils.adjustLayout(findViewById(R.id.topic_root));
	}
	

	public void loadTopics() {
		// The channel parameter is appended directly after TOPIC_LIST_URL, followed by "&" and the
		// common parameters.
		httpClient.send(HttpMethod.GET, ApiUrls.TOPIC_LIST_URL + "channel="
				+ AppInfo.getCid(this) + "&"
				+ CommonParams.getCommonParams(this), new TopicsCallback(this));
	}


	/**
	 * show server return topic gird with special data
	 */
	public void showTopics(TopicListInfo info) {
		// Null info, null data or an empty list returns at once. The empty view keeps its current
		// visibility and no cards are built.
		if (null == info || null == info.data || info.data.size() <= 0) {
			return;
		}
		emptyView.setVisibility(View.GONE);
		imageLoader = CacheManager.getCache(TopicActivity.this);
		topicInfo = info;
		topicItems = new ArrayList<TopicListItem>();
		topicItems = topicInfo.data;
		topicLayout = (RelativeLayout) findViewById(R.id.lay_topic);
		scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
		scrollView.setHorizontalFadingEdgeEnabled(true);
		// Fades 30 pixels at the left and right edges of the horizontal scroller.
		scrollView.setFadingEdgeLength(30);
		itemViews = new ArrayList<View>();
		for (int i = 0; i < topicItems.size(); i++) {
			// 创建一个包容控件的view
			View view = new View(this);
			// 引入具体的布局文件
			LayoutInflater inflater = LayoutInflater.from(this);
			view = inflater.inflate(R.layout.topic_item, null);
			titleView = (TextView) view.findViewById(R.id.text_poster_title);
			posterView = (ImageView) view.findViewById(R.id.img_poster);
			titleView.setText(topicItems.get(i).getTitle());
			BitmapDisplayConfig options = new BitmapDisplayConfig();
			options.setLoadingDrawable(getResources().getDrawable(
					R.drawable.detail_imageswitcher_default_bg));
			imageLoader.displayWithOptions(posterView, topicItems.get(i).getImg(), options);
			// 设置控件的位置
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// 偶数项放在上排，奇数项放在下排
			if (i % 2 == 0) {
				// An even index goes in the top row at top margin 30 and left margin (i/2)*600+80.
				// For example, i=0 gives 80 and i=2 gives 680.
				params.setMargins((i / 2) * 600 + 80, 30, 0, 0);
			} else {
				// An odd index sits at top margin 421, under the card before it. For example, i=3
				// gives (2*600)/2+80 = 680, the same left margin as i=2.
				params.setMargins(((i - 1) * 600) / 2 + 80, 421, 0, 0);
			}
			view.setLayoutParams(params);
			view.setFocusable(true);
			view.setOnFocusChangeListener(focusListener);
			view.setClickable(true);
			// Each listener keeps its own index i, so a click can be matched to that position in
			// the topic list.
			view.setOnClickListener(new TopicClickListener(this, i));
			// 添加进入装载view的列表中
			itemViews.add(view);
			// 添加进入最外层的relativelayout中
			topicLayout.addView(view);
		}
			// By this point at least one card has been added, so child 0 exists and gets the first
			// focus.
			topicLayout.getChildAt(0).requestFocus();
			// Runs after all cards are added so the adjustment covers their margins as well.
			ViewUtils.adjustLayout(topicLayout);
		}

		/**
		 * enlarge the focused item
		 */
		final void enlargeItem(View v) {
			// Looks up lay_poster_img by id, so v must be a view inflated from topic_item.
			RelativeLayout layPosterImg = (RelativeLayout) v.findViewById(R.id.lay_poster_img);
			layPosterImg.setBackgroundDrawable(ViewUtils.getFocusDrawable(this));
			// bringToFront draws the focused card above its neighbours, since the 1.05 scale grows
			// it past its own bounds.
			v.bringToFront();
			focusAnimator.scaleX(1.05f);
			focusAnimator.scaleY(1.05f);
			focusAnimator.start();
		}
		
		final void restoreItem(View v) {
			RelativeLayout layPosterImg = (RelativeLayout) v.findViewById(R.id.lay_poster_img);
			
			// Puts the topic_shadow background back in place of the focus drawable, then scales
			// the card back to 1.
			layPosterImg.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.topic_shadow));
			
	    	focusAnimator.scaleX(1f);
			focusAnimator.scaleY(1f);
			focusAnimator.start();
	    	
		}

}
