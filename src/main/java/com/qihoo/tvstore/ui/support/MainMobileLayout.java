/*
 * Shows the phone-link area of the main screen: either a list of play records or a connect panel,
 * chosen by whether any records exist. During construction it inflates a horizontal scroll view,
 * centres it, and fills it from the PlayRecordManager records and the RemoteCommandManager
 * connection state. setRecords can later push new data through the same path, and updateVisibility
 * then keeps exactly one of the two child views visible.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.play.PlayRecordInfo;
import com.qihoo.tvstore.play.PlayRecordManager;

import java.util.List;

public class MainMobileLayout extends RelativeLayout {
	private final static String TAG = MainMobileLayout.class.getSimpleName();

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Id handed to both child views as the target when focus moves up.
	 */
	private int focusUpId;
	private HorizontalScrollView scrollView;
	private RelativeLayout rootLayout;
	private MainMobileOneConnectView connectView;
	private MainMobileOneListView listView;
	private boolean hasRecords;
	private boolean connected;
	private String deviceName;
	private List<PlayRecordInfo> records;

	private RemoteCommandManager remoteCommandManager;
	private PlayRecordManager playRecordManager;

	public MainMobileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		remoteCommandManager = RemoteCommandManager.getInstance(context);
		playRecordManager = PlayRecordManager.getInstance();
		inflater = LayoutInflater.from(context);
		scrollView = (HorizontalScrollView) inflater.inflate(
				R.layout.main_mobile_layout, null);
		rootLayout = (RelativeLayout) scrollView.findViewById(R.id.lay_root);
		connectView = (MainMobileOneConnectView) scrollView
				.findViewById(R.id.lay_mobile_connect);
		listView = (MainMobileOneListView) scrollView
				.findViewById(R.id.lay_mobile_list);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The inflated scroll view was created without a parent, so it is attached here with its
		// own wrap-content params, centred horizontally.
		addView(scrollView, layoutParams);
		records = playRecordManager.getRecords();
		// The manager's lastMessage is what the connect panel receives as the device name.
		setRecords(records, remoteCommandManager.connected,
				remoteCommandManager.lastMessage);
	}

	public void setRecords(List<PlayRecordInfo> records, boolean connected,
			String deviceName) {
		this.records = records;
		this.connected = connected;
		// A null list and an empty list both count as no records, e.g. an empty list leaves
		// hasRecords false and never reaches listView.setRecords.
		if (records != null && records.size() > 0) {
			hasRecords = true;
			listView.setRecords(records, connected, focusUpId);
		} else {
			hasRecords = false;
		}
		// Stored before updateVisibility because the connect branch reads it.
		this.deviceName = deviceName;
		updateVisibility();
	}

	private void updateVisibility() {
		if (hasRecords) {
			listView.setVisibility(View.VISIBLE);
			connectView.setVisibility(View.GONE);
		} else {
			// Focus-up and connection state are pushed to the connect panel only when it is the
			// one about to be shown.
			connectView.setNextFocusUp(focusUpId);
			connectView.setConnected(connected, deviceName);
			listView.setVisibility(View.GONE);
			connectView.setVisibility(View.VISIBLE);
		}
	}
}
