/*
 * Builds the management home screen: a horizontally scrolling row of tiles inflated from
 * main_manager_layout_new, each found by id, given its content, and wired to click and focus
 * listener objects. onItemClick and onItemFocusChange route to startViewActivity and animateFocus.
 * startViewActivity picks the target activity from the tile id, and it may refuse with a toast
 * when the network is down or there is nothing to show. The public update methods push fresh
 * counts, memory figures, cache sizes and boot settings into the built tiles. The memory figures
 * are also kept in fields so the process tile can hand them to its activity.
 */
package com.qihoo.tvstore.ui.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.ui.MyAppManagerActivity;
import com.qihoo.tvstore.appuninstall.ui.UnistallAppManagerActivity;
import com.qihoo.tvstore.autoboot.AutoBootSettingActivity;
import com.qihoo.tvstore.autoboot.AutoRunManager;
import com.qihoo.tvstore.autoboot.AutoRunScanner;
import com.qihoo.tvstore.autoboot.AutoRunSettingActivity;
import com.qihoo.tvstore.download.DownloadService;
import com.qihoo.tvstore.downloadmanager.ui.DownloadManagerActivity;
import com.qihoo.tvstore.export.ui.PhoneConnectActivity;
import com.qihoo.tvstore.opti.CleanManager;
import com.qihoo.tvstore.opti.ui.OptiCacheActivity;
import com.qihoo.tvstore.opti.ui.OptiProcessActivity;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.settings.ui.SettingsActivity;
import com.qihoo.tvstore.tools.ApkUtils;
import com.qihoo.tvstore.updateapp.ui.UpdateAppActivity;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.util.ToastUtil;
import com.qihoo.tvstore.videoacceleration.VideoAccelerationActivity;

import org.seldefen.lib.config.AppInfo;

import java.util.ArrayList;

public class MainManagerLayout extends RelativeLayout {
	private Context context;
	private LayoutInflater inflater;
	private HorizontalScrollView scrollView;
	/**
	 * Tile references are filled in initViews by findViewById. The casts mean the layout XML must
	 * hold concrete subclasses, and the four declared as MainManagerThreeView must be that class
	 * or a subclass of it.
	 */
	MainManagerViewBase appView;
	MainManagerViewBase downloadView;
	MainManagerViewBase uninstallView;
	MainManagerViewBase updateView;
	MainManagerViewBase controlView;
	MainManagerViewBase optiProcessView;
	MainManagerViewBase cleanView;
	MainManagerThreeView videoView;
	MainManagerThreeView aboutView;
	MainManagerThreeView bootView;
	MainManagerThreeView bootSettingView;

	/**
	 * This id is passed to setNextFocusUpId on the first six tiles. Only the two-argument
	 * constructor sets it, so the XML constructor leaves it at 0.
	 */
	private int focusUpId;
	/**
	 * Holds the last free-memory percentage, from fetchFreeMemPercent or updateOptiProcess, and is
	 * sent as the FreeMemPercent extra.
	 */
	private int freeMemPercent;
	private int predictedPercent;
	/**
	 * Set through setFreeSize and sent as the FreeSize extra when the process tile is clicked.
	 */
	private int freeSize = 0;
	private String appVersion;
    private CleanManager optiHelper;
	private ArrayList<MainManagerViewBase> views = new ArrayList<MainManagerViewBase>();

	public MainManagerLayout(Context context, int focusUpId) {
		super(context);
		this.context = context;
		// Must be assigned before initViews, which reads it when attaching tiles.
		this.focusUpId = focusUpId;
		initViews(context);
	}

	public MainManagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public MainManagerViewBase getOptiProcessView() {
		return optiProcessView;
	}
	
    /**
     * CleanManager is fetched lazily on the first call. The result is also kept in freeMemPercent,
     * so a click on the process tile can forward it without recomputing.
     */
    private int fetchFreeMemPercent() {
        if (optiHelper == null) {
            optiHelper = CleanManager.getInstance(this.context);
        }
        freeMemPercent = optiHelper.computeProgress(false);
        return freeMemPercent;
    }

	private void initViews(Context context) {
		// Prefixes V to the version name, then formats that into the app_version string resource.
		appVersion = "V" + AppInfo.getVersionName(context);
		appVersion = context.getString(R.string.app_version, appVersion);

		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the params given to addView below decide its size and
		// centre it horizontally.
		scrollView = (HorizontalScrollView) inflater.inflate(
				R.layout.main_manager_layout_new, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(scrollView, params);

		optiProcessView = (MainManagerViewBase) scrollView
				.findViewById(R.id.switch_opti_process);
		// Attach before setting info: the tile's text and image views only exist after createView,
		// and refresh skips views that are still null.
		optiProcessView.attachViewWithFocusUp(focusUpId);
		// Count 0 and an empty subtitle. The current free-memory percentage goes in as the
		// secondary count; computing it also stores it in freeMemPercent.
		optiProcessView.setInfoWithSecondary(
				context.getString(R.string.opti_process_above_title), 0,
				R.drawable.opti_process_ball_circle_1, fetchFreeMemPercent(), "");
		optiProcessView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener1(this));
		optiProcessView.getFocusView().setOnFocusChangeListener(
				new MainManagerLayoutFocusListener6(this));

		cleanView = (MainManagerViewBase) scrollView
				.findViewById(R.id.switch_clean_manager);
		cleanView.attachViewWithFocusUp(focusUpId);
		cleanView
				.setInfoWithCount(
						context.getString(R.string.main_app_clean), 0,
						R.drawable.main_manager_clean);
		cleanView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener8(this));
		cleanView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener9(this));

		videoView = (MainManagerThreeView) scrollView
				.findViewById(R.id.switch_video_manager);
		videoView.attachViewWithFocusUp(focusUpId);
		// The video tile's on/off caption comes from a stored preference that counts as on when
		// unset.
		boolean isVideoEnable = PrefsHelper
				.getBoolean2(context, "video_accelerate_switch", true);
		updateVideoState(isVideoEnable);
		videoView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener9(this));
		videoView.getFocusView().setOnFocusChangeListener(
				new MainManagerLayoutFocusListener10(this));

		updateView = (MainManagerViewBase) scrollView
				.findViewById(R.id.switch_update_manager);
		updateView.attachViewWithFocusUp(focusUpId);
		updateView
				.setInfoWithCount(
						context.getString(R.string.main_app_update), 0,
						R.drawable.main_manager_appupdate);
		updateView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener10(this));
		updateView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener11(this));

		downloadView = (MainManagerViewBase) scrollView
				.findViewById(R.id.switch_download_manager);
		downloadView.attachViewWithFocusUp(focusUpId);
		// The initial badge is the download manager's loading count, and updateDownloadCount
		// replaces it later.
		downloadView
				.setInfoWithCount(
						context.getString(R.string.main_app_download),
						DownloadService.getDownloadManager(context).getLoadingCount(),
						R.drawable.main_manager_appdownload);
		downloadView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener11(this));
		downloadView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener1(this));

		controlView = (MainManagerViewBase) scrollView
				.findViewById(R.id.switch_control_manager);
		controlView.attachViewWithFocusUp(focusUpId);
		controlView.setInfoWithCount(
				context.getString(R.string.main_app_countrol), 0,
				R.drawable.main_manager_control);
		controlView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener2(this));
		controlView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener2(this));

		bootSettingView = (MainManagerThreeView) scrollView
				.findViewById(R.id.switch_boot_setting_manager);
		// From here on tiles use attachView, so no focus-up target is set for them.
		bootSettingView.attachView();
		// countNeedOptimize supplies the number shown in the boot-setting subtitle; see
		// updateBootSettingState for how it is shown.
		updateBootSettingState(AutoRunManager.countNeedOptimize(getContext(), true));
		bootSettingView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener3(this));
		bootSettingView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener3(this));

		bootView = (MainManagerThreeView) scrollView
				.findViewById(R.id.switch_boot_manager);
		bootView.attachView();
		// The stored boot app name is displayed only if the package stored under autoBootApp is
		// still installed.
		String appName = PrefsHelper.getString2(context,
				"autoBootAppName");
		updateBootApp(appName);
		bootView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener4(this));
		bootView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener4(this));

		appView = (MainManagerViewBase) scrollView
				.findViewById(R.id.switch_app_manager);
		appView.attachView();
		appView.setInfoWithCount(context.getString(R.string.main_app_myapp), 0,
				R.drawable.main_manager_app);
		appView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener5(this));
		appView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener5(this));

		uninstallView = (MainManagerViewBase) scrollView
				.findViewById(R.id.switch_uninstall_manager);
		uninstallView.attachView();
		uninstallView
				.setInfoWithCount(
						context.getString(R.string.main_app_uninstall), 0,
						R.drawable.main_manager_appuninstall);
		uninstallView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener6(this));
		uninstallView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener7(this));

		aboutView = (MainManagerThreeView) scrollView
				.findViewById(R.id.switch_about_manager);
		aboutView.attachView();
		// The settings tile starts with its new-tip icon shown. This must come after attachView
		// because setNewTipVisible touches the inflated icon.
		aboutView.setNewTipVisible(true);
		aboutView.setInfoWithCount(
				context.getString(R.string.main_app_settings), 0,
				R.drawable.main_manager_setting);
		aboutView.getFocusView().setOnClickListener(
		        new MainManagerLayoutClickListener7(this));
		aboutView.getFocusView().setOnFocusChangeListener(
		        new MainManagerLayoutFocusListener8(this));
	}

	/**
	 * Static package-level hooks that reach the private startViewActivity and animateFocus, taking
	 * the layout as an explicit argument.
	 */
	static void onItemClick(MainManagerLayout layout, MainManagerViewBase view) {
		layout.startViewActivity(view);
	}

	static void onItemFocusChange(MainManagerLayout layout, boolean hasFocus, MainManagerViewBase view) {
		layout.animateFocus(hasFocus, view);
	}

	/**
	 * The tile's own id from the layout XML selects the target, so the ids here must match the
	 * switch_* ids looked up in initViews.
	 */
	private void startViewActivity(MainManagerViewBase view) {
	    Intent intent = new Intent();

		switch (view.getId()) {
			case R.id.switch_about_manager:
				intent.setClass(this.context, SettingsActivity.class);
				break;
			case R.id.switch_control_manager:
				intent.setClass(this.context, PhoneConnectActivity.class);
				break;
			case R.id.switch_app_manager:
				intent.setClass(this.context, MyAppManagerActivity.class);
				break;
			case R.id.switch_uninstall_manager:
				intent.setClass(this.context, UnistallAppManagerActivity.class);
				break;
			case R.id.switch_video_manager:
				intent.setClass(this.context, VideoAccelerationActivity.class);
				break;
			// The process tile passes the cached free-memory percentage and free size, with
			// isNeedGetFreeMemPercent false. It starts the activity itself, outside the try block
			// below, and the cast requires the layout's context to be an Activity.
			case R.id.switch_opti_process:
				intent.setClass(this.context, OptiProcessActivity.class);
				intent.putExtra("isNeedGetFreeMemPercent", false);
				intent.putExtra("FreeMemPercent", freeMemPercent);
				intent.putExtra("FreeSize", freeSize);
				((Activity)this.context).startActivity(intent);
				return;
			case R.id.switch_clean_manager:
				intent.setClass(this.context, OptiCacheActivity.class);
				intent.putExtra("isExternalCall", false);
				intent.putExtra("size_type", 2);
				break;
			case R.id.switch_download_manager:
			    // With no network the download tile only shows a toast, and with zero tasks it
			    // shows a different toast. In either case no activity starts.
			    if (!NetworkUtils.isNetworkConnected(this.context)) {
			        ToastUtil.showToastResource(this.context, R.string.net_disconnect, 0);
			        return;
			    }
			    
			    if (DownloadService.getDownloadManager(this.context).getTaskCount() > 0) {
			        intent.setClass(this.context, DownloadManagerActivity.class);
			    } else {
			        ToastUtil.showToastResource(this.context, R.string.no_download_task, 0);
			        return;
			    }
				
				break;
			case R.id.switch_update_manager:
			    // The update tile also needs a network, but it opens without checking for
			    // available updates.
			    if (!NetworkUtils.isNetworkConnected(this.context)) {
                    ToastUtil.showToastResource(this.context, R.string.net_disconnect, 0);
                    return;
                }
			    
				intent.setClass(this.context, UpdateAppActivity.class);
				break;
			case R.id.switch_boot_setting_manager:
				intent.setClass(getContext(), AutoRunSettingActivity.class);
				break;
			case R.id.switch_boot_manager:
				intent.setClass(getContext(), AutoBootSettingActivity.class);
				break;
			// An unknown id leaves the intent with no target class.
			default:
				break;
		}

		// Any exception from the launch is swallowed, so a failed start leaves the screen as it
		// was.
		try {
			this.context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Gaining focus scales the tile's focus frame to 1.1. Losing focus returns it to normal size,
	 * because animateReset ignores the scale passed.
	 */
	private void animateFocus(boolean hasFocus, MainManagerViewBase view) {
		if (hasFocus) {
			view.scaleUp(1.1f);
		} else {
			view.scaleDown(1.1f);
		}
	}

	/**
	 * setCount already refreshes the tile; invalidate also requests a redraw.
	 */
	public void updateDownloadCount(int count) {
		downloadView.setCount(count);
		downloadView.invalidate();
	}

	public void updateUpdateCount(int count) {
		updateView.setCount(count);
		updateView.invalidate();
	}

	/**
	 * Stores both values, and the free percentage becomes the secondary count. For example, (35,
	 * 20) shows the opti_process_predicte text formatted with 20, while (35, 0) shows
	 * opti_process_good.
	 */
	public void updateOptiProcess(int percentage, int predictPercentage) {
		if (this.optiProcessView == null)
			return;
		this.predictedPercent = predictPercentage;
		this.freeMemPercent = percentage;
		if (predictPercentage > 0) {
			optiProcessView.setInfoWithSecondary(context.getString(R.string.opti_process_above_title), 0, 
						R.drawable.opti_process_ball_circle_1, 
						this.freeMemPercent, 
						context.getString(R.string.opti_process_predicte,
								predictPercentage));
		} else {
			optiProcessView.setInfoWithSecondary(context.getString(R.string.opti_process_above_title), 0,
						R.drawable.opti_process_ball_circle_1, 
						this.freeMemPercent, 
						this.context.getString(R.string.opti_process_good));
		}
	}
	
	/**
	 * Ignored before the process tile exists. Otherwise the value is sent as FreeSize on the next
	 * click.
	 */
	public void setFreeSize(int delta) {
		if (this.optiProcessView == null)
			return;
		this.freeSize = delta;
	}

	/**
	 * Swaps the icon to main_manager_process and shows opti_process_good. setInfo leaves the
	 * count, the secondary count and freeMemPercent unchanged.
	 */
	public void resetOptiProcess() {
		if (this.optiProcessView == null) {
			return;
		}

		this.predictedPercent = 0;
		optiProcessView.setInfo(
				context.getString(R.string.opti_process_above_title),
				R.drawable.main_manager_process,
				this.context.getString(R.string.opti_process_good));
	}

	public void updateCleanSize(long cacheSizeDelta) {
		if (this.cleanView == null)
			return;
		// Positive sizes are divided by 1024 with integer division before formatting, so 5000
		// becomes 4. Zero or a negative size clears the subtitle.
		if (cacheSizeDelta > 0) {
			String format = context.getString(R.string.clean_oper_predicte,
					CommonParams.formatSize(cacheSizeDelta / 1024));
			cleanView.setInfo(
					context.getString(R.string.main_app_clean),
					R.drawable.main_manager_clean, format);
		} else {
			cleanView.setInfo(
					context.getString(R.string.main_app_clean),
					R.drawable.main_manager_clean, "");
		}
		
		cleanView.refresh();
	}

	public void updateVideoState(boolean isOn) {
		if (this.videoView == null)
			return;

		// Both states keep the new-tip flag true; only the subtitle differs.
		if (isOn) {
			videoView.setInfoWithFlag(context.getString(R.string.main_app_video),
					R.drawable.main_manager_video,
					context.getString(R.string.video_on), true);
		} else {
			videoView.setInfoWithFlag(context.getString(R.string.main_app_video),
					R.drawable.main_manager_video,
					context.getString(R.string.video_off), true);
		}
	}

	public void updateBootApp(String appName) {
		if (bootView == null) {
			return;
		}

		// Checks the stored package, not the appName argument.
		boolean installed = ApkUtils.isPackageInstalled(
				getContext(), PrefsHelper.getString2(context, "autoBootApp"));
		if (installed) {
			bootView.setInfoWithCountSubtitle(context.getString(R.string.main_app_boot),
					0, R.drawable.settings_autoopen, appName);
		} else {
			// When the stored package is missing, the subtitle is blank and both boot preferences
			// are overwritten with empty strings, clearing the stored choice.
			bootView.setInfoWithCountSubtitle(context.getString(R.string.main_app_boot),
					0, R.drawable.settings_autoopen, "");
			PrefsHelper.putString(getContext(), 
					"autoBootApp", "");
			PrefsHelper.putString(getContext(),
					"autoBootAppName", "");
		}
	}

	public void updateBootSettingState(int count) {
		if (bootSettingView == null) {
			return;
		}

		// An unsupported device shows auto_run_no_root whatever the count. Otherwise, 0 gives an
		// empty subtitle and 3 gives auto_run_root_can_opti formatted with 3.
		if (!AutoRunScanner.isAutoRunSupported()) {
			bootSettingView.setInfoWithCountSubtitle(context.getString(R.string.main_app_setting_boot),
					0, R.drawable.main_manager_setting_boot,
					context.getString(R.string.auto_run_no_root));
		} else if (count == 0) {
			bootSettingView.setInfoWithCountSubtitle(context.getString(R.string.main_app_setting_boot),
					0, R.drawable.main_manager_setting_boot, "");
		} else {
			bootSettingView.setInfoWithCountSubtitle(context.getString(R.string.main_app_setting_boot),
					0, R.drawable.main_manager_setting_boot,
					context.getString(R.string.auto_run_root_can_opti, count));
		}
	}
}
