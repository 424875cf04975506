/*
 * Shows a network-status icon, a tip counting active or unfinished downloads and a tip counting
 * available app updates, and opens the download manager or the update screen when a tip is
 * clicked. init inflates the layout, wires the click and focus listeners on both tips and fills
 * the tips from the current download and update counts. Each constructor builds four receiver
 * objects, each of which is handed this view. They are registered for connectivity, Wi-Fi signal,
 * download-count and update-count broadcasts while the view is attached and unregistered on
 * detach.
 */
package com.qihoo.tvstore.ui.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.download.DownloadManager;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.downloadmanager.ui.DownloadManagerActivity;
import com.qihoo.tvstore.app.ActivityStack;
import com.qihoo.tvstore.updateapp.AppUpdateManager;
import com.qihoo.tvstore.updateapp.ui.UpdateAppActivity;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.util.ToastUtil;

//网络状态图标、下载提示、升级提示控件
public class NetView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Built in both constructors before init; like the other three receivers, it is registered
     * only between attach and detach.
     */
    final BroadcastReceiver connectivityReceiver;
    /**
     * When true, a tip that gains focus has its down-focus target set in onFocusChange; off by
     * default.
     */
    private boolean focusDownEnabled;
    /**
     * View id for that down target; 0 means MainTabLayout.tabIndex is used instead.
     */
    private int nextFocusId;

    private LayoutInflater inflater;
    private Context context;
    private ActivityStack appStack;
    private RelativeLayout contentView;
    private ImageView netImage;
    private TextView updateNumText;
    private TextView downloadNumText;
    private TextView downloadTextView;
    private LinearLayout updateLayout;
    private LinearLayout downloadLayout;
    private BroadcastReceiver updateReceiver;
    final BroadcastReceiver downloadReceiver;
    private BroadcastReceiver rssiReceiver;
    /**
     * Source of the loading, unfinished and task counts shown or checked here.
     */
    private DownloadManager downloadService;
    public NetView(final Context context) {
        super(context);
        this.nextFocusId = 0;
        this.focusDownEnabled = false;
        this.connectivityReceiver = new NetChangeReceiver(this);
        this.rssiReceiver = new NetStateReceiver(this);
        this.downloadReceiver = new DownloadReceiver(this);
        this.updateReceiver = new UpdateReceiver(this);
        this.init(context);
    }

    public NetView(final Context context, final AttributeSet set) {
        super(context, set);
        this.nextFocusId = 0;
        this.focusDownEnabled = false;
        this.connectivityReceiver = new NetChangeReceiver(this);
        this.rssiReceiver = new NetStateReceiver(this);
        this.downloadReceiver = new DownloadReceiver(this);
        this.updateReceiver = new UpdateReceiver(this);
        this.init(context);
    }

    private void init(final Context context) {
        this.context = context;
        this.downloadService = DownloadService.getDownloadManager(context);
        this.appStack = ActivityStack.getInstance();
        this.inflater = LayoutInflater.from(context);
        // inflate with a root attaches the layout to this view and returns the root, so
        // contentView is this NetView itself and the lookups below search its children.
        this.contentView = (RelativeLayout)this.inflater.inflate(R.layout.net_view, this);
        this.netImage = (ImageView)this.contentView.findViewById(R.id.image_net);
        this.downloadLayout = (LinearLayout)this.contentView.findViewById(R.id.lay_download);
        this.updateLayout = (LinearLayout)this.contentView.findViewById(R.id.lay_update);
        this.downloadNumText = (TextView)this.contentView.findViewById(R.id.text_download_num);
        this.updateNumText = (TextView)this.contentView.findViewById(R.id.text_update_num);
        this.downloadTextView = (TextView)this.contentView.findViewById(R.id.text_download);
        if (this.downloadLayout != null) {
            this.downloadLayout.setOnClickListener(this);
        }
        this.updateLayout.setOnClickListener(this);
        this.downloadLayout.setOnFocusChangeListener(this);
        this.updateLayout.setOnFocusChangeListener(this);
        // Tips start from the current counts instead of waiting for the first broadcast.
        this.updateDownloadTip(this.downloadService.getLoadingCount(), this.downloadService.getUndoneCount());
        this.updateUpdateTip(AppUpdateManager.getInstance(context).getUpdateCount());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on the context given at construction; unregisterReceivers uses the same
        // context, which Context.unregisterReceiver requires.
        this.context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        this.context.registerReceiver(this.rssiReceiver, new IntentFilter("android.net.wifi.RSSI_CHANGED"));
        this.context.registerReceiver(this.downloadReceiver, new IntentFilter("com.qihoo.tvstore.DOWNLOAD_NUM"));
        this.context.registerReceiver(this.updateReceiver, new IntentFilter("com.qihoo.tvstore.UPDATEAPP_NUM"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.unregisterReceivers();
    }

    /**
     * Precondition: all four receivers are registered, as they are after onAttachedToWindow.
     * Context.unregisterReceiver throws IllegalArgumentException otherwise, which also holds when
     * onDetachedFromWindow follows a direct call.
     */
    public void unregisterReceivers() {
        this.context.unregisterReceiver(this.rssiReceiver);
        this.context.unregisterReceiver(this.connectivityReceiver);
        this.context.unregisterReceiver(this.downloadReceiver);
        this.context.unregisterReceiver(this.updateReceiver);
    }

    /**
     * Wi-Fi shows the Wi-Fi icon, any other connection the wired icon, and no connection the
     * disconnected icon.
     */
    final void updateNetIcon() {
        if (NetworkUtils.isNetworkConnected(this.context)) {
            if (NetworkUtils.isWifiConnected(this.context)) {
                this.getSignalLevel();
                this.netImage.setBackgroundResource(R.drawable.main_net_wifi);
            }
            else {
                this.netImage.setBackgroundResource(R.drawable.main_net_eth);
            }
        }
        else {
            this.netImage.setBackgroundResource(R.drawable.main_net_disconect);
        }
    }

    /**
     * Maps the current RSSI to one of 5 levels, 0 to 4, with WifiManager.calculateSignalLevel;
     * returns 0 when there is no connection info or no BSSID.
     */
    final int getSignalLevel() {
        int calculateSignalLevel = 0;
        final WifiInfo connectionInfo = ((WifiManager)this.context.getSystemService("wifi")).getConnectionInfo();
        if (connectionInfo != null && connectionInfo.getBSSID() != null) {
            calculateSignalLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
            connectionInfo.getLinkSpeed();
            connectionInfo.getSSID();
        }
        return calculateSignalLevel;
    }

    /**
     * Active downloads take priority over unfinished ones. The download area is hidden with
     * INVISIBLE, so it keeps its space.
     */
    final void updateDownloadTip(final int numToDownload, final int undoneCount){
        // Example: (2, 3) shows the downloading label with 2 in the first color; (0, 3) shows the
        // unfinished label with 3 in the second color; (0, 0) hides the area.
        if (numToDownload > 0) {
            this.downloadTextView.setText(this.context.getString(R.string.main_tip_download));
            this.downloadNumText.setText(String.valueOf(numToDownload));
            this.downloadNumText.setTextColor(this.context.getResources().getColor(R.color.color_a4e222));
            this.downloadLayout.setVisibility(View.VISIBLE);
        }
        else if (undoneCount > 0) {
            this.downloadTextView.setText(this.context.getString(R.string.main_tip_undone));
            this.downloadNumText.setText(String.valueOf(undoneCount));
            this.downloadNumText.setTextColor(this.context.getResources().getColor(R.color.color_7dffff));
            this.downloadLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.downloadLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zero or a negative count hides the tip with GONE, so unlike the download tip the update
     * area gives up its space.
     */
    final void updateUpdateTip(int size) {
        if (size > 0) {
            this.updateNumText.setText(String.valueOf(size));
            this.updateLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.updateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.lay_download: {
                if (this.appStack.getTop().getClass().getSimpleName().equals("DownloadManagerActivity")) {
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(this.context)) {
                    ToastUtil.showToastResource(this.context, R.string.net_disconnect, 0);
                    return;
                }
                if (DownloadService.getDownloadManager(this.context).getTaskCount() > 0) {
                    intent.setClass(this.context, DownloadManagerActivity.class);
                }
                else {
                    ToastUtil.showToastResource(this.context, R.string.no_download_task, 0);
                    return;
                }
                break;
            }
            case R.id.lay_update: {
                if (this.appStack.getTop().getClass().getSimpleName().equals("UpdateAppActivity")) {
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(this.context)) {
                    ToastUtil.showToastResource(this.context, R.string.net_disconnect, 0);
                    return;
                }
                intent.setClass(this.context, UpdateAppActivity.class);
                break;
            }
            default: {
                break;
            }
        }
        try {
            this.context.startActivity(intent);
        }
        catch (Exception ex) {}
    }

    /**
     * Takes effect the next time a tip gains focus.
     */
    public void setFocusDownEnabled(final boolean focusDownEnabled) {
        this.focusDownEnabled = focusDownEnabled;
    }

    public void setNextFocusId(final int nextFocusId) {
        this.nextFocusId = nextFocusId;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (this.focusDownEnabled & hasFocus) {
            if (this.nextFocusId == 0) {
                view.setNextFocusDownId(MainTabLayout.tabIndex);
            }
            else {
                view.setNextFocusDownId(this.nextFocusId);
            }
        }
    }


}
