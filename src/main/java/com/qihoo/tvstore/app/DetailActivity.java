/*
 * Shows the detail screen for the app named by the "appid" intent extra. It fetches the detail
 * record over HTTP GET and binds it to the text fields, icon, poster, big image gallery and
 * recommendation grid. It then decides which action buttons to show from two things: whether the
 * package is installed, and the download manager's record for the app. bindDetail does the first
 * full binding with fromUser true, so button changes take focus. refreshState repeats the button
 * logic with fromUser false, and is driven by onResume and two broadcast receivers. Download
 * actions go through the shared DownloadTaskManager, whose callback is pointed at downloadCallback
 * so each download event redraws the buttons through one of the show* methods.
 */
package com.qihoo.tvstore.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.dialog.CommonDialog;
import com.qihoo.tvstore.config.UrlConstants;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadRequestCallBack;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.download.DownloadTaskManager;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.info.DetailRecommendItem;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.ui.support.DetailBigImageLayout;
import com.qihoo.tvstore.ui.support.DetailPosterView;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.utils.ToastUtils;
import com.qihoo.tvstore.utils.ViewUtils;
import com.qihoo.tvstore.widget.CustomRecyclerView;
import com.qihoo.tvstore.widget.GridLayoutManager;
import com.qihoo.tvstore.widget.HorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;
import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.HttpResponse;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;
import org.seldefen.lib.http.exception.HttpException;

/**
 * 软件/游戏  详情页面
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the "appid" extra and formatted into the detail URL; the server's own appid is
	 * what later keys the download record and the broadcast match.
	 */
	private String appId;
	/**
	 * Source tag appended as "&from=" to both the detail URL and every download URL; defaults to
	 * "local" when the extra is missing or empty.
	 */
	private String from;

	private org.seldefen.lib.HttpClient httpClient;// 网络请求类
	ImageLoader imageLoader;// 图片加载器/缓存类

	private DownloadTaskManager downloadManager;// 下载任务管理类
	/**
	 * Download manager record for this app, or null when none exists; looked up again on every
	 * bind or refresh, and set to null by cancelDownload.
	 */
	private DownloadInfo downloadInfo;// 当前应用下载信息类

	HorizontalScrollView scrollView;// 滚动控件
	private RelativeLayout dataLayout;// 包含真实数据的layout
	LoadingView loadingView;// 载入控件
	EmptyView emptyView;// 无数据控件
	private EmptyView recommendEmptyView;// 推荐应用-无数据控件

	DetailBigImageLayout bigImageLayout;
	private DetailPosterView posterView;
	ProgressBar progressBar;
	Button downloadButton, installButton, pauseButton, cancelButton,
			openButton, updateButton, uninstallButton;
	private LinearLayout installLayout, downloadingLayout;
	private RelativeLayout openLayout, downloadingContainer;
	DetailInfo detailInfo;
	/**
	 * Set on every bind or refresh from the package-installed check.
	 */
	private boolean installed; // 是否已经安装

	/**
	 * bindDetail and the download button set it to true; refreshState sets it to false, so
	 * refreshes from onResume or broadcasts redraw buttons without moving focus.
	 */
	private boolean fromUser; // 为 true 时状态变化会请求焦点

	/**
	 * Last dialog built by showDialog; kept so the button handlers can dismiss it and onDestroy
	 * can close it.
	 */
	BaseFactoryDialog dialog;
	/**
	 * These two constants serve as case labels in showDialog; being final with constant
	 * initialisers is what lets Java accept them in a switch.
	 */
	private final int dialogTypeNewVersion = 0;
	private final int dialogTypeHand = 2;

	public CustomRecyclerView recyclerView;
	/**
	 * The same list instance is handed to the adapter, so bindDetail clears and refills it in
	 * place rather than replacing it.
	 */
	private List<DetailRecommendItem> recommendItems;
	private CategoryAdapter recommendAdapter;// 推荐类型别适配器

	/**
	 * 应用详情信息控件
	 */
	private TextView operateText, downloadsText, sizeText, versionText,
			uptimeText;
	private ImageView iconView;
	private TextView nameText, cateText, introText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.detail_layout);

		// getStringExtra returns null when the extra is absent, leaving appId null for the URL
		// below.
		try {
			appId = getIntent().getStringExtra("appid");
		} catch (Exception e) {
		}
		from = getIntent().getStringExtra("from");
		// Both a null and an empty extra fall back to "local".
		if (TextUtils.isEmpty(from)) {
			from = "local";
		}

		httpClient = new org.seldefen.lib.HttpClient(
				15 * 1000);
		imageLoader = CacheManager.getCache(this);
		downloadManager = DownloadService.getDownloadManager(getApplicationContext());

		/**
		 * 实例化响应的控件
		 */
		scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
		dataLayout = (RelativeLayout) findViewById(R.id.lay_data);
		// Kept hidden until bindDetail accepts a response; the loading view covers the screen
		// until then.
		dataLayout.setVisibility(View.GONE);
		loadingView = (LoadingView) findViewById(R.id.loading);
		emptyView = (EmptyView) findViewById(R.id.empty);
		// Both empty views show the loading-error text: the main one when the request fails or
		// errno is not "0", the recommendation one when the recommend list is empty.
		emptyView.setEmptyText(getString(R.string.data_loading_error));
		recommendEmptyView = (EmptyView) findViewById(R.id.recommend_empty);
		recommendEmptyView.setEmptyText(getString(R.string.data_loading_error));

		operateText = (TextView) findViewById(R.id.text_operate);
		downloadsText = (TextView) findViewById(R.id.text_downloads);
		sizeText = (TextView) findViewById(R.id.text_size);
		versionText = (TextView) findViewById(R.id.text_version);
		uptimeText = (TextView) findViewById(R.id.text_uptime);
		operateText = (TextView) findViewById(R.id.text_operate);
		downloadsText = (TextView) findViewById(R.id.text_downloads);
		sizeText = (TextView) findViewById(R.id.text_size);
		versionText = (TextView) findViewById(R.id.text_version);
		uptimeText = (TextView) findViewById(R.id.text_uptime);

		iconView = (ImageView) findViewById(R.id.image_icon);
		nameText = (TextView) findViewById(R.id.text_name);
		cateText = (TextView) findViewById(R.id.text_cate);
		introText = (TextView) findViewById(R.id.text_intr);

		/**
		 * 海报
		 */
		posterView = (DetailPosterView) findViewById(R.id.image_poster);
		// 上下焦点固定在海报上
		posterView.setNextFocusRightId(R.id.recyclerView);
		// Together with the right-focus rule above, D-pad movement from the poster can only go
		// right into the recommendation grid.
		posterView.setNextFocusUpId(R.id.image_poster);
		posterView.setNextFocusDownId(R.id.image_poster);

		// Opens the gallery only after detail data has arrived, and makes the action buttons
		// unfocusable so D-pad focus stays inside the gallery; onBackPressed makes them focusable
		// again.
		posterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detailInfo != null) {
					bigImageLayout.setVisibility(View.VISIBLE);
					bigImageLayout.setImages(detailInfo.data.img);
					downloadButton.setFocusable(false);
					uninstallButton.setFocusable(false);
					openButton.setFocusable(false);
					installButton.setFocusable(false);
					updateButton.setFocusable(false);
					bigImageLayout.setFocusable(true);
				}
			}
		});

		posterView.setFocusListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves touch events unconsumed, so normal click handling still
				// runs.
				return false;
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
		installButton = (Button) findViewById(R.id.btn_install);
		installButton.setOnClickListener(this);
		installLayout = (LinearLayout) findViewById(R.id.btn_install_layout);
		pauseButton = (Button) findViewById(R.id.btn_pause);
		pauseButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		openButton = (Button) findViewById(R.id.btn_open);
		openButton.setOnClickListener(this);
		updateButton = (Button) findViewById(R.id.btn_update);
		updateButton.setOnClickListener(this);
		uninstallButton = (Button) findViewById(R.id.btn_uninstall);
		uninstallButton.setOnClickListener(this);

		ViewUtils.setupButton(this, this.downloadButton);
		ViewUtils.setupButton(this, this.installButton);
		ViewUtils.setupButton(this, this.pauseButton);
		ViewUtils.setupButton(this, this.cancelButton);
		ViewUtils.setupButton(this, this.openButton);
		ViewUtils.setupButton(this, this.updateButton);
		ViewUtils.setupButton(this, this.uninstallButton);

		downloadingLayout = (LinearLayout) findViewById(R.id.lin_downloading);
		downloadingContainer = (RelativeLayout) findViewById(R.id.rel_downloading);
		openLayout = (RelativeLayout) findViewById(R.id.rel_open);

		// open big image
		bigImageLayout = (DetailBigImageLayout) findViewById(R.id.img_big_layout);

		downloadButton.setNextFocusRightId(R.id.img_poster);

		this.recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);

		// Three items per column; bindDetail sizes the grid width by counting columns of three.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		int width = ViewUtils.scaleSize(100);
		gridLayoutManager.setItemSpacing(width, width);
		gridLayoutManager.setOrientation(0);
		this.recyclerView.setLayoutManager(gridLayoutManager);
		this.recyclerView.setHasFixedSize(true);

		// 设置推荐滚动控件
		this.recommendItems = new ArrayList<DetailRecommendItem>();
		// recommendMode switches the shared CategoryAdapter to recommendation items before the
		// list is attached.
		this.recommendAdapter = new CategoryAdapter(this);
		this.recommendAdapter.recommendMode = true;
		this.recommendAdapter.setData(this.recommendItems);
		this.recyclerView.setAdapter(this.recommendAdapter);

		/**
		 * 访问详情页
		 */
		String url = String.format(ApiUrls.DETAIL_URL, appId)
				+ CommonParams.getCommonParams(this) + "&from=" + from;
		// IDataResponseHandler parses the body into DetailInfo; success goes to bindDetail, and
		// transport failure swaps the loading view for the empty view.
		httpClient.send(HttpMethod.GET, url,
				new IDataResponseHandler<DetailInfo>(DetailInfo.class) {

					@Override
					public void onSuccess(DetailInfo t) {
						bindDetail(t);
					}

					@Override
					public void onFailure(Exception exception, String result) {
						Log.e("DetailActivity", "onFailure: " + result);
						loadingView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
				});

		// Both receivers live for the whole activity and are unregistered in onDestroy.
		registerDownloadReceiver();
		registerPackageReceiver();

		ViewUtils.adjustLayout(findViewById(R.id.lay_detail_root));

	}

	/**
	 * Full first binding of the response: fills the info texts, images and recommendations,
	 * reveals the data layout, then derives the button state. fromUser is set first so the chosen
	 * state may take focus.
	 */
	private void bindDetail(DetailInfo info) {
		fromUser = true;
		// Only errno "0" with non-null data counts as success; anything else falls to the empty
		// view at the end.
		if (info != null && info.data != null && info.errno.equals("0")) {
			detailInfo = info;

			/**
			 * 大图
			 */
			bigImageLayout.setImages(info.data.img);

			/**
			 * 应用信息
			 */
			// operation
			operateText.setText(getString(R.string.detail_app_operate,
					info.data.operation));

			// downloads
			downloadsText.setText(getString(R.string.detail_app_downloads,
					info.data.downloads));

			// size
			sizeText.setText(getString(R.string.detail_app_size,
					CommonParams.formatSize(Long.parseLong(info.data.size))));

			// version
			versionText.setText(getString(R.string.detail_app_version,
					info.data.version));

			// uptime
			uptimeText.setText(getString(R.string.detail_app_uptime,
					info.data.uptime));

			BitmapDisplayConfig options = new BitmapDisplayConfig();
			options.setLoadingDrawable(getResources().getDrawable(
					R.drawable.icon_default_128));
			options.setLoadFailedDrawable(getResources().getDrawable(
					R.drawable.icon_default_128));
			imageLoader.displayWithOptions(iconView, info.data.logo,options);
			nameText.setText(info.data.name);
			cateText.setText(info.data.cate);
			introText.setText("应用介绍: " + info.data.intr);
			options.setLoadingDrawable(getResources().getDrawable(
					R.drawable.detail_imageswitcher_default_bg));
			options.setShowOriginal(true);
			posterView.setDetailItem(info.data);
			/**
			 * 推荐游戏
			 */
			if (this.recommendItems != null && !this.recommendItems.isEmpty()) {
				this.recommendItems.clear();
			}
			this.recommendItems.addAll(info.data.recommend);
			if (this.recommendItems != null && this.recommendItems.size() > 0) {
				recommendEmptyView.setVisibility(View.GONE);

				// 设置初始宽度
				int recommendItemRealColumn = this.recommendAdapter.getItemCount() / 3;
				int moreRow = this.recommendAdapter.getItemCount() % 3 == 0 ? 0 : 1;
				int newRowCount = recommendItemRealColumn + moreRow;
				if (this.recyclerView != null) {
					ViewGroup.LayoutParams rvLayoutParams = this.recyclerView
							.getLayoutParams();
					rvLayoutParams.width = newRowCount * ViewUtils.scaleSize(480);
					this.recyclerView.setLayoutParams(rvLayoutParams);
				}
			} else {
				recommendEmptyView.setVisibility(View.VISIBLE);
			}

			dataLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);

			/**
			 * 3、设置操作性的按钮状态
			 */
			downloadInfo = downloadManager.getDownloadInfo(info.data.appid);

			// Installed: open and a full-width uninstall button replace the download controls.
			if (ApkUtils.isPackageInstalled(this, info.data.package_name)) {
				installed = true;
				openLayout.setVisibility(View.VISIBLE);
				openButton.setVisibility(View.VISIBLE);

				/**
				 * uninstall是一直都显示的
				 */
				uninstallButton.setVisibility(View.VISIBLE);
				// 卸载
				LinearLayout.LayoutParams uninstallParams = new LinearLayout.LayoutParams(
						ViewUtils.scaleSize(280),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				uninstallParams.setMargins(0, 0, 0, 0);

				uninstallButton.setLayoutParams(uninstallParams);
				openButton.requestFocus();

				downloadingContainer.setVisibility(View.GONE);
				downloadButton.setVisibility(View.GONE);

				// A result of 1 is the same test showDownloaded uses to relabel install as an
				// update install.
				if (ApkUtils.compareVersionCode(this, info.data.package_name,
						Integer.parseInt(info.data.version_code)) == 1) {
					// With no download record, or one for another version code, the update button
					// is offered and uninstall shrinks to share the row (180 wide, -20 left
					// margin). The early return skips the download-state switch.
					if (downloadInfo == null
							|| downloadInfo.getVersionCode() != Integer
									.parseInt(info.data.version_code)) {
						updateButton.setVisibility(View.VISIBLE);

						// 卸载
						LinearLayout.LayoutParams uninstallParams2 = new LinearLayout.LayoutParams(
								ViewUtils.scaleSize(180),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						uninstallParams2.setMargins(-20, 0, 0, 0);
						uninstallButton.setLayoutParams(uninstallParams2);

						// 更新
						LinearLayout.LayoutParams updateParams = new LinearLayout.LayoutParams(
								ViewUtils.scaleSize(180),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						updateParams.setMargins(0, 0, 0, 0);
						updateButton.setLayoutParams(updateParams);
						return;
					}
					// A download of exactly this version exists, so the open row is hidden and the
					// switch below shows that download's state instead.
					openLayout.setVisibility(View.GONE);

				} else {
					updateButton.setVisibility(View.GONE);
				}

			} else {
				installed = false;
				downloadButton.setVisibility(View.VISIBLE);
				openLayout.setVisibility(View.GONE);

				// Not installed and nothing downloaded: reset the bar, offer download now and
				// return, since there is no state to show.
				if (downloadInfo == null) {
					downloadingContainer.setVisibility(View.GONE);
					progressBar.setProgress(0);
					progressBar.setSecondaryProgress(0);
					downloadButton.setText(R.string.download_now);
					downloadButton.requestFocus();
					return;
				}
			}

			// A download started from an earlier screen may still report to an old callback.
			// Pointing its DownloadRequestCallBack base at downloadCallback makes its progress
			// redraw this screen.
			if (downloadInfo != null) {
				HttpHandler<File> handler = downloadInfo.getHandler();
				if (handler != null) {
					HttpCallback<File> callBack = handler.getRequestCallBack();
					if (callBack instanceof DownloadRequestCallBack) {
						DownloadRequestCallBack mCallBack = (DownloadRequestCallBack) callBack;
						if (downloadCallback != mCallBack) {
							mCallBack.setBaseCallBack(downloadCallback);
						}
					}
				}

				// The file check matters only for SUCCESS and INSTALL. A finished record whose
				// file is gone falls back to the download-ready state rather than offering
				// install.
				File f = new File(downloadInfo.getFileSavePath());
				// WAITING, STARTED and LOADING show progress; STOPPED and FAILURE show continue;
				// SUCCESS shows install; INSTALL shows the disabled installing label only if the
				// file exists. Any other state leaves the buttons as set above.
				switch (downloadInfo.getState()) {
				case WAITING:
				case STARTED:
				case LOADING:
					showDownloading();
					break;
				case STOPPED:
					showResumable(false);
					break;
				case FAILURE:
					showResumable(true);
					break;
				case SUCCESS:
					if (f.exists()) {
						showDownloaded();
					} else {
						Log.d("DetailActivity", "NOT EXIST");
						showDownloadReady();
					}
					break;
				case INSTALL:
					if (f.exists()) {
						showInstalling(1);
					}
					break;
				default:
					break;
				}
			}
		} else {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same button derivation as bindDetail, for an already bound detailInfo, with fromUser false
	 * and no focus request on the download button. Callers check detailInfo for null first.
	 */
	private void refreshState(DetailInfo info) {
		fromUser = false;

		downloadInfo = downloadManager.getDownloadInfo(info.data.appid);
		if (ApkUtils.isPackageInstalled(this, info.data.package_name)) {
			installed = true;
			openLayout.setVisibility(View.VISIBLE);
			openButton.setVisibility(View.VISIBLE);
			/**
			 * uninstall是一直都显示的
			 */
			uninstallButton.setVisibility(View.VISIBLE);
			// 卸载
			LinearLayout.LayoutParams uninstallParams = new LinearLayout.LayoutParams(
					ViewUtils.scaleSize(280), LinearLayout.LayoutParams.WRAP_CONTENT);
			uninstallParams.setMargins(0, 0, 0, 0);
			uninstallButton.setLayoutParams(uninstallParams);

			downloadingContainer.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			if (ApkUtils.compareVersionCode(this, info.data.package_name,
					Integer.parseInt(info.data.version_code)) == 1) {
				if (downloadInfo == null
						|| downloadInfo.getVersionCode() != Integer
								.parseInt(info.data.version_code)) {
					updateButton.setVisibility(View.VISIBLE);

					// 卸载
					LinearLayout.LayoutParams uninstallParams2 = new LinearLayout.LayoutParams(
							ViewUtils.scaleSize(180),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					uninstallParams2.setMargins(-20, 0, 0, 0);
					uninstallButton.setLayoutParams(uninstallParams2);

					// 更新
					LinearLayout.LayoutParams updateParams = new LinearLayout.LayoutParams(
							ViewUtils.scaleSize(180),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					updateParams.setMargins(0, 0, 0, 0);
					updateButton.setLayoutParams(updateParams);
					return;
				}
				openLayout.setVisibility(View.GONE);
			} else {
				updateButton.setVisibility(View.GONE);
			}
		} else {
			installed = false;
			downloadButton.setVisibility(View.VISIBLE);
			openLayout.setVisibility(View.GONE);

			if (downloadInfo == null) {
				downloadingContainer.setVisibility(View.GONE);
				progressBar.setProgress(0);
				progressBar.setSecondaryProgress(0);
				downloadButton.setText(R.string.download_now);
				return;
			}
		}

		if (downloadInfo != null) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				HttpCallback<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadRequestCallBack) {
					DownloadRequestCallBack mCallBack = (DownloadRequestCallBack) callBack;
					if (downloadCallback != mCallBack) {
						mCallBack.setBaseCallBack(downloadCallback);
					}
				}
			}

			File f = new File(downloadInfo.getFileSavePath());
			switch (downloadInfo.getState()) {
			case WAITING:
			case STARTED:
			case LOADING:
				showDownloading();
				break;
			case STOPPED:
				showResumable(false);
				break;
			case FAILURE:
				showResumable(true);
				break;
			case SUCCESS:
				if (f.exists()) {
					showDownloaded();
				} else {
					Log.d("DetailActivity", "NOT EXIST");
					showDownloadReady();
				}
				break;
			case INSTALL:
				if (f.exists()) {
					showInstalling(1);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Builds and shows one of two dialogs. The new-version dialog offers a fresh download (left)
	 * or resuming the old one (right). The hand dialog shows a hint image with a single button
	 * that starts the download.
	 */
	private void showDialog(int tpye) {
		switch (tpye) {

		case dialogTypeNewVersion:
			dialog = new BaseFactoryDialog(this);

			dialog.setDesc1(R.string.dialog_app_new_version);
			dialog.desc2.setText(R.string.dialog_app_new_version_des);

			dialog.leftButton.setText(R.string.dialog_download_new);
			dialog.leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addDownload(detailInfo, detailInfo.data.link);
					dialog.dismiss();
				}
			});

			dialog.rightButton.setText(R.string.dialog_download_continue);
			dialog.rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					resumeDownload();
					dialog.dismiss();
				}
			});
			break;

		case dialogTypeHand:
			dialog = new BaseFactoryDialog(this);
			dialog.tipImage.setBackgroundResource(R.drawable.detail_hand_tip);
			dialog.setDesc1(R.string.detail_dialog_hand);
			dialog.desc3.setVisibility(View.GONE);
			dialog.desc2.setVisibility(View.GONE);

			dialog.leftButton.setText(R.string.know);
			dialog.leftButton.setPadding(50, 0, 50, 0);
			dialog.leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startDownload(detailInfo);
					dialog.dismiss();
				}
			});

			dialog.rightButton.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		if (dialog != null)
			dialog.show();
	}

	/**
	 * Without a record this adds a new download. With one, it restarts that record from progress 0
	 * under a path with "_temporary" appended, so a path ending ".apk_temporary" becomes
	 * ".apk_temporary_temporary".
	 */
	final void startDownload(DetailInfo info) {
		if (downloadInfo == null) {
			addDownload(info, info.data.link);
		} else {
			downloadInfo.setFileSavePath(downloadInfo.getFileSavePath()
					+ "_temporary");
			downloadInfo.setProgress(0);
			resumeDownload();
		}
	}

	final void addDownload(DetailInfo d, String link) {
		long availableSize = Long.parseLong(d.data.size);
		// The parsed size goes to getSavePath; an empty result stops here silently, so no download
		// is added and the buttons stay unchanged.
		String savePath = downloadManager.getSavePath(availableSize);
		if (TextUtils.isEmpty(savePath)) {
			return;
		}
		// The file name comes from the md5 of data.link even when link is the update URL, so
		// normal and update downloads of one app map to the same file name.
		savePath += CommonParams.md5(d.data.link) + ".apk_temporary";

		// A missing version_code is stored as 0. With that value, the pause-button check in
		// onClick treats a stopped download as older than any positive server version.
		int versionCode = 0;
		try {
			if (d.data.version_code != null)
				versionCode = Integer.parseInt(d.data.version_code);
			// The download URL is the given link plus from, the common params, and the channel and
			// local channel ids. A DbException leaves downloadInfo unchanged.
			downloadInfo = downloadManager.addNewDownload(
					link + "&from=" + from + "&" + CommonParams.getCommonParams(this)
							+ "&channel=" + org.seldefen.lib.config.AppInfo.getCid(this) + "&localchannel="
							+ org.seldefen.lib.config.AppInfo.getAssetCid(this), d.data.name,
					savePath, d.data.appid, d.data.package_name, d.data.logo,
					d.data.cate, d.data.md5, versionCode, true, true, true,
					downloadCallback);

		} catch (DbException e) {
		}
	}

	final void resumeDownload() {
		try {
			downloadManager.resumeDownload(downloadInfo, downloadCallback);
		} catch (DbException e) {

			e.printStackTrace();
		}
	}

	private void pauseDownload() {
		try {
			downloadManager.stopDownload(downloadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the record and rebinds the whole page, which with downloadInfo null ends in the
	 * download-now state. If removal throws, the record and buttons are left as they were.
	 */
	final void cancelDownload() {
		try {
			downloadManager.removeDownload(downloadInfo);
			downloadInfo = null;
			bindDetail(detailInfo);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void showDownloadReady() {
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setText(R.string.download_now);
		downloadButton.setFocusable(true);
		downloadingContainer.setVisibility(View.GONE);
		downloadingLayout.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);

	}

	/**
	 * Percent is progress * 100 / file length: 2,500,000 of 10,000,000 bytes gives 25. A zero
	 * length skips the update and avoids division by zero.
	 */
	final void showDownloading() {
		if (downloadInfo != null && downloadInfo.getFileLength() != 0) {
			int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo
					.getFileLength());
			progressBar.setProgress(progress);
		}
		downloadingContainer.setVisibility(View.VISIBLE);
		downloadingLayout.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		pauseButton.setText(R.string.pause);
		if (fromUser)
			pauseButton.requestFocus();
		installButton.setVisibility(View.GONE);
		installLayout.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		openLayout.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
	}

	/**
	 * Shared by the stopped and failed states: the pause button becomes continue, and the bar
	 * keeps the last percent. Unlike showDownloading, this reads downloadInfo without a null
	 * check, so a record must exist.
	 */
	private void showResumable(boolean failed) {
		pauseButton.setText(R.string.continuing);
		if (downloadInfo.getFileLength() != 0)
			progressBar
					.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo
							.getFileLength()));

		downloadingContainer.setVisibility(View.VISIBLE);
		downloadingLayout.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		if (fromUser)
			pauseButton.requestFocus();
		downloadButton.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
	}

	/**
	 * Secondary progress 100 fills the bar for a finished file; install is clickable, and its
	 * label switches to update install when the installed copy is older by compareVersionCode.
	 */
	final void showDownloaded() {
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(100);
		downloadingContainer.setVisibility(View.VISIBLE);
		installButton.setVisibility(View.VISIBLE);
		installLayout.setVisibility(View.VISIBLE);
		if (fromUser)
			installButton.requestFocus();
		installButton.setClickable(true);
		openLayout.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		downloadingLayout.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		installButton.setText(R.string.install);
		if (detailInfo != null && detailInfo.data != null) {
			if (ApkUtils.compareVersionCode(this, detailInfo.data.package_name,
					Integer.parseInt(detailInfo.data.version_code)) == 1) {
				installButton.setText(R.string.detail_state_update_install);
			}
		}
	}

	/**
	 * Same layout as showDownloaded, but the install button is not clickable and shows the
	 * installing label.
	 */
	private void showInstalling(int state) {
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(100);
		downloadingContainer.setVisibility(View.VISIBLE);
		installButton.setVisibility(View.VISIBLE);
		installLayout.setVisibility(View.VISIBLE);
		installButton.setClickable(false);
		openLayout.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		downloadingLayout.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		installButton.setText(R.string.detail_state_intall_start);
		if (detailInfo != null && detailInfo.data != null) {
			if (ApkUtils.compareVersionCode(this, detailInfo.data.package_name,
					Integer.parseInt(detailInfo.data.version_code)) == 1) {
				installButton.setText(R.string.detail_state_update_install);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-derives buttons on return to the screen, such as after the installer or uninstaller,
		// without moving focus.
		if (detailInfo != null) {
			refreshState(detailInfo);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null)
			dialog.dismiss();
		// Dialog and gallery are torn down before the receivers are unregistered.
		bigImageLayout.release();
		unregisterDownloadReceiver();
		unregisterPackageReceiver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_install:
			// openApkInstaller gets the saved path and expected md5. Any result other than 3 shows
			// a bad-package toast and returns the buttons to the download-ready state.
			if (ApkUtils.openApkInstaller(this, downloadInfo.getFileSavePath(),
					detailInfo.data.md5) != 3) {
				ToastUtils.showToast(this, "包错误，请重新下载", Toast.LENGTH_SHORT);
				showDownloadReady();
			}
			break;
		case R.id.btn_pause:
			// Pausing an active download is allowed offline; continuing a stopped or failed one
			// needs a network connection, otherwise a disconnect toast is shown.
			if (downloadInfo != null && (NetworkUtils.isNetworkConnected(this)
					|| (downloadInfo.getState() != HttpHandler.State.STOPPED
							&& downloadInfo.getState() != HttpHandler.State.FAILURE))) {
				if (downloadInfo.getState() == HttpHandler.State.STOPPED) {
					// A stopped download older than the server's version is stopped again and the
					// new-version dialog asks whether to start fresh or continue. A same-version
					// download simply resumes.
					if (downloadInfo.getVersionCode() < Integer
							.parseInt(detailInfo.data.version_code)) {
						pauseDownload();
						showDialog(dialogTypeNewVersion);
					} else {
						resumeDownload();
					}
				} else if (downloadInfo.getState() == HttpHandler.State.FAILURE) {
					resumeDownload();
				} else {
					pauseDownload();
				}
			}else{
				ToastUtils.showToastRes(this, R.string.net_disconnect,
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_cancel:
			cancelDownload();
			break;
		case R.id.btn_download:
			fromUser = true;
			if (NetworkUtils.isNetworkConnected(this)) {
				// When the operation text equals the detail_hand string, the hint dialog is shown
				// first and its button starts the download.
				if (detailInfo.data.operation.trim().equals(
						getString(R.string.detail_hand))) {
					showDialog(dialogTypeHand);
				} else {
					startDownload(detailInfo);
				}
			} else {
				ToastUtils.showToastRes(this, R.string.net_disconnect,
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_open:
			ApkUtils.launchPackage(this, detailInfo.data.package_name);
			break;

		case R.id.btn_uninstall:
			ApkUtils.uninstallPackage(this, detailInfo.data.package_name);
			break;
		case R.id.btn_update:
			// Prefers the separate update URL and falls back to the normal link when it is empty.
			addDownload(detailInfo,
					TextUtils.isEmpty(detailInfo.data.update) ? detailInfo.data.link
							: detailInfo.data.update);
			break;

		default:
			break;
		}
	}

	/**
	 * Every download event redraws from downloadInfo rather than from the event's own arguments.
	 * Cancel maps to the stopped look and failure to the failed look.
	 */
	private HttpCallback<File> downloadCallback = new HttpCallback<File>() {

		@Override
		public void onStart() {
			Log.e("DetailActivity", "开始下载");
			showDownloading();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			showDownloading();
		}

		@Override
		public void onSuccess(HttpResponse<File> responseInfo) {
			Log.e("DetailActivity", "下载成功");
			showDownloaded();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Log.e("DetailActivity", "下载失败:" + msg);
			showResumable(true);
		}

		@Override
		public void onCancel() {
			Log.e("DetailActivity", "停止下载");
			showResumable(false);
		}
	};

	@Override
	public void onBackPressed() {
		// Back first closes an open gallery, resets it to image 0, restores button focusability
		// and refocuses the poster; only otherwise does it leave the activity.
		if (bigImageLayout.getVisibility() == View.VISIBLE) {
			bigImageLayout.showImage(0, null);

			bigImageLayout.setVisibility(View.GONE);

			openButton.setFocusable(true);
			installButton.setFocusable(true);
			uninstallButton.setFocusable(true);
			pauseButton.setFocusable(true);
			cancelButton.setFocusable(true);
			updateButton.setFocusable(true);
			downloadButton.setFocusable(true);

			posterView.requestFocus();
		} else {
			super.onBackPressed();
		}
	}

	/* 以下为注册广播 */
	private BroadcastReceiver downloadReceiver = null;

	private void registerDownloadReceiver() {
		// Refreshes only when the broadcast's "appid" extra equals the bound app's appid.
		downloadReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (detailInfo != null) {
					if (detailInfo.data.appid.equals(intent
							.getStringExtra("appid"))) {
						refreshState(detailInfo);
					}
				}
			}
		};

		IntentFilter downloadFilter = new IntentFilter(
				"com.qihoo.tvstore.DOWNLOAD_ADD_NEW");
		registerReceiver(downloadReceiver, downloadFilter);
	}

	private void unregisterDownloadReceiver() {
		try {
			// unregisterReceiver throws when the receiver is not registered; the exception is
			// swallowed so onDestroy always completes.
			unregisterReceiver(downloadReceiver);
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver packageReceiver = null;

	private void registerPackageReceiver() {
		// Refreshes on any package removal, not just this app's, because the intent's package is
		// not checked.
		packageReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (detailInfo != null) {
					refreshState(detailInfo);
				}
			}
		};

		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, and the filter matches them only when this
		// scheme is declared.
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);
	}

	private void unregisterPackageReceiver() {
		try {
			unregisterReceiver(packageReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * The callback returns false for every message, so handling falls through to Handler's own
	 * handleMessage.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			return false;
		}

	});
}
