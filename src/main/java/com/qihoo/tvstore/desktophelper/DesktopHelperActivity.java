/*
 * Desktop helper screen with a row of tool buttons (USB disk, clear, optimize, reboot) above two
 * rows of app tiles. onResume fetches apps from AppSortProvider each time, and showItems rebuilds
 * both rows. It puts a fixed entry tile first in the top row and an all-apps tile first in the
 * bottom row, then up to five apps in each. lastFocusIndex and firstLoad decide where focus lands
 * after a rebuild. A MediaStateReceiver is registered in onCreate for media mount and removal
 * broadcasts and unregistered in onDestroy, and updateUsbVisibility shows the USB button only when
 * a found USB path is a listable directory.
 */
package com.qihoo.tvstore.desktophelper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.info.AppInfo;
import com.qihoo.tvstore.videoacceleration.AppSortProvider;
import com.qihoo.tvstore.storage.StorageHelper;
import com.qihoo.tvstore.root.supermode.SuperModeHelper;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.util.DelayUtils;
import com.qihoo.tvstore.utils.ViewUtils;

import java.io.File;
import java.util.List;

public class DesktopHelperActivity extends BaseActivity {

	LinearLayout usbLayout;
	private RelativeLayout topContent;
	private RelativeLayout bottomContent;
	private static final String TAG = DesktopHelperActivity.class
			.getSimpleName();

	private boolean firstLoad = true;
	int lastFocusIndex = 0;

	Context context;
	List<AppInfo> appList;
	String testFilePath;
	private StorageHelper pathHelper;

	public static boolean running = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desktop_helper_layout);
		context = this;
		pathHelper = new StorageHelper(context);
		// The value passed to getAvailableDir is 5242880, which is 5 x 1024 x 1024, and the file
		// name is appended to the returned directory.
		testFilePath = pathHelper.getAvailableDir(Long
				.parseLong("5242880")) + "/360tvsafe.apk";
		initViews();
		DelayUtils.schedule(context, 100);

		mediaReceiver = new MediaStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_CHECKING);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry file: URIs, and a filter without a data scheme would not match
		// them.
		filter.addDataScheme("file");
		registerReceiver(mediaReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The old list is emptied before a fresh one replaces it.
		if (appList != null && !appList.isEmpty()) {
			appList.clear();
		}
		appList = AppSortProvider.getApps(context, 10);
		showItems();
		// The flag is cleared after the first build, so only the first showItems gives the first
		// app tile default focus.
		firstLoad = false;
	}

	private void initViews() {
		usbLayout = (LinearLayout) findViewById(R.id.desktop_helper_u_disk);
		ImageView uDiskButton = (ImageView) findViewById(R.id.desktop_helper_u_disk_btn);
		ImageView clearButton = (ImageView) findViewById(R.id.desktop_helper_clear_btn);
		ImageView optButton = (ImageView) findViewById(R.id.desktop_helper_opt_btn);
		ImageView rebootButton = (ImageView) findViewById(R.id.desktop_helper_reboot_btn);

		uDiskButton.setOnFocusChangeListener(new UsbFocusListener(this));
		uDiskButton.setOnClickListener(new UsbClickListener(this));
		updateUsbVisibility(usbLayout);
		clearButton.setOnFocusChangeListener(new ClearFocusListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		optButton.setOnFocusChangeListener(new OptFocusListener(this));
		optButton.setOnClickListener(new OptClickListener(this));
		rebootButton.setOnFocusChangeListener(new RebootFocusListener(this));
		rebootButton.setOnClickListener(new RebootClickListener(this));

		topContent = (RelativeLayout) findViewById(R.id.desktop_often_item_content_top);
		bottomContent = (RelativeLayout) findViewById(R.id.desktop_often_item_content_bottom);
		ViewUtils.adjustLayout(findViewById(R.id.desktop_root));
	}

	private void showItems() {
		// Every resume rebuilds both rows from scratch.
		if (topContent != null && topContent.getChildCount() > 0) {
			topContent.removeAllViews();
		}
		if (bottomContent != null && bottomContent.getChildCount() > 0) {
			bottomContent.removeAllViews();
		}

		LayoutParams inParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		inParams.setMargins(40, 0, 0, 0);
		DesktopItemView inItem = new DesktopItemView(context);
		inItem.setOnClickListener(new InDesktopClickListener(this));
		inItem.iconView.setBackgroundResource(R.drawable.in_desktop_item);
		inItem.titleView.setText(context.getString(R.string.desktop_helper_in));
		topContent.addView(inItem, inParams);

		LayoutParams allParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		allParams.setMargins(40, 0, 0, 0);
		DesktopItemView allItem = new DesktopItemView(context);
		allItem.setOnClickListener(new AllAppsClickListener(this));
		allItem.iconView.setBackgroundResource(R.drawable.all_app_item);
		allItem.titleView.setText(context.getString(R.string.desktop_helper_all));
		bottomContent.addView(allItem, allParams);

		// Reboot needs super mode, so without it the reboot entry is hidden.
		if (!SuperModeHelper.isSuperMode()) {
			findViewById(R.id.desktop_helper_reboot).setVisibility(View.GONE);
		}

		// Tiles stop at the first null entry, and only indices 0 to 9 get a row.
		for (int i = 0; i < appList.size(); i++) {
			if (appList.get(i) == null) {
				break;
			}
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The left margin comes from the column i % 5 and leaves room for the fixed tile at
			// 40. For example, i = 0 gives 288, i = 4 gives 1280, and i = 7 gives 3 x 248 + 40 =
			// 784 in the bottom row.
			params.setMargins((i % 5 + 1) * 248 + 40, 0, 0, 0);
			DesktopItemView item = new DesktopItemView(context);
			item.iconView.setBackgroundDrawable(appList.get(i).getIcon());
			item.titleView.setText(appList.get(i).getName());
			item.setOnClickListener(new AppItemClickListener(this, i));
			if (i == 0 && firstLoad) {
				item.requestFocus();
			}
			if (i < 5) {
				topContent.addView(item, params);
			} else if (i < 10) {
				bottomContent.addView(item, params);
			}
		}
		try {
			// lastFocusIndex counts children with the fixed tile as 0. A value of -1 means the
			// all-apps tile, 1 to 5 the matching top child, and 6 to 10 the bottom child at index
			// - 5, while 0 leaves focus alone. A missing child, as when fewer apps load, is
			// ignored through the catch.
			if (!firstLoad && lastFocusIndex != 0) {
				if (lastFocusIndex == -1) {
					bottomContent.getChildAt(0).requestFocus();
				} else if (lastFocusIndex < 6) {
					topContent.getChildAt(lastFocusIndex).requestFocus();
				} else if (lastFocusIndex <= 10) {
					bottomContent.getChildAt(lastFocusIndex - 5).requestFocus();
				}
			}
		} catch (Exception e) {
		}
		// ViewUtils gets the rebuilt rows only after every tile is in place.
		ViewUtils.adjustChildren(topContent);
		ViewUtils.adjustChildren(bottomContent);
	}

	private MediaStateReceiver mediaReceiver;

	final void updateUsbVisibility(View v) {
		// findPaths returns paths joined by ':', and empty pieces are skipped.
		String paths = UsbPathFinder.findPaths(this);
		if (!TextUtils.isEmpty(paths)) {
			String[] allPaths = paths.split(":");
			for (String path : allPaths) {
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (file.exists() && file.isDirectory()) {
						// A non-null listFiles means the directory can be listed, and the first
						// such path shows the view and ends the search.
						if (file.listFiles() != null) {
							v.setVisibility(View.VISIBLE);
							DelayUtils.schedule(context, 106);
							return;
						}
					}
				}
			}
		}
		// When no listable USB path is found, the view is hidden.
		v.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate.
		if (mediaReceiver != null) {
			unregisterReceiver(mediaReceiver);
		}
	}

}
