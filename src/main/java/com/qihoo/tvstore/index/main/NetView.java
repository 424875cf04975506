/*
 * Download shortcut on the main screen: it shows how many downloads are running or unfinished and
 * opens the download manager when clicked. init reads both counts from the DownloadService manager
 * once. While the view is attached, a receiver for the "com.qihoo.tvstore.DOWNLOAD_NUM" broadcast
 * passes new counts to updateDownloadTip. A click checks the top activity, the network and the
 * task count before starting DownloadManagerActivity. When enabled, focus enlarges the entry and
 * points its down key at the tab layout's default target.
 */
package com.qihoo.tvstore.index.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.app.ActivityStack;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.download.DownloadTaskManager;
import com.qihoo.tvstore.downloadmanager.ui.DownloadManagerActivity;
import com.qihoo.tvstore.utils.AnimUtils;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.utils.ToastUtils;
import com.qihoo.tvstore.utils.ViewUtils;

public class NetView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
	private static final String TAG = NetView.class.getSimpleName();
	private RelativeLayout rootLayout;
	private LayoutInflater inflater;
	private LinearLayout downloadLayout;
	private Context context;
	private TextView downloadNumText;
	private TextView downloadLabel;
	private DownloadTaskManager downloadService;
	private ActivityStack activityStack;
	
	public NetView(Context context) {
		super(context);
		init(context);
	}

	public NetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		downloadService = DownloadService.getManager(context);
		activityStack = ActivityStack.getInstance();
		inflater = LayoutInflater.from(context);
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.net_view, this);

		downloadLayout = (LinearLayout) rootLayout.findViewById(R.id.lay_download);
		downloadNumText = (TextView) rootLayout.findViewById(R.id.text_download_num);
		downloadLabel = (TextView) rootLayout.findViewById(R.id.text_download);
		if (downloadLayout != null) {
			downloadLayout.setOnClickListener(this);
			downloadLayout.setOnFocusChangeListener(this);
		}
		Drawable drawable = ViewUtils.getSelectorDrawable(context, R.drawable.main_download_focus,
				R.drawable.main_download_normal);
		// The selector drawable switches between the focus image and the normal image as the
		// entry's state changes.
		downloadLayout.setBackgroundDrawable(drawable);
		
		updateDownloadTip(downloadService.getDownloadingCount(), downloadService.getUndoneCount());//在初始化的时候就修改了可见性
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration happens on each attach and is paired with the unregister on detach.
		context.registerReceiver(downloadNumReceiver, new IntentFilter("com.qihoo.tvstore.DOWNLOAD_NUM"));
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterDownloadReceiver();
	}
	
	public void unregisterDownloadReceiver() {
		// Android throws IllegalArgumentException when the receiver is not registered, so this
		// succeeds only once per attach; detach already calls it.
		context.unregisterReceiver(downloadNumReceiver);
	}
	
	/**收到下载了事件，更新下载数*/
	final BroadcastReceiver downloadNumReceiver = new DownloadNumReceiver(this);

	/**更新下载数及未完成数的提示，都为0时隐藏*/
	final void updateDownloadTip(int tasks, int undoneTasks) {
		// Running downloads take priority. With 3 running and 5 unfinished, the downloading label
		// shows "3". The unfinished label and count appear only when none are running.
		if (tasks > 0) {
			downloadLabel.setText(context.getString(R.string.main_tip_download));
			downloadNumText.setText(String.valueOf(tasks));
			downloadNumText.setTextColor(context.getResources().getColor(R.color.color_a4e222));
			downloadLayout.setVisibility(View.VISIBLE);
		} else if (undoneTasks > 0) {
			downloadLabel.setText(context.getString(R.string.main_tip_undone));
			downloadNumText.setText(String.valueOf(undoneTasks));
			downloadNumText.setTextColor(context.getResources().getColor(R.color.color_7dffff));
			downloadLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the entry's space, so nearby views do not move when both counts
			// reach zero.
			downloadLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.lay_download: {
			// The top activity is matched by its simple class name; if it is already the download
			// manager, the click does nothing.
			if (activityStack.getTop().getClass().getSimpleName()
					.equals("DownloadManagerActivity")) {// 本来就在下载管理界面了
				return;
			}

			// Without a network connection, a toast is shown and nothing opens.
			if (!NetworkUtils.isNetworkConnected(context)) {
				ToastUtils.showToastRes(context, R.string.net_disconnect, 0);
				return;
			}

			int download = DownloadService.getManager(context).getTaskCount();
			// With no tasks at all, a toast is shown instead of opening the manager.
			if (download > 0) {
				intent.setClass(context, DownloadManagerActivity.class);
			} else {
				ToastUtils.showToastRes(context, R.string.no_download_task, 0);
				return;
			}
		}
			break;
		}

		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// 启动失败时忽略
		}
	}

	private int nextFocusDownId = 0;

	/**
	 * Focus gain enlarges the entry and sets its down target only while this is true; it starts
	 * false.
	 */
	public void setFocusEnabled(boolean enable) {
		focusEnabled = enable;
	}

	private boolean focusEnabled = false;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A non-short-circuit & on two booleans gives the same result as &&. While disabled, even
		// a focus gain scales the entry to 1.0. A nextFocusDownId of 0 sends down-navigation to
		// MainTabLayout.defaultFocusDownId.
		if (focusEnabled&hasFocus) {
			if (nextFocusDownId == 0) {
				v.setNextFocusDownId(MainTabLayout.defaultFocusDownId);
			} else {
				v.setNextFocusDownId(nextFocusDownId);
			}

			AnimUtils.scale(v, 1.1f, 200);
		} else {
			AnimUtils.scale(v, 1.0f, 200);
		}
	}
}
