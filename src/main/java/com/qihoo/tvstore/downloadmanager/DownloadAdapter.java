/*
 * Backs the download-manager grid. Each row shows an icon, name, description, progress bar and
 * state text for one DownloadInfo, held in a ViewHolder that is tagged on both the row and its
 * focusable layout. While binding, it points the download's HTTP callback at a ProgressCallback
 * that weakly refers to that holder, so download events redraw the row. Clicks go through
 * ItemClickListener to onItemClick, which builds a two-button BaseFactoryDialog chosen by install
 * status and download state. The button listeners then act through the package-visible downloadDao
 * and dialog fields.
 */
package com.qihoo.tvstore.downloadmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.download.DownloadCallback;
import com.qihoo.tvstore.download.DownloadInfo;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.seldefen.lib.http.HttpHandler;
import org.seldefen.lib.http.HttpHandler.State;
import org.seldefen.lib.http.callback.HttpCallback;

public class DownloadAdapter extends FocusGridAdapter<DownloadInfo> {

    /**
     * The focus layout of the most recently clicked row.
     */
    public View currentView;
    /**
     * Download manager obtained from DownloadService; the dialog listeners call it to start,
     * pause, cancel or remove downloads.
     */
    DownloadManager downloadDao;
    /**
     * The dialog now showing. Each click replaces it, and the button listeners and ViewHolder
     * dismiss it through this field.
     */
    BaseFactoryDialog dialog;
    private DisplayOptions displayOptions;
    private ImageLoader imageLoader;

    public DownloadAdapter(Context context, int itemResId, MyCustomGridView gridview, List<DownloadInfo> list) {
        super(context, itemResId, gridview, list);
        imageLoader = CacheManager.getCache(context.getApplicationContext());
        downloadDao = DownloadService.getDownloadManager(context.getApplicationContext());
        displayOptions = new DisplayOptions();
        displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
        displayOptions.setFailureDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        DownloadInfo dInfo = items.get(position);
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.downloadmanager_item, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.itemView = convertView;
            viewHolder.focusLayout = (RelativeLayout) convertView.findViewById(R.id.rel_focus);
            viewHolder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rel_bg);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.cateView = (TextView) convertView.findViewById(R.id.text_cate);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.text_state);
        } else {
            // A recycled row carries the same holder on itself and on its focus layout, both set
            // below, so this unwraps to that holder.
            viewHolder = (ViewHolder) ((ViewHolder) convertView.getTag()).focusLayout.getTag();
        }
        // Both tags are needed: recycling reads the row tag, while the focus and click listeners
        // get the focus layout and read its tag.
        convertView.setTag(viewHolder);
        viewHolder.focusLayout.setTag(viewHolder);
        viewHolder.setInfo(dInfo);
        imageLoader.display(viewHolder.iconView, dInfo.getPackageLogo(), displayOptions);
        viewHolder.nameView.setText(dInfo.getFileName());
        viewHolder.cateView.setText(dInfo.getFileDes());
        // Draws the row from the stored DownloadInfo; code 1 skips the adapter-wide refresh, which
        // only code 3 triggers.
        viewHolder.refreshState(1);
        // A download with no HTTP handler gets no live updates and only shows the state drawn
        // above.
        HttpHandler<File> downloadHandler = dInfo.getHandler();
        if (downloadHandler != null) {
            HttpCallback<File> httpCallback = downloadHandler.getRequestCallback();

            if (httpCallback instanceof DownloadCallback) {
                DownloadCallback dCallback = (DownloadCallback) httpCallback;
                // An existing ProgressCallback is kept; any other inner callback, or none, is
                // replaced with a new one.
                if (dCallback.getCallback() == null || !(dCallback.getCallback() instanceof ProgressCallback))
                    dCallback.setCallback((new ProgressCallback()));
            }
            // The weak reference to the holder is set again on every bind, because recycling
            // changes which holder shows this item.
            httpCallback.setUserData(new WeakReference<ViewHolder>(viewHolder));
        }
        // The listeners go on the focus layout because they read its tag for the holder and its id
        // for the position.
        viewHolder.focusLayout.setOnKeyListener(new KeyListener(this));
        viewHolder.focusLayout.setOnFocusChangeListener(new FocusChangeListener(this));
        viewHolder.focusLayout.setOnClickListener(new ItemClickListener(this));
        // The view id doubles as the item position: ItemClickListener passes it to onItemClick and
        // FocusChangeListener compares it with the selected position.
        viewHolder.focusLayout.setId(position);
        return convertView;
    }

    /**
     * This hook and the two focus hooks return the view unchanged, since binding happens in
     * getView and focus styling in FocusChangeListener.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public View getFocusedView(View convertView) {
        return convertView;
    }

    @Override
    public View getUnfocusedView(View convertView) {
        return convertView;
    }

    /**
     * Remembers the clicked view and opens the action dialog unless the row's download is in
     * INSTALL state; the view is the focus layout, whose tag is the holder.
     */
    @Override
    public void onItemClick(View view, int position) {
        this.currentView = view;
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null || viewHolder.info == null || viewHolder.info.getState() != State.INSTALL)
            bindActions(viewHolder);
    }

    /**
     * Chooses the dialog for the row. An installed package whose version code compares equal gets
     * the open-app dialog and returns before the download state is read; otherwise the state picks
     * the message and the two button listeners.
     */
    private void bindActions(ViewHolder viewHolder) {
        DownloadInfo downloadInfo = viewHolder.info;
        String packageName = downloadInfo.getPackageName();
        if (ApkUtils.isPackageInstalled(context, packageName) && ApkUtils.compareVersionCode(context, packageName, downloadInfo.getVersionCode()) == 0) {
            dialog = new BaseFactoryDialog(context);
            dialog.desc1.setText(context.getString(R.string.open_arg, downloadInfo.getFileName()));
            // Only the message and the two buttons stay visible.
            dialog.tipImage.setVisibility(View.GONE);
            dialog.desc2.setVisibility(View.GONE);
            dialog.desc3.setVisibility(View.GONE);
            dialog.leftButton.setText(context.getString(R.string.open_now));
            dialog.leftButton.setPadding(50, 0, 50, 0);
            dialog.rightButton.setText(context.getString(R.string.back));
            dialog.rightButton.setPadding(50, 0, 50, 0);
            dialog.leftButton.setOnClickListener(new OpenAppListener(this, downloadInfo));
            dialog.rightButton.setOnClickListener(new DismissDialogListener(this));
            dialog.show();
            return;
        }
        State dState = downloadInfo.getState();

        // Each case builds a new dialog and stores it in the dialog field before showing it, so
        // the listeners dismiss that one.
        switch (dState) {
            case WAITING: // 正在下载
            case STARTED:
            case LOADING:
                dialog = new BaseFactoryDialog(context);
                dialog.desc1.setText(context.getString(R.string.download_loading, downloadInfo.getFileName()));
                dialog.tipImage.setVisibility(View.GONE);
                dialog.desc2.setVisibility(View.GONE);
                dialog.desc3.setVisibility(View.GONE);
                dialog.leftButton.setText(context.getString(R.string.pause));
                dialog.leftButton.setPadding(50, 0, 50, 0);
                dialog.rightButton.setText(context.getString(R.string.remove_task));
                dialog.rightButton.setPadding(50, 0, 50, 0);
                // Pause redraws only this row, while remove asks the whole adapter to redraw.
                dialog.leftButton.setOnClickListener(new PauseTaskListener(this, downloadInfo, viewHolder));
                dialog.rightButton.setOnClickListener(new RemoveLoadingListener(this, downloadInfo));
                dialog.show();
                break;
            case STOPPED: // 停止下载或下载失败
            case FAILURE:
                dialog = new BaseFactoryDialog(context);
                dialog.tipImage.setVisibility(View.GONE);
                dialog.desc2.setVisibility(View.GONE);
                dialog.desc3.setVisibility(View.GONE);
                String messageStr = null;
                // FAILURE and STOPPED share both buttons and differ only in the message.
                if (dState == State.FAILURE)
                    messageStr = context.getString(R.string.download_failure, downloadInfo.getFileName());
                else
                    messageStr = context.getString(R.string.download_stoped, downloadInfo.getFileName());
                dialog.desc1.setText(messageStr);
                dialog.leftButton.setText(context.getString(R.string.continuing));
                dialog.leftButton.setPadding(50, 0, 50, 0);
                dialog.rightButton.setText(context.getString(R.string.remove_task));
                dialog.rightButton.setPadding(50, 0, 50, 0);
                dialog.leftButton.setOnClickListener(new ContinueTaskListener(this, viewHolder, downloadInfo));
                dialog.rightButton.setOnClickListener(new RemoveStoppedListener(this, downloadInfo));
                dialog.show();
                break;

            case SUCCESS: // 等待安装
                dialog = new BaseFactoryDialog(context);
                dialog.tipImage.setVisibility(View.GONE);
                dialog.desc2.setVisibility(View.GONE);
                dialog.desc3.setVisibility(View.GONE);
                dialog.desc1.setText(context.getString(R.string.download_install, downloadInfo.getFileName()));
                dialog.leftButton.setText(context.getString(R.string.install_click));
                dialog.leftButton.setPadding(50, 0, 50, 0);
                dialog.rightButton.setText(context.getString(R.string.remove_task));
                dialog.rightButton.setPadding(50, 0, 50, 0);
                // The install listener gets the holder so it can mark the row failed when the
                // installer helper returns anything but 3.
                dialog.leftButton.setOnClickListener(new InstallClickListener(this, downloadInfo, viewHolder));
                dialog.rightButton.setOnClickListener(new RemoveInstalledListener(this, downloadInfo));
                dialog.show();
                break;

            // INSTALL and any other state open no dialog; onItemClick already filters out INSTALL.
            default:
                break;
        }
    }
}
