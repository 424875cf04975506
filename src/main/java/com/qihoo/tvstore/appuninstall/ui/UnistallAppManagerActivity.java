/*
 * Runs the uninstall manager screen, where one grid shows either user-installed apps or enabled
 * system apps, switched by currentTab, with an app count, free space and sort buttons. onCreate
 * builds the views before the data because the adapters need the grid, and onStart reloads and
 * redraws each time the screen starts. Handler message 100 and the tab focus listener drive the
 * same reloadData and refreshView pair, and a receiver for package added and removed broadcasts
 * stays registered from onCreate to onDestroy. A single UninstallFactoryDialog is created on first
 * use and reconfigured by each show method.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.appuninstall.ui.view.UninstallTabLayout;
import com.qihoo.tvstore.dialog.UninstallFactoryDialog;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.rootperm.ShellManager;
import com.qihoo.tvstore.tools.DeviceSessionManager;
import com.qihoo.tvstore.tools.AdbDeviceMonitor;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.tools.SystemResourceInfo;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;
import com.qihoo.tvstore.ui.support.NetView;

import org.seldefen.lib.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class UnistallAppManagerActivity extends BaseActivity {
    public MyCustomGridView appGridView;

    /**
     * Both adapters share appGridView; refreshView attaches whichever one matches currentTab.
     */
    FocusGridAdapter<AppInfo> allAppsAdapter;
    FocusGridAdapter<AppInfo> sysAppsAdapter;

    UninstallTabLayout userTab, sysTab;

    NetView netView;

    private Button byTimeButton;

    private TextView uninstallCountText;
    private TextView spaceSizeText;
    private EmptyView emptyView;

    /**
     * Null until initData runs; reloadData afterwards replaces only the list of the current tab.
     */
    List<AppInfo> allApps = null;
    List<AppInfo> sysApps = null;

    /**
     * appCount is recomputed by refreshView for the visible tab; totalSpace holds the byte count
     * from getDataAvailableBytes that spaceSizeText shows on the user tab.
     */
    private int appCount = 0;
    private long totalSpace = 0;

    Button bySizeButton;
    private Button recycleButton;

    /**
     * Shared by showConfirmDialog and showDisableDialog, created on first use and dismissed in
     * onStop.
     */
    UninstallFactoryDialog dialog;

    private static final String TAG =UnistallAppManagerActivity.class.getSimpleName();
    /**
     * Guards sorting and redrawing of the user list; the system-list paths do not take it.
     */
    private Object lock = new Object();

    /**
     * Used by UninstallAppAdapter to print install dates; the pattern drops the time of day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    private AppManager appManager;

    /**
     * 0 selects the user tab and 1 the system tab; the focus listener sets it, and the handler,
     * adapters and reload and refresh methods read it.
     */
    int currentTab = 0;

    /**
     * Created with a callback, so its messages go to UninstallHandlerCallback on the looper of the
     * thread that built the activity.
     */
    Handler handler = new Handler(new UninstallHandlerCallback(this));

    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appmanager_layout);
        appManager = AppManager.getInstance(getApplicationContext());
        emptyView = (EmptyView) findViewById(R.id.empty);
        // initViews must run first: initData passes appGridView into both adapters and attaches
        // one to it, which would fail while the field is still null.
        initViews();
        initData();
        registerPackageReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so package changes made while the screen was hidden are picked up.
        reloadData();
        refreshView();
    }

    private void initData() {
        totalSpace = SystemResourceInfo.getDataAvailableBytes();
        // Both lists load up front so either tab can be shown; only the user adapter is attached
        // now, and the system one waits for refreshView.
        allApps = appManager.getInstalledApps();
        sysApps = com.qihoo.tvstore.appuninstall.AppManager.getInstance(this).getEnabledApps();
        allAppsAdapter = new UninstallAppAdapter(this, this, 3, appGridView, allApps, false, true,R.id.uninstall_manager,true,R.id.btn_uninstall_by_size);
        appGridView.setListAdapter(allAppsAdapter);
        // The two adapters get the same grid and by-size button id but different tab ids.
        sysAppsAdapter = new UninstallAppAdapter(this, this, 3, appGridView, sysApps, false, true,R.id.uninstall_sys_manager,true,R.id.btn_uninstall_by_size);
    }

    private void initViews(){
        uninstallCountText = (TextView) findViewById(R.id.app_uninstall_num);
        spaceSizeText = (TextView) findViewById(R.id.app_uninstall_space_size);
        netView = (NetView)findViewById(R.id.time_net);
        netView.setFocusDownEnabled(true);
        userTab = (UninstallTabLayout)findViewById(R.id.uninstall_manager);
        userTab.setTabText(getString(R.string.app_uninstall_title));
        sysTab = (UninstallTabLayout)findViewById(R.id.uninstall_sys_manager);
        sysTab.setTabText(getString(R.string.app_uninstall_sys_app));
        // Tabs appear only when sysUninstall is configured and isTabModeSupported passes;
        // otherwise the system tab is hidden and the user tab can be neither focused nor clicked.
        if (AppConfig.sysUninstall && isTabModeSupported()) {
            userTab.requestFocus();
            userTab.setOnFocusChangeListener(new UninstallTabFocusListener(this));
            userTab.setOnClickListener(new NormalTabClickListener(this));
            sysTab.setVisibility(View.VISIBLE);
            sysTab.setFocusable(true);
            userTab.setFocusable(true);
            userTab.setClickable(true);
            sysTab.setOnFocusChangeListener(new SysTabFocusListener(this));
            sysTab.setOnClickListener(new SysTabClickListener(this));
            // Posting message 0 rather than handling it here applies the highlight after setup;
            // with currentTab 0 it selects the user tab and makes the system tab unfocusable.
            handler.sendEmptyMessage(0);
        }else{
            sysTab.setVisibility(View.GONE);
            sysTab.setFocusable(false);
            userTab.setFocusable(false);
            userTab.setClickable(false);
            userTab.hideFocus();
        }

        appGridView = (MyCustomGridView) findViewById(R.id.app_uninstall_gridview);

        bySizeButton = (Button) findViewById(R.id.btn_uninstall_by_size);
        bySizeButton.setOnClickListener(new ScanClickListener(this));

        byTimeButton = (Button) findViewById(R.id.btn_uninstall_by_time);
        byTimeButton.setOnClickListener(new ClearClickListener(this));

        recycleButton = (Button) findViewById(R.id.btn_uninstall_recycle);
        recycleButton.setOnClickListener(new OpenRecycleClickListener(this));
    }


    final void reloadData() {
        totalSpace = SystemResourceInfo.getDataAvailableBytes();
        // Only the visible tab's list is queried again; the other keeps its last value until its
        // tab is shown.
        if(currentTab == 0) {
            allApps = appManager.getInstalledApps();
        }else{
            sysApps = com.qihoo.tvstore.appuninstall.AppManager.getInstance(this).getEnabledApps();
        }
    }

    /**
     * Redraws for currentTab: attaches the matching adapter, toggles the by-time and recycle
     * buttons, updates the count, empty view and space text, then notifies that adapter.
     */
    final void refreshView(){
        // The user branch runs under lock so it cannot interleave with sortBySize or sortByTime on
        // allApps; the system branch below runs outside it.
        synchronized(lock){
            if(currentTab == 0) {
                // The grid's adapter is replaced only when the other tab's adapter is attached.
                if(appGridView.getListAdapter() != allAppsAdapter) {
                    appGridView.setListAdapter(allAppsAdapter);
                }
                 byTimeButton.setVisibility(View.VISIBLE);
                recycleButton.setVisibility(View.GONE);
                if (allApps != null && allApps.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    appCount = allApps.size();
                } else{
                    appCount = 0;
                    emptyView.setEmptyText(getString(R.string.app_uninstall_no_app));
                    emptyView.setVisibility(View.VISIBLE);
                }

                // Builds HTML so only the number is colored; with 12 apps the text is the first
                // string, a colored 12, then the second string.
                uninstallCountText.setText(Html.fromHtml(getResources().getString(R.string.app_uninstall_num1) + "<font color='#a4e323'>" + appCount + "</font>" + getResources().getString(R.string.app_uninstall_num2)));
                spaceSizeText.setText(String.format(getResources().getString(R.string.app_uninstall_space_size), FileUtils.formatFileSize(this, totalSpace)));
                spaceSizeText.setVisibility(View.VISIBLE);
                allAppsAdapter.notifyDataSetChanged();
            }
        }
        if(currentTab == 1) {
            if(appGridView.getListAdapter() != sysAppsAdapter) {
                appGridView.setListAdapter(sysAppsAdapter);
            }
            byTimeButton.setVisibility(View.GONE);
            recycleButton.setVisibility(View.VISIBLE);
            // The recycle button label embeds the disabled-app count from the appuninstall
            // AppManager.
            recycleButton.setText(String.format(getResources().getString(R.string.app_uninstall_recycle), com.qihoo.tvstore.appuninstall.AppManager.getDisabledCount()));
            // The system tab counts as empty when sysApps is null or empty, or when the
            // appuninstall AppManager reports no enabled apps even though sysApps has entries.
            if (sysApps != null && sysApps.size() > 0 && com.qihoo.tvstore.appuninstall.AppManager.getEnabledCount() > 0) {
                emptyView.setVisibility(View.GONE);
                appCount = sysApps.size();
            } else{
                appCount = 0;
                emptyView.setEmptyText(getString(R.string.app_uninstall_no_system_app));
                emptyView.setVisibility(View.VISIBLE);
            }

            uninstallCountText.setText(Html.fromHtml(getResources().getString(R.string.app_uninstall_num1) + "<font color='#a4e323'>" + appCount + "</font>" + getResources().getString(R.string.app_uninstall_num2)));
            // Free space is shown only on the user tab.
            spaceSizeText.setVisibility(View.GONE);
            sysAppsAdapter.notifyDataSetChanged();

        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration made at the end of
        // onCreate.
        unregisterPackageReceiver();
        super.onDestroy();
    }
    public void registerPackageReceiver(){
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so a filter without this scheme would
        // match none of them.
        packageFilter.addDataScheme("package");

        registerReceiver(packageReceiver, packageFilter);
    }

    public void unregisterPackageReceiver(){
        unregisterReceiver(packageReceiver);
    }

    /**
     * Sorts the current tab's list in place, largest first, then invalidates that tab's adapter so
     * the grid rebuilds its cells; only the user-list sort holds lock.
     */
    final void sortBySize(){
        if(currentTab == 0){
        synchronized(lock){
            Collections.sort(allApps, new AppSizeComparator(this));
        }
        allAppsAdapter.notifyDataSetInvalidated();}
        else{
            Collections.sort(sysApps, new SysAppSizeComparator(this));
            sysAppsAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Sorts the current tab's list in place, newest install first, then invalidates that tab's
     * adapter; only the user-list sort holds lock.
     */
    final void sortByTime(){
        if(currentTab == 0) {
            synchronized (lock) {
                Collections.sort(allApps, new AppTimeComparator(this));
            }
            allAppsAdapter.notifyDataSetInvalidated();}
        else{
            Collections.sort(sysApps, new SysAppTimeComparator(this));
            sysAppsAdapter.notifyDataSetInvalidated();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog when the screen stops so it does not stay up over a hidden activity;
        // any exception from dismiss is ignored.
        try{
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch(Exception e){

        }
    }

    public void showConfirmDialog(){
        // Skips showing while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if(dialog == null) {
            dialog = new UninstallFactoryDialog(UnistallAppManagerActivity.this);
        }
        // Because the dialog is shared with showDisableDialog, every widget's text and visibility
        // is set explicitly; here it becomes a one-button notice with desc2, the progress bar, the
        // icon and the right button hidden.
        dialog.setMidVisibility(View.VISIBLE);
        dialog.desc3.setText(R.string.app_uninstall_dialog_tip);
        dialog.desc1.setText(R.string.app_uninstall_dialog_hint);
        dialog.desc1.setVisibility(View.VISIBLE);
        dialog.desc2.setVisibility(View.GONE);
        dialog.progressBar.setVisibility(View.GONE);
        dialog.tipImage.setVisibility(View.GONE);
        dialog.leftButton.setPadding(50, 0, 50, 0);
        dialog.leftButton.setVisibility(View.VISIBLE);
        dialog.leftButton.setText(R.string.ok);
        dialog.rightButton.setVisibility(View.GONE);
        dialog.setBackBlocked(false);
        dialog.leftButton.setOnClickListener(new DismissDialogListener(this));

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showDisableDialog(String name, String pkg, Drawable icon){
        if (isFinishing()) {
            return;
        }
        if(dialog == null) {
            dialog = new UninstallFactoryDialog(UnistallAppManagerActivity.this);
        }
        // Reconfigures the shared dialog as a two-button prompt with the app name, icon and two
        // text lines; the package name goes only to the OK button's listener.
        dialog.setMidVisibility(View.VISIBLE);
        dialog.desc3.setText(R.string.app_uninstall_dialog_disable_tip);
        dialog.desc1.setText(name);
        dialog.desc1.setVisibility(View.VISIBLE);
        dialog.desc2.setText(R.string.app_uninstall_dialog_disable_tips);
        dialog.desc2.setVisibility(View.VISIBLE);
        dialog.progressBar.setVisibility(View.GONE);
        dialog.tipImage.setImageDrawable(icon);
        dialog.tipImage.setVisibility(View.VISIBLE);
        dialog.leftButton.setPadding(50, 0, 50, 0);
        dialog.leftButton.setVisibility(View.VISIBLE);
        dialog.leftButton.setText(R.string.ok);
        dialog.rightButton.setVisibility(View.VISIBLE);
        dialog.rightButton.setText(R.string.cancel);
        dialog.rightButton.setPadding(50, 0, 50, 0);
        dialog.setBackBlocked(false);
        dialog.leftButton.setOnClickListener(new ConfirmUninstallListener(this, pkg));
        dialog.rightButton.setOnClickListener(new CloseDialogListener(this));

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Tab mode needs ShellManager to report root ready, or adb support together with an adb state
     * or system-permission state equal to 1 from DeviceSessionManager.
     */
    public static boolean isTabModeSupported() {
        TvApplication.getShellManager();
        boolean support = ShellManager.isRootReady() ||
                (AdbDeviceMonitor.isAdbSupported() && (DeviceSessionManager.getInstance().getAdbState() == 1 ||
                        DeviceSessionManager.getInstance().getSystemPermissionState()== 1));
        return support;
    }
}
