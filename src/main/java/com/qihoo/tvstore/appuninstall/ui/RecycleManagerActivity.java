/*
 * Lists disabled system apps from AppManager in a focus grid and restores them through a shared
 * UninstallFactoryDialog. onCreate finds the views, builds the adapter over getDisabledApps, fills
 * the count and empty view, and registers a package broadcast receiver that onDestroy unregisters.
 * restoreNext drives a restore run: it shows a dialog without buttons and with back blocked for
 * the first app and asks AppManager to enable it. Once the list is empty it closes the dialog and
 * posts message 100 to the handler. reloadApps and refreshCountAndEmpty resync the list and header
 * after changes.
 */
package com.qihoo.tvstore.appuninstall.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.appuninstall.AppManager;
import com.qihoo.tvstore.dialog.UninstallFactoryDialog;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.FocusGridAdapter;
import com.qihoo.tvstore.ui.support.MyCustomGridView;

import java.util.List;

/**
 * Activity that lists the disabled system apps and re-enables them.
 */
public class RecycleManagerActivity extends BaseActivity {

    /**
     * The log tag for this class.
     */
    private static final String TAG = UnistallAppManagerActivity.class.getSimpleName();
    
    private TextView countText;
    private Button restoreButton;
    private EmptyView emptyView;
    private FocusGridAdapter<AppInfo> adapter;

    public MyCustomGridView gridView;

    /**
     * Holds the list object AppManager caches for disabled apps; reloadApps re-reads it after a
     * rescan.
     */
    List<AppInfo> restorableApps = null;
    private int restoreCount = 0;
    private Object lock = new Object();

    /**
     * Messages sent to handler, such as 100 from restoreNext, are processed by
     * RecycleHandlerCallback on the thread that created the activity.
     */
    Handler handler = new Handler(new RecycleHandlerCallback(this));

    /**
     * One dialog instance, created lazily, is reused by all three show methods and dismissed in
     * onStop.
     */
    UninstallFactoryDialog dialog;
    
    /**
     * The broadcast receiver for handling install/uninstall events.
     */
    private BroadcastReceiver packageReceiver = new RecyclePackageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appmanager_recycle_layout);
        emptyView = (EmptyView) findViewById(R.id.empty);
        // Order matters: initList needs gridView from initViews, and refreshCountAndEmpty calls
        // notifyDataSetChanged on the adapter that initList creates.
        initViews();
        initList();
        refreshCountAndEmpty();
        registerPackageReceiver();
    }

    private void initList() {
        restorableApps = AppManager.getInstance(this).getDisabledApps();

        // The 3 is the row count; the remaining flags and resource id are passed through to
        // RecycleAppAdapter.
        adapter = new RecycleAppAdapter(this, this, 3, gridView, restorableApps, false, true, R.id.uninstall_sys_manager);

        gridView.setListAdapter(adapter);
        gridView.requestFocus();
    }

    /**
     * Initializes the widget fields for this view.
     */
    private void initViews() {
        countText = (TextView) findViewById(R.id.app_uninstall_num);
        gridView = (MyCustomGridView) findViewById(R.id.app_uninstall_gridview);
        restoreButton = (Button) findViewById(R.id.btn_uninstall_restore);
        restoreButton.setOnClickListener(new ClearAllClickListener(this));
    }

    /**
     * Re-enables the first app in the list. If there is no app left the dialog is dismissed and a
     * message is posted to the message handler indicating the restore finished.
     */
    final void restoreNext() {

        // Each call acts only on index 0 and removes nothing, so a later call reaches another app
        // only if restorableApps has changed in between, for example through reloadApps.
        if (restorableApps != null && restorableApps.size() > 0) {

            showSingleAppDialog(restorableApps.get(0).getAppName(), restorableApps.get(0).getAppIcon());
            AppManager.setAppEnabled(true, restorableApps.get(0).getPackageName(), new RecycleUninstallCallback(RecycleManagerActivity.this));
        } else {

            if (dialog.isShowing())
                dialog.dismiss();
            handler.sendEmptyMessage(100);

        }

    }

    final void reloadApps() {
        // After setAppEnabled has marked AppManager dirty, this call rescans installed packages.
        restorableApps = AppManager.getInstance(this).getDisabledApps();
    }
    
    final void refreshCountAndEmpty() {
        int count = 0;
        // Four disabled apps give count 4 and hide the placeholder; a null or empty list gives 0
        // and shows the no-restore text.
        if (restorableApps != null && restorableApps.size() > 0) {
            count = restorableApps.size();
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setEmptyText(getString(R.string.app_uninstall_no_restore_system_app));
            emptyView.setVisibility(View.VISIBLE);
        }
        countText.setText(String.format(getResources().getString(R.string.app_uninstall_restore),count));
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        unregisterPackageReceiver();
        super.onDestroy();
    }

    /**
     * Registers the package receiver.
     */
    public void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: data URIs, so the filter needs this scheme to match
        // them.
        intentFilter.addDataScheme("package");
        this.registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Unregisters the package receiver.
     */
    public void unregisterPackageReceiver() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        this.unregisterReceiver(packageReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Exceptions from dismiss are ignored so onStop completes.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void showRestoreDialog(
            String appName, String appPkgName, Drawable appIcon) {

        // Nothing is shown once the activity is finishing.
        if (!this.isFinishing()) {

            if (dialog == null)
                dialog = new UninstallFactoryDialog(this);

            // Every dialog part is set explicitly because the instance is shared and keeps
            // whatever the previous show method configured.
            dialog.setMidVisibility(View.VISIBLE);

            dialog.desc3.setText(R.string.app_uninstall_dialog_enable_tip);

            dialog.desc1.setText(appName);
            dialog.desc1.setVisibility(View.VISIBLE);

            dialog.desc2.setText(R.string.app_uninstall_dialog_enable_tips);
            dialog.desc2.setVisibility(View.VISIBLE);

            dialog.progressBar.setVisibility(View.GONE);

            dialog.tipImage.setImageDrawable(appIcon);
            dialog.tipImage.setVisibility(View.VISIBLE);

            // Buttons get 50 pixels of horizontal padding. OK gets a listener bound to appPkgName,
            // Cancel gets a dismiss listener, and back is allowed.
            dialog.leftButton.setPadding(50, 0, 50, 0);
            dialog.leftButton.setVisibility(View.VISIBLE);
            dialog.leftButton.setText(R.string.ok);

            dialog.rightButton.setVisibility(View.VISIBLE);
            dialog.rightButton.setText(R.string.cancel);
            dialog.rightButton.setPadding(50, 0, 50, 0);

            dialog.buttonBar.setVisibility(View.VISIBLE);
            dialog.setBackBlocked(false);

            dialog.leftButton.setOnClickListener(new UninstallConfirmListener(this, appPkgName));
            dialog.rightButton.setOnClickListener(new DismissDialogClickListener(this));

            // If the dialog is already visible, its contents are updated in place instead of
            // showing it again.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void showRestoreAllDialog() {

        if (!this.isFinishing()) {
            if (dialog == null)
                dialog = new UninstallFactoryDialog(this);

            dialog.setMidVisibility(View.VISIBLE);

            dialog.desc3.setText(R.string.app_uninstall_dialog_enable_tip);

            dialog.desc1.setText(R.string.app_uninstall_dialog_all_enable_tip);
            dialog.desc1.setVisibility(View.VISIBLE);

            dialog.desc2.setText(R.string.app_uninstall_dialog_enable_tips);
            // Unlike the single-app variant, the second line and the icon are hidden, leaving only
            // the all-apps prompt.
            dialog.desc2.setVisibility(View.GONE);

            dialog.progressBar.setVisibility(View.GONE);

            dialog.tipImage.setVisibility(View.GONE);

            dialog.buttonBar.setVisibility(View.VISIBLE);
            dialog.leftButton.setPadding(50, 0, 50, 0);
            dialog.leftButton.setVisibility(View.VISIBLE);

            dialog.leftButton.setText(R.string.ok);
            dialog.rightButton.setVisibility(View.VISIBLE);
            dialog.rightButton.setText(R.string.cancel);
            dialog.rightButton.setPadding(50, 0, 50, 0);
            dialog.setBackBlocked(false);

            // OK and Cancel are bound to listeners that receive this activity.
            dialog.leftButton.setOnClickListener(new RefreshClickListener(this));
            dialog.rightButton.setOnClickListener(new CancelDialogClickListener(this));
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void showSingleAppDialog(String appName, Drawable appIcon) {

        if (!this.isFinishing()) {
            if (dialog == null)
                dialog = new UninstallFactoryDialog(this);

            dialog.setMidVisibility(View.VISIBLE);

            dialog.desc3.setText(R.string.app_uninstall_dialog_enable_tip);

            dialog.desc1.setText(appName);
            dialog.desc1.setVisibility(View.VISIBLE);

            dialog.desc2.setText(R.string.app_uninstall_dialog_enable_tips);
            dialog.desc2.setVisibility(View.VISIBLE);

            dialog.progressBar.setVisibility(View.GONE);

            dialog.tipImage.setImageDrawable(appIcon);
            dialog.tipImage.setVisibility(View.VISIBLE);

            // No buttons and a blocked back key keep this dialog up while restoreNext works.
            // restoreNext dismisses it when the list runs out, and onStop also dismisses it.
            dialog.buttonBar.setVisibility(View.GONE);

            dialog.setBackBlocked(true);

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

}
