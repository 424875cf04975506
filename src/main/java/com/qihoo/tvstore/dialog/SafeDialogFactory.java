/*
 * Activity shown as a dialog that offers to download an APK and then install it. onCreate reads
 * the "url" and "path" extras, finds the widgets and sets the left button up for downloading,
 * while the right one cancels. startDownload swaps the guide area for the progress area and sends
 * a GET to url. verifyOrDownload takes a SafeRecommInfo: when the file at path matches its MD5 it
 * opens the installer, otherwise it deletes the file and downloads the info's link to that path.
 * The listener and callback classes all receive this activity and work on its public views.
 */
package com.qihoo.tvstore.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.info.SafeRecommInfo;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ViewUtils;
import com.qihoo.tvstore.tools.ApkUtils;

import java.io.File;

import org.seldefen.lib.HttpUtils;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.client.HttpRequest;

public class SafeDialogFactory extends BaseActivity {

    public Button leftButton;
    public Button rightButton;

    public ProgressBar progressBar;
    public TextView progressText;
    public LinearLayout progressLayout;

    public TextView descText1;
    public TextView descText2;
    public TextView descText3;

    public ImageView tipImage;

    public RelativeLayout midLayout;
    public RelativeLayout guideLayout;

    public LayoutInflater layoutInflater;
    private HttpUtils downloader;
    HttpHandler<File> downloadTask;
    private String url;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_safe_factory);
        ViewUtils.setupRootView(findViewById(R.id.upgrade_root_view));
        downloader = new HttpUtils();// 新建一个downloader
        // A failure while reading the extras is swallowed, leaving url and path null.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                url = intent.getStringExtra("url");
                path = intent.getStringExtra("path");
            }
        } catch (Exception e) {
        }

        // Views are looked up before updateButtons, which reads the buttons' visibility through
        // these fields.
        initViews();

        // 初始化所有按钮并显示控件
        updateButtons();
    }

    private void initViews() {
        layoutInflater = this.getLayoutInflater();

        descText1 = (TextView) findViewById(R.id.text_des1);
        descText2 = (TextView) findViewById(R.id.text_des2);
        descText3 = (TextView) findViewById(R.id.text_des3);

        tipImage = (ImageView) findViewById(R.id.image_tip);

        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        ViewUtils.setupButton(SafeDialogFactory.this, leftButton);
        ViewUtils.setupButton(SafeDialogFactory.this, rightButton);

        // Focus starts on the left button; updateButtons may hand it to the right one instead.
        leftButton.requestFocus();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressText = (TextView) findViewById(R.id.progressbar_textview);
        progressLayout = (LinearLayout) findViewById(R.id.progressbar_layout);

        midLayout = (RelativeLayout) findViewById(R.id.mid_relativelayout);
        guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
        // 默认事件
        rightButton.setOnClickListener(new CancelClickListener(this));// 取消按钮

    }

    /**
     * 默认显示
     */
    public void updateButtons() {
        // Visibility 0 is View.VISIBLE. A visible left button becomes the download button, with
        // the guide shown and the progress area hidden. If only the right button is visible it
        // just takes focus. Exceptions are logged, not thrown.
        try {
            // 显示主信息和右边的取消按钮
            if (leftButton.getVisibility() == 0) {
                leftButton.setText(R.string.download_now);
                rightButton.setText(R.string.cancel);
                guideLayout.setVisibility(View.VISIBLE);
                midLayout.setVisibility(View.GONE);
                // 下载按钮
                leftButton.setText(R.string.download_now);
                leftButton.setOnClickListener(new DownloadClickListener(this));
                leftButton.requestFocus();
            } else if (rightButton.getVisibility() == 0) {
                rightButton.requestFocus();
            }
        } catch (Exception e) {
            Log.e("DialogFactory", "", e);
        }
    }

    /**
     * 显示进度区域并请求url
     */
    final void startDownload() {
        // The progress area replaces the guide.
        midLayout.setVisibility(View.VISIBLE);
        guideLayout.setVisibility(View.GONE);
        midLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps descText3's space, so the progress area does not shift.
        descText3.setVisibility(View.INVISIBLE);
        // The label starts at "0%": "%s" prints the number and "%%" prints a literal percent sign.
        progressText.setText(String.format("%s%%", 0));
        // Progress and the result of the GET are handed to DownloadProgressCallback, which holds
        // this activity.
        downloader.send(HttpRequest.HttpMethod.GET, url, new DownloadProgressCallback(this));
        // A hidden button cannot be clicked or focused, so the same request cannot be sent again
        // from it.
        leftButton.setVisibility(View.GONE);
    }

    /**
     * 重新确认md5，安装或者下载
     * @param safeRecommInfo
     */
    final void verifyOrDownload(SafeRecommInfo safeRecommInfo) {
        // 检查文件md5
        final File appFile = new File(path);
        // A missing file skips the checks and goes straight to the download below.
        if (appFile.exists()) {
            String md5 = CommonParams.fileMd5(appFile);
            // equalsIgnoreCase lets upper-case and lower-case hex digests match.
            if (md5.equalsIgnoreCase(safeRecommInfo.data.md5)) {
                // 可以安装
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(R.string.install_new);
                progressBar.setProgress(100);
                progressText.setText(String.format("%s%%", 100));

                leftButton.setOnClickListener(new InstallClickListener(this));

                // 自动开始安装
                ApkUtils.openApkInstaller(this,path, null);
                // The activity finishes and returns once the installer is opened, so a file that
                // already matches is never downloaded again.
                finish();
                return;
            }
            // A file whose digest differs is deleted so the download below writes a fresh copy to
            // the same path.
            appFile.delete();
        }

        // 下载
        downloadTask = downloader.download(safeRecommInfo.data.link, path, true, new DownloadTaskCallback(this, safeRecommInfo));
        // downloadTask keeps the handle returned by download. The left button is hidden so it
        // cannot start a second download to the same path.
        leftButton.setVisibility(View.GONE);
    }

}
