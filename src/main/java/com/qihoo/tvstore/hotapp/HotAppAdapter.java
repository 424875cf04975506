/*
 * Grid adapter for a list of app entries: each row shows an icon, name, category and download
 * state, and a click opens a dialog chosen by the app's state. getView binds an AppItemHolder per
 * row and attaches listeners that call back into this adapter. onItemClick then picks an open
 * dialog for installed packages, an install dialog for apps with no download record, or
 * handleTaskState for an existing download. The listener classes use the package-private fields
 * directly: downloadManager for the actions, and updateDialog or taskDialog for dismissal. Each of
 * those two fields holds only the most recently created dialog.
 */
package com.qihoo.tvstore.hotapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.dialog.InstallFactoryDialog;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.info.CategoryItem;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.seldefen.lib.config.AppInfo;
import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.callback.HttpCallback;

public class HotAppAdapter extends FocusGridAdapter<CategoryItem> {

    private ImageLoader imageLoader;
    DownloadManager downloadManager;
    /**
     * Replaced each time an install dialog is created; ConfirmInstallListener dismisses whichever
     * dialog is stored here at click time.
     */
    InstallFactoryDialog updateDialog;
    /**
     * Shared by the open dialog and all task-state dialogs; every new dialog overwrites the
     * previous reference, and the listener classes dismiss through it.
     */
    BaseFactoryDialog taskDialog;
    private DisplayOptions listBitmapConfig;
    private DisplayOptions dialogBitmapConfig;

    /**
     * Fetches the image loader and download manager once from the context; getView and the click
     * handlers look up download records by appid through this manager.
     */
    public HotAppAdapter(Context context, int columns_num, MyCustomGridView gridView, List<CategoryItem> items) {
        super(context, columns_num, gridView, items);
        imageLoader = CacheManager.getCache(context);
        downloadManager = DownloadService.getDownloadManager(context);
        listBitmapConfig = new DisplayOptions();
        listBitmapConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
        listBitmapConfig.setFailedDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));

        dialogBitmapConfig = new DisplayOptions();
        dialogBitmapConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
        dialogBitmapConfig.setFailedDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItem item = items.get(position);
        AppItemHolder holder;
        // A new row inflates the layout and caches its child views in a new holder, while a
        // recycled row reuses the holder found on its tags.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hotapp_item, parent, false);
            holder = new AppItemHolder(this);
            holder.itemView = convertView;
            holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.rel_focus);
            holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rel_bg);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_name);
            holder.categoryView = (TextView) convertView.findViewById(R.id.text_cate);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            holder.statusView = (TextView) convertView.findViewById(R.id.text_state);
        } else {
            // Reached through the button layout's tag, which the lines below set to the same
            // holder as the row view's tag.
            holder = (AppItemHolder) ((AppItemHolder) convertView.getTag()).buttonLayout.getTag();
        }
        // Both the row and its button layout carry the holder, because the focus and click
        // listeners receive the button layout and read the holder from its tag.
        convertView.setTag(holder);
        holder.buttonLayout.setTag(holder);
        holder.setCategoryItem(item);
        imageLoader.display(holder.iconView, item.logo, listBitmapConfig);
        holder.titleView.setText(item.name);
        holder.categoryView.setText(item.cate);

        // Looked up by appid; null when the manager has no download for this app.
        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(item.appid);
        holder.setDownloadInfo(downloadInfo);
        holder.refreshState(1);
        if (downloadInfo != null) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                // Bind the running download's callback to this row so progress updates reach it
                HttpCallback<File> callback = handler.getCallback();
                // If the handler's callback is the download package's wrapper, its inner callback
                // is swapped for this package's DownloadCallback unless it already is one, so
                // events reach a row-refreshing callback.
                if (callback instanceof com.qihoo.tvstore.download.DownloadCallback) {
                    com.qihoo.tvstore.download.DownloadCallback innerCallback = (com.qihoo.tvstore.download.DownloadCallback) callback;
                    if (innerCallback.getCallback() == null || !(innerCallback.getCallback() instanceof DownloadCallback)) {
                        innerCallback.setCallback(new DownloadCallback());
                    }
                }
                // Each bind puts a new weak reference to the current holder on the handler's
                // callback; being weak, it does not keep discarded row views alive.
                callback.setUserData(new WeakReference<AppItemHolder>(holder));
            }
        }
        // The focus and click listeners hold only the adapter and read the row from the view's tag
        // and id when the event fires.
        holder.buttonLayout.setOnKeyListener(new ItemKeyListener(this));
        holder.buttonLayout.setOnFocusChangeListener(new FocusHighlightListener(this));
        holder.buttonLayout.setOnClickListener(new ItemClickListener(this));
        // The id is the row position: ItemClickListener passes it to onItemClick as the index into
        // items, and the focus listener hands it to the grid as the next selection.
        holder.buttonLayout.setId(position);
        return convertView;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public View getFocusedView(View currentView) {
        return currentView;
    }

    @Override
    public View getUnfocusedView(View currentView) {
        return currentView;
    }

    @Override
    public void onItemClick(View v, int position) {
        CategoryItem item = items.get(position);
        AppItemHolder holder = (AppItemHolder) v.getTag();
        // A row whose download is in the INSTALL state ignores clicks.
        if (holder != null && holder.downloadInfo != null && holder.downloadInfo.getState() == HttpHandler.State.INSTALL) return;
        // The installed-package check comes before any download lookup, so an installed app gets
        // the open dialog even if a download record exists.
        if (ApkUtils.isPackageInstalled(context, item.package_name)) {
            taskDialog = new BaseFactoryDialog(context);
            taskDialog.desc1.setText(context.getString(R.string.open_arg, item.name));
            taskDialog.tipImage.setVisibility(View.GONE);
            taskDialog.desc2.setVisibility(View.GONE);
            taskDialog.desc3.setVisibility(View.GONE);
            taskDialog.leftButton.setText(context.getString(R.string.open_now));
            taskDialog.leftButton.setPadding(50, 0, 50, 0);
            taskDialog.rightButton.setText(context.getString(R.string.back));
            taskDialog.rightButton.setPadding(50, 0, 50, 0);
            taskDialog.leftButton.setOnClickListener(new OpenAppListener(this, item));
            taskDialog.rightButton.setOnClickListener(new DismissListener(this));
            taskDialog.show();

        } else {
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(item.appid);
            // No download record: show the install dialog, whose download button starts the
            // download through ConfirmInstallListener.
            if (downloadInfo == null) {
                updateDialog = new InstallFactoryDialog(context);
                imageLoader.display(updateDialog.iconImage, item.logo, dialogBitmapConfig);
                updateDialog.nameText.setText(item.name);
                updateDialog.operateText.setText(item.operation);
                updateDialog.downloadsText.setText(context.getString(R.string.detail_app_downloads, item.downloads));
                // item.size must parse as a long and is divided by 1024 before formatting, so
                // "2097152" becomes 2048; a non-numeric size throws NumberFormatException out of
                // this click.
                String sizeString = CommonParams.formatSize(Long.parseLong(item.size) / 1024);
                updateDialog.sizeText.setText(context.getString(R.string.detail_app_size, sizeString));
                updateDialog.versionText.setText(context.getString(R.string.detail_app_version, item.version));
                updateDialog.uptimeText.setText(context.getString(R.string.detail_app_uptime, item.uptime));
                updateDialog.introText.setText(item.intr);
                updateDialog.show();
                updateDialog.downloadButton.requestFocus();
                // The listener captures the clicked row's holder so the new download is bound to
                // that row.
                updateDialog.downloadButton.setOnClickListener(new ConfirmInstallListener(this, item, holder));
            } else {
                // The record is put on the holder first because handleTaskState reads it from the
                // holder, not from an argument.
                holder.setDownloadInfo(downloadInfo);
                handleTaskState(holder);
            }
        }
    }

    void startDownload(CategoryItem item, AppItemHolder holder) {
        // The size string is parsed as the file length to choose a download directory; a null or
        // empty directory means none was chosen and nothing happens.
        long fileLength = Long.parseLong(item.size);
        String downloadDir = downloadManager.selectDownloadDir(fileLength);
        if (!TextUtils.isEmpty(downloadDir)) {
            // The md5 of the link plus ".apk_temporary" is appended directly to the directory
            // string, so the directory must already end with a separator.
            String downloadFileUri = downloadDir + CommonParams.md5(item.link) + ".apk_temporary";
            // Any exception in this block is swallowed, leaving the holder as it was.
            try {
                int versionCode = 0;
                // A missing or non-numeric version_code falls back to 0.
                if (item.version_code != null && CommonParams.isNumeric(item.version_code)) {
                    versionCode = Integer.parseInt(item.version_code);
                }
                // Extra parameters are joined with a leading "&", so item.link must already carry
                // a query string.
                String appLinkUrl = item.link + "&from=local&" + CommonParams.getCommonParams(context) + "&channel=" + AppInfo.getCid(context) + "&localchannel=" + AppInfo.getAssetCid(context);
                DownloadCallback downloadCallback = new DownloadCallback();
                DownloadInfo downloadInfo = downloadManager.addDownload(appLinkUrl, item.name, downloadFileUri, item.appid, item.package_name, item.logo, item.cate, item.md5, versionCode, true, true, true, downloadCallback);
                // The row reference is set only after addDownload returns; events fired before
                // that find userData null and are skipped by updateHolder.
                downloadCallback.setUserData(new WeakReference<AppItemHolder>(holder));
                holder.setDownloadInfo(downloadInfo);
                holder.setCategoryItem(item);
                holder.refreshState(1);
            } catch (Exception e) {
            }
        }
    }

    private void handleTaskState(AppItemHolder holder) {
        DownloadInfo downloadInfo = holder.downloadInfo;
        if (downloadInfo == null) {
            return;
        }
        // Active states get pause and remove buttons, stopped or failed get continue and remove,
        // and SUCCESS gets install and remove; any other state shows no dialog.
        HttpHandler.State state = downloadInfo.getState();
        switch (state) {
            case WAITING:
            case STARTED:
            case LOADING:
                taskDialog = new BaseFactoryDialog(context);
                taskDialog.desc1.setText(context.getString(R.string.download_loading, downloadInfo.getFileName()));
                taskDialog.tipImage.setVisibility(View.GONE);
                taskDialog.desc2.setVisibility(View.GONE);
                taskDialog.desc3.setVisibility(View.GONE);
                taskDialog.leftButton.setText(context.getString(R.string.pause));
                taskDialog.leftButton.setPadding(50, 0, 50, 0);
                taskDialog.rightButton.setText(context.getString(R.string.remove_task));
                taskDialog.rightButton.setPadding(50, 0, 50, 0);
                taskDialog.leftButton.setOnClickListener(new PauseTaskListener(this, downloadInfo, holder));
                taskDialog.rightButton.setOnClickListener(new RemoveActiveTaskListener(this, downloadInfo));
                taskDialog.show();
                break;
            case STOPPED:
            case FAILURE:
                taskDialog = new BaseFactoryDialog(context);
                taskDialog.tipImage.setVisibility(View.GONE);
                taskDialog.desc2.setVisibility(View.GONE);
                taskDialog.desc3.setVisibility(View.GONE);
                // FAILURE and STOPPED differ only in the message; both resume through
                // ResumeTaskListener.
                String stringText = state == HttpHandler.State.FAILURE ? context.getString(R.string.download_failure, downloadInfo.getFileName()) : context.getString(R.string.download_stoped, downloadInfo.getFileName());
                taskDialog.desc1.setText(stringText);
                taskDialog.leftButton.setText(context.getString(R.string.continuing));
                taskDialog.leftButton.setPadding(50, 0, 50, 0);
                taskDialog.rightButton.setText(context.getString(R.string.remove_task));
                taskDialog.rightButton.setPadding(50, 0, 50, 0);
                taskDialog.leftButton.setOnClickListener(new ResumeTaskListener(this, holder, downloadInfo));
                taskDialog.rightButton.setOnClickListener(new RemoveFailedTaskListener(this, downloadInfo));
                taskDialog.show();
                break;
            case SUCCESS:
                taskDialog = new BaseFactoryDialog(context);
                taskDialog.tipImage.setVisibility(View.GONE);
                taskDialog.desc2.setVisibility(View.GONE);
                taskDialog.desc3.setVisibility(View.GONE);
                taskDialog.desc1.setText(context.getString(R.string.download_install, downloadInfo.getFileName()));
                taskDialog.leftButton.setText(context.getString(R.string.install_click));
                taskDialog.leftButton.setPadding(50, 0, 50, 0);
                taskDialog.rightButton.setText(context.getString(R.string.remove_task));
                taskDialog.rightButton.setPadding(50, 0, 50, 0);
                // The install button goes to RetryTaskListener, which opens the installer for the
                // saved file.
                taskDialog.leftButton.setOnClickListener(new RetryTaskListener(this, downloadInfo, holder));
                taskDialog.rightButton.setOnClickListener(new RemoveCompletedTaskListener(this, downloadInfo));
                taskDialog.show();
                break;
            default:
                break;
        }
    }

}
