/*
 * Shows a helper screen with a grid of recent apps and one tip bar, and dismisses it with an exit
 * animation on Back or 30 seconds after opening if no key was pressed. onCreate wires the views
 * and listeners, registers a broadcast receiver, starts the entry animation and the auto-close
 * timer, then calls checkPendingItems. Each call of checkPendingItems acts on the first
 * still-pending configured item. It either shows a tip at once or starts async work (update check,
 * cache scan, recommendation request) whose callback shows a tip or calls checkPendingItems again
 * to move on. Handled items are overwritten with "###" so later calls skip them.
 */
package com.qihoo.tvstore.boothelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.autoboot.AutoRunScanner;
import com.qihoo.tvstore.autoboot.AutoRunSettingActivity;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.RecommendAppInfo;
import com.qihoo.tvstore.opti.CacheCleanService;
import com.qihoo.tvstore.opti.ui.OptiCacheActivity;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.conf.service.ConfService;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import com.qihoo.tvstore.util.ApiRequest;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.videoacceleration.FrequentApps;

import java.text.DecimalFormat;
import java.util.List;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.config.AppConfig;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

public class BootHelperActivity extends BaseActivity{

	private static final String TAG = BootHelperActivity.class.getSimpleName(); 

	private GridView gridView;

	FrameLayout updateLayout;

	TextView mainText;

	TextView secondText;

	LinearLayout updateBar;

	ImageLoader imageLoader;

	ImageView recommendImage;

	private Button closeButton;

	private Button settingButton;

	private BootHelperAdapter gridAdapter;

	List<AppInfo> appList;

	RecommendAppInfo recommendInfo;

	/**
	 * 更新数目,初始值为-1
	 */
	int updateCount = -1;

	/**
	 * Keeps page report 13 to once per activity instance; onCreate resets it.
	 */
	private boolean reported = false;

	/**
	 * playEndAnimation reads this to avoid starting a second exit animation; this class only reads
	 * it.
	 */
	boolean ending = false;

	/**
	 * 是否已发起更新检查
	 */
	boolean hasUpdate = false;

	/**
	 * While false, a resume that follows a key press re-runs checkPendingItems; onResume sets it
	 * back to false every time.
	 */
	boolean resumed = false;

	/**
	 * When true, the next onResume reloads the recent-app list and restores the grid selection,
	 * then clears the flag.
	 */
	boolean refreshPending = false;

	/**
	 * Holds the same array object as AppConfig.autoHelperOrder, so the "###" marks written by
	 * checkPendingItems land in that array as well.
	 */
	private String[] pendingItems;

	/**
	 * Grid position restored when the settings button loses focus or the list is refreshed on
	 * resume.
	 */
	int selectedIndex;

	Context appContext;

	private HttpClient httpClient;
	
	/**
	 * Set by the first key press; together with resumed being false it lets onResume look for the
	 * next pending item.
	 */
	private boolean shown = false;

	/**
	 * 延迟自动关闭
	 */
	public void scheduleAutoClose() {
		// Message what=0 is handled by HelperHandler, which plays the exit animation after 30000
		// ms.
		handler.sendEmptyMessageDelayed(0, 30000);
	}

	/**
	 * 取消自动关闭
	 */
	public void cancelAutoClose() {
		// Removes only the pending what=0 auto-close message; onKeyDown calls this on every key
		// press.
		handler.removeMessages(0);
	}

	/**
	 * 播放开机助手出现的动画
	 */
	private void playStartAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.boot_helper_start);
		// The animation is applied only when the root view exists in the current layout.
		View view = findViewById(R.id.boot_helper);
		if (view != null) {
			view.setAnimation(anim);
			view.startAnimation(anim);
		}
	}

	/**
	 * 播放开机助手结束的动画
	 */
	void playEndAnimation() {
		if (!ending) {
			// 执行退出动画
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.boot_helper_end);
			// What happens once the exit animation ends is left to BootAnimationListener.
			anim.setAnimationListener(new BootAnimationListener(this));
			View view = findViewById(R.id.boot_helper);
			if (view != null) {
				view.setAnimation(anim);
				view.startAnimation(anim);
			}
		}

	}

	/**
	 * 打开缓存清理页面
	 */
	void openOptiCache() {
		Intent intent = new Intent();
		intent.setClass(this, OptiCacheActivity.class);
		startActivity(intent);
	}

	/**
	 * 打开开机自启动设置页面
	 */
	void openAutoRunSettings() {
		Intent intent = new Intent();
		intent.setClass(this, AutoRunSettingActivity.class);
		startActivity(intent);
	}

	/**
	 * 打开推荐详情
	 */
	void openRecommendDetail() {
		// 推荐统计
		new HttpClient()
				.send(HttpMethod.GET,
						ApiUrls.statUrl
								+ "channel="
								+ org.seldefen.lib.config.AppInfo.getCid(this)
								+ "&dcontent=1&"
								+ CommonParams.getCommonParams(this),
						null);
		// recommendInfo must be non-null here; RecommendParseRunnable sets it before the
		// recommended tip appears. The statistics GET above has no callback, so its result is
		// ignored.
		Intent intent = new Intent();
		intent.putExtra("from", "content");
		intent.putExtra("appid", recommendInfo.appid);
		intent.setClass(this, DetailActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示可升级应用的数目
	 */
	private void showUpdateTip() {
		// Page 13 is reported only on the first update tip of this activity instance, even if the
		// tip is shown again.
		if (!reported) {
			reported = true;
			ApiRequest.requestPage(appContext, 13);
		}
		updateLayout.setVisibility(View.VISIBLE);
		// The tag records which tip kind the bar currently shows: update, autorun, trashclear or
		// recommended.
		updateBar.setTag("update");
		mainText.setText("" + updateCount);
		secondText.setText(this
				.getString(R.string.boot_helper_more_title));
	}

	/**
	 * 加载推荐
	 */
	private void loadRecommend() {
		// Reports page 15, then RecommendRequestCallback handles the response. A failed request
		// shows nothing and does not move on to the next pending item.
		ApiRequest.requestPage(appContext, 15);
		// 获取后台的推荐
		httpClient.send(HttpMethod.GET,
				ApiUrls.recommendAppUrl,
				new RecommendRequestCallback(this));
	}

	/**
	 * 显示开机自启动的提示
	 * @param count 需要优化的数目
	 */
	private void showAutoRunTip(int count) {
		ApiRequest.requestPage(appContext, 19);
		updateLayout.setVisibility(View.VISIBLE);
		// Page 19 is reported each time this tip is shown.
		updateBar.setTag("autorun");
		mainText.setText("" + count);
		secondText.setText(this
				.getString(R.string.boot_helper_auto_runmore_title));
	}

	/**
	 * 显示垃圾清理的提示
	 * @param cleaned 垃圾大小(字节)
	 */
	void showTrashClearTip(long cleaned) {
		ApiRequest.requestPage(appContext, 17);
		updateLayout.setVisibility(View.VISIBLE);
		updateBar.setTag("trashclear");
		DecimalFormat df = new DecimalFormat("#");
		String txt = "";
		String last = "";
		// The thresholds use >, so exactly 1024 bytes stays in B. For example, 3500000 bytes is
		// above 1048576, and 3500000/1048576 ≈ 3.34 is formatted by the "#" pattern to "3" and
		// shown with MB.
		if (cleaned > (1024 * 1024 * 1024)) {
			txt = df.format((float) cleaned / (float) (1024 * 1024 * 1024));
			last = "GB";
		} else if (cleaned > (1024 * 1024)) {
			txt = df.format((float) cleaned / (float) (1024 * 1024));
			last = "MB";
		} else if (cleaned > 1024) {
			txt = df.format((float) cleaned / (float) 1024);
			last = "KB";
		} else {
			txt = "" + cleaned;
			last = "B";
		}
		mainText.setText("" + txt);
		secondText.setText(last
				+ this.getString(R.string.boot_helper_clear_title));
	}

	/**
	 * Acts on at most one pending item per call and then returns. Callers call it again when async
	 * work ends, so the items are handled one after another in configured order. Items already
	 * handled read "###" and match no branch.
	 */
	void checkPendingItems() {
		if (pendingItems != null) {
			for (String pendingItem : pendingItems) {
			}
			// Any poster from an earlier recommendation is hidden before the next tip.
			if (recommendImage.getVisibility() == View.VISIBLE) {
				recommendImage.setVisibility(View.GONE);
			}
			// 检测更新
			for (int i = 0; i < pendingItems.length; i++) {
				if (pendingItems[i].equals("update")) {
					// A positive count shows the tip and marks the item. A count of -1 starts an
					// update check and returns without marking, so a later call looks at the item
					// again. Any other count falls through to the next item.
					if (updateCount > 0) {
						showUpdateTip();
						pendingItems[i] = "###";
						return;
					} else if (updateCount == -1) {
						AppUpdateManager.getInstance(appContext).boothHelper = true;
						AppUpdateManager.getInstance(appContext).checkUpdate();
						hasUpdate = true;
						return;
					}
				} else if (pendingItems[i].equals("recommended")) {
					// 显示推荐
					loadRecommend();
					pendingItems[i] = "###";
					return;
				} else if (pendingItems[i].equals("trashclear")) {
					// 需要清理
					CacheCleanService service = new CacheCleanService(this);
					// The scan reports through ClearProgressListener, whose result either shows
					// the trash tip or calls this method again.
					service.setListener(new ClearProgressListener(this));
					service.scan();
					pendingItems[i] = "###";
					return;
				} else if (pendingItems[i].equals("autorun")) {
					// 检查自启动
					if (AutoRunScanner.isAutoRunSupported()) {
						// When auto-run is unsupported or nothing needs optimizing, the item stays
						// unmarked and the loop goes on to the next item.
						int need = AutoRunScanner.countNeedOptimize(appContext, true);
						if (need > 0) {
							// 需要优化
							showAutoRunTip(need);
							pendingItems[i] = "###";
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * FocusColorListener passes -1 to clear the grid highlight while the settings button has
	 * focus.
	 */
	void updateAdapterSelection(int position) {
		gridAdapter.setSelectedIndex(position);
		gridAdapter.notifyDataSetChanged();
	}

	private BroadcastReceiver updateReceiver = new UpdateNumReceiver(this);

	void finishActivity() {
		finish();
	}

	/**
	 * Created during field initialization, so it handles messages on the looper of the thread that
	 * builds the activity.
	 */
	private Handler handler = new HelperHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reported = false;
		setContentView(R.layout.boot_helper_layout);
		appContext = this.getApplicationContext();
		httpClient = new HttpClient();
		gridView = (GridView) findViewById(R.id.boot_helper_gridview);
		updateLayout = (FrameLayout) findViewById(R.id.boot_helper_update);
		mainText = (TextView) findViewById(R.id.boot_helper_update_text_main);
		secondText = (TextView) findViewById(R.id.boot_helper_update_text_second);
		updateBar = (LinearLayout) findViewById(R.id.boot_helper_update_view);
		recommendImage = (ImageView) findViewById(R.id.boot_helper_recommand);
		closeButton = (Button) findViewById(R.id.boot_helper_close);
		settingButton = (Button) findViewById(R.id.boot_helper_setting);
		gridAdapter = new BootHelperAdapter(getApplicationContext());
		AutoRunScanner.mergeBootAndBackReceivers(this, true);
		imageLoader = CacheManager.getCache(this);
		appList = FrequentApps.getRecentApps(getApplicationContext());
		pendingItems = AppConfig.autoHelperOrder;

		gridAdapter.setApps(appList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemSelectedListener(new ItemSelectedListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
		updateBar.setOnFocusChangeListener(new FocusChangeListener(this));
		updateBar.setOnClickListener(new MenuClickListener(this));
		closeButton.setOnFocusChangeListener(new ButtonFocusListener(this));
		closeButton.setOnClickListener(new ActionClickListener(this));
		settingButton.setOnClickListener(new SettingsClickListener(this));
		settingButton.setOnFocusChangeListener(new FocusColorListener(this));
		// Focus starts in the grid so D-pad keys act there first.
		gridView.requestFocus();
		// 放大组件
		ScaleUtil.compactTree(this.findViewById(R.id.boot_helper));
		// 注册升级广播
		IntentFilter filter = new IntentFilter("com.qihoo.tvstore.UPDATEAPP_NUM");
		// Registered before checkPendingItems, which may start an update check; it is unregistered
		// in onDestroy.
		registerReceiver(updateReceiver, filter);
		playStartAnimation();
		// The timer starts before any pending item is handled, so a slow item does not delay
		// auto-close.
		scheduleAutoClose();
		checkPendingItems();
		ApiRequest.requestPage(appContext, 11);
		// 更新升级列表
		ConfService.start(getApplicationContext());
	}
	
	@Override
    protected void onStart() {
        super.onStart();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// When the auto_helper preference (default true) is off, the activity finishes.
		if(!PrefsHelper.getBoolean2(this,"auto_helper",true)){
			//关闭
			finish();
		}
		Log.d(TAG,"isShowView = " + shown);
		// Runs only after a key press and while resumed is false. It hides the current tip bar and
		// asks for the next pending item.
		if(!resumed && shown){
			updateLayout.setVisibility(View.GONE);
			checkPendingItems();			
		}
		if (refreshPending) {
			// 刷新列表
			gridAdapter.setApps(FrequentApps.getRecentApps(getApplicationContext()));
			updateAdapterSelection(selectedIndex);
		}
		refreshPending = false;
		resumed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending auto-close so the exit animation is not started after destruction.
		handler.removeMessages(0);
		unregisterReceiver(updateReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key cancels auto-close. Back plays the exit animation and consumes the key instead
		// of finishing at once.
		cancelAutoClose();
		shown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			playEndAnimation();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
