/*
 * Shows one store app's details and drives its download, install, open, update and uninstall
 * buttons on a TV screen. onCreate binds the views, requests the detail data for the "appid"
 * extra, and registers receivers for new downloads and package removal. showDetail fills the text
 * and images, then picks a button state from three things: whether the package is installed, how
 * its version compares, and the state of the stored DownloadInfo. Each show* method sets one
 * visual state by toggling the visibility and focus of a shared set of views. showDetail is re-run
 * on resume, on cancel and on package removal, so the screen follows outside changes.
 */
package com.qihoo.tvstore.detail.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.download.DownloadCallback;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.DetailInfo;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.DetailBigImageLayout;
import com.qihoo.tvstore.ui.support.DetailImageListLayout;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.util.ToastUtil;

import java.io.File;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.startup.ChannelUtil;
import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.client.HttpRequest;

@SuppressWarnings("deprecation")
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private HttpClient httpClient;
    private BroadcastReceiver downloadAddReceiver = null;
    private BroadcastReceiver packageReceiver = null;
    /**
     * Taken from the "appid" intent extra and used only to build the detail request URL; the
     * download record is looked up by the appid in the response instead.
     */
    private String appId;
    private ImageLoader imageLoader;
    private DownloadManager downloadManager;
    private HorizontalScrollView scrollView;
    private RelativeLayout dataLayout;
    LoadingView loadingView;
    EmptyView emptyView;
    RelativeLayout centerLayout;
    RelativeLayout rightLayout;
    DetailBigImageLayout bigImageLayout;
    DetailImageListLayout imageListLayout;
    private TextView operateText;
    private TextView downloadsText;
    private TextView sizeText;
    private TextView versionText;
    private TextView uptimeText;
    private ImageView iconImage;
    private TextView nameText;
    private TextView cateText;
    private TextView introText;
    ProgressBar progressBar;
    TextView percentText;
    Button downloadButton;
    Button installButton;
    Button pauseButton;
    Button cancelButton;
    Button openButton;
    Button updateButton;
    Button uninstallButton;
    private LinearLayout downloadingLayout;
    private RelativeLayout downloadingContainer;
    private RelativeLayout openContainer;

    /**
     * Stays null until showDetail accepts a response, so onResume and PackageChangeReceiver skip
     * refreshing before the first successful load.
     */
    DetailInfo detailInfo;
    /**
     * Holds the last dialog built by showMessageDialog; onDestroy dismisses it.
     */
    BaseFactoryDialog dialog;
    /**
     * Set by showDetail from the current install check; it is recomputed on every showDetail call.
     */
    private boolean installed;
    private final int mode = 0;
    private final int retryLimit = 2;
    /**
     * The download manager's record for this app, or null when none exists. The pause, install and
     * cancel clicks dereference it without a null check, so those buttons must only be visible
     * while it is set.
     */
    private DownloadInfo downloadInfo;
    /**
     * Becomes "content" when the "from" extra is non-empty and "local" otherwise, and is sent as
     * the &from= query parameter of every new download.
     */
    private String from;
    /**
     * One instance is passed to every start and resume and attached to already-running handlers;
     * showDetail compares by identity, so replacing this object would make it reattach on each
     * refresh.
     */
    private HttpCallback<File> downloadCallback = new DetailDownloadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);

        appId = getIntent().getStringExtra("appid");
        from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            from = "content";
        } else {
            from = "local";
        }
        httpClient = new HttpClient(15000);
        imageLoader = CacheManager.getCache(this);
        // Uses the application context, so the manager is not handed this activity.
        downloadManager = DownloadService.getDownloadManager(this.getApplicationContext());

        rightLayout = (RelativeLayout) findViewById(R.id.lay_right);
        centerLayout = (RelativeLayout) findViewById(R.id.lay_center);
        // Pressing right on the remote from the center panel jumps to the first screenshot view.
        centerLayout.setNextFocusRightId(R.id.img_1);
        centerLayout.setOnFocusChangeListener(new FocusZoomListener(this));
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
        dataLayout = (RelativeLayout) findViewById(R.id.lay_data);
        // Stays hidden while the loading view shows; showDetail reveals it on success, or swaps
        // the loading view for the empty view on failure.
        dataLayout.setVisibility(View.GONE);

        loadingView = (LoadingView) findViewById(R.id.loading);
        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setEmptyText(getString(R.string.data_loading_error));

        operateText = (TextView) findViewById(R.id.text_operate);
        downloadsText = (TextView) findViewById(R.id.text_downloads);
        sizeText = (TextView) findViewById(R.id.text_size);
        versionText = (TextView) findViewById(R.id.text_version);
        uptimeText = (TextView) findViewById(R.id.text_uptime);
        iconImage = (ImageView) findViewById(R.id.image_icon);
        nameText = (TextView) findViewById(R.id.text_name);
        cateText = (TextView) findViewById(R.id.text_cate);
        introText = (TextView) findViewById(R.id.text_intr);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        percentText = (TextView) findViewById(R.id.text_percent);

        downloadButton = (Button) findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);
        installButton = (Button) findViewById(R.id.btn_install);
        installButton.setOnClickListener(this);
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

        downloadingLayout = (LinearLayout) findViewById(R.id.lin_downloading);
        downloadingContainer = (RelativeLayout) findViewById(R.id.rel_downloading);
        openContainer = (RelativeLayout) findViewById(R.id.rel_open);

        bigImageLayout = (DetailBigImageLayout) findViewById(R.id.img_big_layout);
        imageListLayout = (DetailImageListLayout) findViewById(R.id.imglist);
        imageListLayout.setScrollView(scrollView);
        imageListLayout.setItemClickListener(new ImageListCallback(this));
        // DETAIL_URL is formatted with the appid, then the common query parameters are appended;
        // DetailLoadCallback receives the response.
        String url = String.format(ApiUrls.DETAIL_URL, appId) + CommonParams.getCommonParams(this);
        httpClient.send(HttpRequest.HttpMethod.GET, url, new DetailLoadCallback(this));
        // Both receivers are unregistered in onDestroy.
        registerDownloadReceiver();
        registerPackageReceiver();
    }

    /**
     * Package-visible so helper classes in this package can re-render; it is safe to call
     * repeatedly with the same DetailInfo because every branch resets the views it depends on.
     */
    void showDetail(DetailInfo detailInfo) {
        // Only a non-null payload with errno "0" is rendered; anything else falls to the empty
        // view at the end.
        if (detailInfo != null && detailInfo.data != null && detailInfo.errno.equals("0")) {
            this.detailInfo = detailInfo;
            imageListLayout.setImageUrls(detailInfo.data.img);
            bigImageLayout.setImageUrls(detailInfo.data.img);

            operateText.setText(getString(R.string.detail_app_operate, detailInfo.data.operation));
            downloadsText.setText(getString(R.string.detail_app_downloads, detailInfo.data.downloads));
            // size is a byte count in text, divided by 1024 before formatting; for example
            // "2097152" gives 2048.
            sizeText.setText(getString(R.string.detail_app_size, CommonParams.formatSize(Long
                    .parseLong(detailInfo.data.size) / 1024)));
            versionText.setText(getString(R.string.detail_app_version, detailInfo.data.version));
            uptimeText.setText(getString(R.string.detail_app_uptime, detailInfo.data.uptime));

            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_default_128));
            displayOptions.setFailureDrawable(getResources().getDrawable(R.drawable.icon_default_128));
            imageLoader.display(iconImage, detailInfo.data.logo, displayOptions);

            nameText.setText(detailInfo.data.name);
            cateText.setText(detailInfo.data.cate);
            introText.setText(detailInfo.data.intr);
            dataLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            // The stored download is looked up by appid, so a download started elsewhere for this
            // app is picked up here.
            downloadInfo = downloadManager.getDownloadInfo(detailInfo.data.appid);
            if (ApkUtils.isPackageInstalled(this, detailInfo.data.package_name)) {
                installed = true;
                openContainer.setVisibility(View.VISIBLE);
                openButton.setVisibility(View.VISIBLE);
                uninstallButton.setVisibility(View.VISIBLE);
                openButton.requestFocus();
                downloadingContainer.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                // A result of 1 is treated as the store offering a newer version; it shows the
                // update button here and the update-install label in the install states.
                int ret = ApkUtils.compareVersionCode(this, detailInfo.data.package_name,
                        Integer.parseInt(detailInfo.data.version_code));
                if (ret == 1) {
                    // Without a download of exactly the store's version, the installed view with
                    // the update button is final and the method returns. With a matching download,
                    // the open panel is hidden and the download's own state is shown below.
                    if (downloadInfo == null
                            || downloadInfo.getVersionCode() != Integer.parseInt(detailInfo.data.version_code)) {
                        updateButton.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        openContainer.setVisibility(View.GONE);
                    }
                } else {
                    updateButton.setVisibility(View.GONE);
                }
            } else {
                installed = false;
                downloadButton.setVisibility(View.VISIBLE);
                openContainer.setVisibility(View.GONE);
                // An uninstalled app with no download record ends at the "download now" state;
                // with a record, control falls through to the state switch.
                if (downloadInfo == null) {
                    downloadingContainer.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    progressBar.setSecondaryProgress(0);
                    downloadButton.setText(R.string.download_now);
                    downloadButton.requestFocus();
                    return;
                }
            }
            if (downloadInfo != null) {
                // Points an already-running download's DownloadCallback at this activity's
                // callback, so its progress updates reach this screen. The identity check avoids
                // resetting a callback that is already attached.
                HttpHandler<File> handler = downloadInfo.getHandler();
                if (handler != null) {
                    HttpCallback<File> callback = handler.getCallback();
                    if (callback instanceof DownloadCallback) {
                        DownloadCallback downloadCallback = (DownloadCallback) callback;
                        if (this.downloadCallback != downloadCallback)
                            downloadCallback.setCallback(this.downloadCallback);
                    }
                }
                String filePath = downloadInfo.getFileSavePath();
                File file = new File(filePath);
                switch (downloadInfo.getState()) {
                case WAITING:
                case STARTED:
                case LOADING:
                    showDownloading();
                    break;
                case STOPPED:
                    showPausedState(false);
                    break;
                case FAILURE:
                    showPausedState(true);
                    break;
                // A finished download whose file is gone, for example deleted from storage, goes
                // back to the download-ready state instead of offering install.
                case SUCCESS:
                    if (file.exists()) {
                        showInstallReady();
                    } else {
                        Log.d("DetailActivity", "NOT EXIST");
                        showDownloadReady();
                    }
                    break;
                // If the file is missing in the INSTALL state, no state method runs and the views
                // keep their current setup.
                case INSTALL:
                    if (file.exists())
                        showInstalling(1);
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

    /** 显示dialog */
    private void showMessageDialog(int dialogFlag) {
        // Flag 0 asks whether to fetch the new version or continue the old download; flag 2 shows
        // the hand-operation tip with one confirm button. Other flags build nothing, and the
        // dialog field keeps any earlier dialog, which the null check below then shows again.
        switch (dialogFlag) {
        case 0:
            dialog = new BaseFactoryDialog(DetailActivity.this);
            dialog.setDesc1(R.string.dialog_app_new_version);
            dialog.desc2.setText(R.string.dialog_app_new_version_des);
            dialog.leftButton.setText(R.string.dialog_download_new);
            dialog.leftButton.setOnClickListener(new DownloadClickListener(this));
            dialog.rightButton.setText(R.string.dialog_download_continue);
            dialog.rightButton.setOnClickListener(new CancelClickListener(this));
            break;
        case 2:
            dialog = new BaseFactoryDialog(this);
            dialog.tipImage.setBackgroundResource(R.drawable.detail_hand_tip);
            dialog.setDesc1(R.string.detail_dialog_hand);
            dialog.desc3.setVisibility(View.GONE);
            dialog.desc2.setVisibility(View.GONE);
            dialog.leftButton.setText(R.string.know);
            dialog.leftButton.setPadding(50, 0, 50, 0);
            dialog.leftButton.setOnClickListener(new WaitingClickListener(this));
            dialog.rightButton.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        if (dialog != null)
            dialog.show();
    }

    /** 创建下载，或者恢复下载 */
    void resumeOrStartDownload(DetailInfo detailInfo) {
        // With an existing record, "_temporary" is appended to its save path and progress is reset
        // before resuming. Each call appends again, so "a.apk_temporary" becomes
        // "a.apk_temporary_temporary".
        if (downloadInfo == null) {
            startDownload(detailInfo, detailInfo.data.link);
        } else {
            downloadInfo.setFileSavePath(downloadInfo.getFileSavePath() + "_temporary");
            downloadInfo.setProgress(0);
            resumeDownload();
        }
    }

    final void startDownload(DetailInfo detailInfo, String downloadUrl) {
        final long fileSize = Long.parseLong(detailInfo.data.size);
        // selectDownloadDir picks a directory for the given byte size; an empty result means no
        // download is created and downloadInfo is left unchanged.
        String target = downloadManager.selectDownloadDir(fileSize);
        if (!TextUtils.isEmpty(target)) {
            // The file name is the md5 of data.link even when downloadUrl is the update link, so
            // an update and a normal download map to the same file name.
            target += CommonParams.md5(detailInfo.data.link) + ".apk_temporary";
            int versionCode = 0;
            try {
                if (detailInfo.data.version_code != null)
                    versionCode = Integer.parseInt(detailInfo.data.version_code);
                // The query parameters are joined with "&", so downloadUrl is expected to carry a
                // query already. If addDownload throws DbException, the error is dropped and
                // downloadInfo keeps its previous value.
                downloadInfo = downloadManager.addDownload(downloadUrl + "&from=" + from
                        + "&" + CommonParams.getCommonParams(this)
                        + "&channel=" + ChannelUtil.getChannel(this)
                        + "&localchannel=" + ChannelUtil.getLocalChannel(this),
                        detailInfo.data.name, target, detailInfo.data.appid,
                        detailInfo.data.package_name, detailInfo.data.logo,
                        detailInfo.data.cate, detailInfo.data.md5, versionCode, true, true, true,
                        downloadCallback);
            } catch (DbException e) {
            }
        }
    }
    
    /**
     * Requires downloadInfo to be non-null; it reuses downloadCallback so progress keeps reaching
     * this activity.
     */
    final void resumeDownload() {
        try {
            downloadManager.startDownload(downloadInfo, downloadCallback);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void pauseDownload() {
        try {
            downloadManager.pauseDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the record and re-renders through showDetail, which then shows "download now" or the
     * installed view. If removal throws, downloadInfo is kept and the screen is not refreshed.
     */
    final void cancelDownload() {
        try {
            downloadManager.removeDownload(downloadInfo);
            downloadInfo = null;
            showDetail(detailInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 显示准备进行下载状态 */
    private void showDownloadReady() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setText(R.string.download_now);

        downloadButton.setFocusable(true);
        downloadButton.requestFocus();

        downloadingContainer.setVisibility(View.GONE);
        downloadingLayout.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    /** 正在下载状态 */
    final void showDownloading() {
        if (downloadInfo != null && downloadInfo.getFileLength() != 0) {
            // Multiplying before dividing keeps integer precision; 512000 of 2048000 bytes gives
            // 512000*100/2048000 = 25.
            int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
            progressBar.setProgress(progress);
            percentText.setText(getString(R.string.detail_state_percent, progress));
        }
        downloadingContainer.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        pauseButton.setText(R.string.pause);
        this.pauseButton.requestFocus();
        
        installButton.setVisibility(View.GONE);
        uninstallButton.setVisibility(View.GONE);
        openContainer.setVisibility(View.GONE);
        
        downloadButton.setVisibility(View.GONE);
        // When the length is still unknown (zero), the percentage is skipped and a loading label
        // is shown, which avoids dividing by zero.
        if (downloadInfo == null || downloadInfo.getFileLength() == 0)
            percentText.setText(R.string.detail_state_loading);
    }

    /** 停止状态 */
    void showPausedState(boolean isFailure) {
        this.pauseButton.setText(R.string.continuing);
        if (this.downloadInfo.getFileLength() != 0) {
            int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
            this.progressBar.setProgress(progress);
        }
        this.downloadingContainer.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.VISIBLE);
        this.pauseButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.pauseButton.requestFocus();
        
        downloadButton.setVisibility(View.GONE);
        uninstallButton.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
        
        if (isFailure)
            this.percentText.setText(R.string.detail_state_failure);
        else
            this.percentText.setText(R.string.detail_state_stoped);
    }

    /** 显示下载完成，进入安装状态 */
    final void showInstallReady() {
        progressBar.setProgress(0);
        // A full secondary bar with zero primary progress marks the download as complete.
        progressBar.setSecondaryProgress(100);
        downloadingContainer.setVisibility(View.VISIBLE);
        installButton.setVisibility(View.VISIBLE);
        installButton.requestFocus();
        installButton.setClickable(true);

        openContainer.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        downloadingLayout.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        installButton.setText(R.string.install);
        if (detailInfo != null && detailInfo.data != null) {
            int ret = ApkUtils.compareVersionCode(this, detailInfo.data.package_name,
                    Integer.parseInt(detailInfo.data.version_code));
            if (ret == 1) {
                installButton.setText(R.string.detail_state_update_install);
            }
        }
        percentText.setText(R.string.detail_state_download);
    }

    /** 显示安装状态 */
    void showInstalling(int status) {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(100);
        downloadingContainer.setVisibility(View.VISIBLE);
        installButton.setVisibility(View.VISIBLE);
        installButton.setClickable(false);

        openContainer.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        downloadingLayout.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        installButton.setText(R.string.detail_state_intall_start);
        if (detailInfo != null && detailInfo.data != null) {
            int ret = ApkUtils.compareVersionCode(this, detailInfo.data.package_name,
                    Integer.parseInt(detailInfo.data.version_code));
            if (ret == 1) {
                installButton.setText(R.string.detail_state_update_install);
            }
        }
        if (status == 1) {
            percentText.setText(R.string.detail_state_intall_waitting);
        } else if (status == 2) {
            percentText.setText(R.string.detail_state_intall_start);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-rendering on return picks up installs, uninstalls or download changes made while the
        // screen was in the background; before the first successful load there is nothing to
        // redraw.
        if (detailInfo != null)
            showDetail(detailInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
        imageListLayout.recycle();
        bigImageLayout.recycle();
        unregisterDownloadReceiver();
        unregisterPackageReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_install:
            // openApkInstaller gets the saved path and the expected md5; any result other than 3
            // is treated as a bad package, so a toast is shown and the screen returns to
            // download-ready.
            int ret = ApkUtils.openApkInstaller(this, downloadInfo.getFileSavePath(), detailInfo.data.md5);
            if (ret != 3) {
                ToastUtil.showToast(this, "包错误，请重新下载", Toast.LENGTH_SHORT);
                showDownloadReady();
            }
            break;
        case R.id.btn_pause:
            // The pause button also acts as continue. A stopped download with an older version
            // code than the store offers is paused and dialog 0 asks the user. A stopped current
            // download or a failed one resumes. Any other state pauses. When offline, only pausing
            // works; otherwise a toast is shown.
            if (NetworkUtils.isNetworkConnected(DetailActivity.this)
                    || (downloadInfo.getState() != HttpHandler.State.STOPPED
                            && downloadInfo.getState() != HttpHandler.State.FAILURE)) {
                if (downloadInfo.getState() == HttpHandler.State.STOPPED) {
                    if (downloadInfo.getVersionCode() < Integer.parseInt(detailInfo.data.version_code)) {
                        pauseDownload();
                        showMessageDialog(0);
                    } else {
                        resumeDownload();
                    }
                } else if (downloadInfo.getState() == HttpHandler.State.FAILURE) {
                    resumeDownload();
                } else
                    pauseDownload();
            } else {
                ToastUtil.showToastResource(DetailActivity.this, R.string.net_disconnect,
                        Toast.LENGTH_SHORT);
            }
            break;
        case R.id.btn_cancel:
            cancelDownload();
            break;
        case R.id.btn_download:
            if (NetworkUtils.isNetworkConnected(DetailActivity.this)) {
                // Apps whose operation text equals the detail_hand string get the tip dialog
                // instead of a download.
                if (detailInfo.data.operation.trim().equals(getString(R.string.detail_hand))) {
                    showMessageDialog(2);
                } else {
                    resumeOrStartDownload(detailInfo);
                    // The waiting text is set right away, before any download callback reports
                    // progress.
                    percentText.setText(getString(R.string.detail_state_waiting));
                }
            } else {
                ToastUtil.showToastResource(DetailActivity.this, R.string.net_disconnect,
                        Toast.LENGTH_SHORT);
            }
            break;
        case R.id.btn_open:
            ApkUtils.launchPackage(DetailActivity.this, detailInfo.data.package_name);
            break;
        case R.id.btn_update:
            // Prefers the dedicated update link and falls back to the normal link. startDownload
            // replaces downloadInfo with a new record even if one already exists.
            String link = !TextUtils.isEmpty(detailInfo.data.update) ? detailInfo.data.update
                    : detailInfo.data.link;
            startDownload(detailInfo, link);
            break;
        case R.id.btn_uninstall:
            AppManager.uninstallApp(DetailActivity.this, detailInfo.data.package_name);
            break;
        default:
            break;
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper; messages
     * are handled by DetailMessageCallback.
     */
    Handler handler = new Handler(new DetailMessageCallback(this));

    @Override
    public void onBackPressed() {
        // Back first closes the full-size image viewer and restores the focusability that
        // ImageListCallback switched off; this list must cover the same views. Only when the
        // viewer is hidden does Back leave the activity.
        if (bigImageLayout.getVisibility() == View.VISIBLE) {
            bigImageLayout.setVisibility(View.GONE);
            imageListLayout.requestSelectedFocus();
            openButton.setFocusable(true);
            installButton.setFocusable(true);
            uninstallButton.setFocusable(true);
            pauseButton.setFocusable(true);
            cancelButton.setFocusable(true);
            updateButton.setFocusable(true);
            downloadButton.setFocusable(true);
            centerLayout.setFocusable(true);
        } else {
            super.onBackPressed();
        }
    }

    private void registerDownloadReceiver() {
        downloadAddReceiver = new DownloadAddReceiver(this);
        // Listens for the app's own new-download broadcast and passes it to DownloadAddReceiver.
        IntentFilter filter = new IntentFilter("com.qihoo.tvstore.DOWNLOAD_ADD_NEW");
        registerReceiver(downloadAddReceiver, filter);
    }

    private void unregisterDownloadReceiver() {
        try {
            // Unregistering a receiver that was never registered throws; the exception is
            // swallowed, so onDestroy cannot fail here.
            unregisterReceiver(downloadAddReceiver);
        } catch (Exception e) {
        }
    }

    private void registerPackageReceiver() {
        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a "package:" data URI, so the filter needs this scheme to match
        // them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    private void unregisterPackageReceiver() {
        try {
            unregisterReceiver(packageReceiver);
        } catch (Exception e) {
        }
    }

}
