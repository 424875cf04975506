/*
 * Builds the list once at creation: a "none" row first, then one row per launcher app from
 * AppManager, each wired to its own focus and click listener. All rows go into the items list,
 * which refreshItems walks to clear every tick before a listener sets the new one. The stored
 * choice is read once into autoBootPackage to mark the starting row, and a stored package that
 * matches no launcher app is reset to empty. Other screens call the static clearAutoBoot when they
 * disable an app, and onResume sends a report request each time the screen returns.
 */
package com.qihoo.tvstore.autoboot;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.manager.AppManager;
import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.opti.ui.TensionInterpolator;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.utils.CommonParams;

import java.util.ArrayList;
import java.util.List;

import org.seldefen.lib.http.client.HttpRequest;

/**
 * Lets the user pick one launcher app to start at boot, or none. The choice is stored in
 * "autoBootApp" as the app's package name and in "autoBootAppName". An empty string means no app is
 * chosen.
 */
public class AutoBootSettingActivity extends BaseActivity {
    private static final String CLASS_NAME = AutoBootSettingActivity.class.getName();

    /**
     * Animated on enter and exit; both animation methods skip their work if findViewById returned
     * null.
     */
    private View autoBootView;
    private LinearLayout listLayout;
    private AppManager appManager;
    /**
     * Fetched only in onCreate, so apps installed while the screen is open appear only after it is
     * recreated.
     */
    private List<AppInfo> apps = null;
    /**
     * Every row in display order, with the "none" row at index 0.
     */
    private List<com.qihoo.tvstore.ui.support.AutoBootItem> items = null;

    /**
     * Snapshot of the stored choice taken before setupViews; an empty value means the "none" row
     * starts ticked.
     */
    private String autoBootPackage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_boot_layout);
        appManager = AppManager.getInstance(getApplicationContext());

        apps = appManager.getLauncherApps();
        items = new ArrayList<com.qihoo.tvstore.ui.support.AutoBootItem>();
        // setupViews calls equals on this value, so getString2 must return a non-null string here.
        autoBootPackage = PrefsHelper.getString2(getApplication(), "autoBootApp");
        // setupViews must run before showEnterAnimation, because it assigns autoBootView.
        setupViews();
        showEnterAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so one visit can send
        // several reports.
        reportAutoBootSetting();
    }

    private void setupViews() {
        autoBootView = findViewById(R.id.auto_boot_view);
        listLayout = (LinearLayout)findViewById(R.id.auto_boot_list_linear);

        com.qihoo.tvstore.ui.support.AutoBootItem itemView = new com.qihoo.tvstore.ui.support.AutoBootItem(this);
        // Bound with no icon or name and true as the flag, while app rows pass false.
        itemView.bind(null, null, true);
        itemView.setFocusableInTouchMode(true);
        itemView.setClickable(true);
        itemView.setFocusable(true);
        // Ticked when no package is stored.
        if (autoBootPackage.equals("")) {
            itemView.showSelectedIcon();
        }
        itemView.setOnFocusChangeListener(new AutoBootClearFocusListener(this, itemView));
        itemView.setOnClickListener(new AutoBootClearClickListener(this, itemView));
        items.add(itemView);
        listLayout.addView(itemView);

        // Checks that the stored package is still a launcher app. For example, with "" stored
        // nothing matches, so both keys are rewritten as empty and the "none" row is ticked again,
        // repeating the state already set.
        boolean appExists = false;
        for (AppInfo appInfo : apps) {
            String pkg = PrefsHelper.getString2(getApplication(), "autoBootApp");
            if (appInfo.getPackageName().equals(pkg)) {
                appExists = true;
            }
        }
        if (!appExists) {
            PrefsHelper.putString(getApplication(), "autoBootApp", "");
            PrefsHelper.putString(getApplication(), "autoBootAppName", "");
            itemView.showSelectedIcon();
        }

        if (apps != null) {
            for (AppInfo appInfo : apps) {
                itemView = new com.qihoo.tvstore.ui.support.AutoBootItem(this);
                itemView.bind(appInfo.getAppIcon(), appInfo.getAppName(), false);
                itemView.setFocusableInTouchMode(true);
                itemView.setClickable(true);
                itemView.setFocusable(true);
                // Compares against the snapshot. After the reset above no row matches, since that
                // package was not among the apps.
                if (autoBootPackage.equals(appInfo.getPackageName())) {
                    itemView.showSelectedBackground();
                    itemView.showSelectedIcon();
                    // Moves focus to the chosen app's row so the remote starts there.
                    itemView.requestFocus();
                }
                itemView.setOnFocusChangeListener(new AutoBootAppFocusListener(this, itemView));
                itemView.setOnClickListener(new AutoBootAppClickListener(this, appInfo, itemView));
                items.add(itemView);
                listLayout.addView(itemView);
            }
        }
    }

    /**
     * Resets both keys only when pkgName is the stored boot app. For example, stored "a.b" with
     * pkgName "a.b" clears both, while stored "a.b" with pkgName "c.d", or an empty stored value,
     * leaves preferences unchanged.
     */
    public static void clearAutoBoot(Context context, String pkgName) {
        String pkg = PrefsHelper.getString2(context, "autoBootApp");
        if (TextUtils.isEmpty(pkg))
            return;
        if (pkg.equals(pkgName)) {
            PrefsHelper.putString(context, "autoBootApp", "");
            PrefsHelper.putString(context, "autoBootAppName", "");
        }
    }

    /**
     * 上报自启动设置
     */
    private void reportAutoBootSetting() {
        org.seldefen.lib.HttpClient httpClient = new org.seldefen.lib.HttpClient();
        httpClient.configCacheExpiry(0L);
        // The URL is REPORT_URL followed by "setauto=1&" and the common parameters, so REPORT_URL
        // must end where a query parameter can start; the null callback means the response is not
        // handled.
        httpClient.send(
                HttpRequest.HttpMethod.GET, ApiUrls.REPORT_URL + "setauto=1&"
                        + CommonParams.getCommonParams(this), null);
    }

    /**
     * Clears the tick on every row; callers then tick the new choice, so calling this after
     * showSelectedIcon would undo it.
     */
    final void refreshItems() {
        for (com.qihoo.tvstore.ui.support.AutoBootItem item : items) {
            item.hideSelectedIcon();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showExitAnimation();
    }

    private void showEnterAnimation() {
        Animation processEnterAnim = AnimationUtils.loadAnimation(this,
                R.anim.opti_process_activity_in);
        // Overshoot with tension 2 makes the panel pass its end point and settle back.
        processEnterAnim.setInterpolator(new OvershootInterpolator(2.0F));
        if (autoBootView != null) {
            autoBootView.setVisibility(View.VISIBLE);
            // setAnimation only attaches the animation; it starts when the view is next drawn.
            autoBootView.setAnimation(processEnterAnim);
        }
    }

    private void showExitAnimation() {
        Animation processExitAnim = AnimationUtils.loadAnimation(this,
                R.anim.opti_process_activity_out);
        processExitAnim.setInterpolator(new TensionInterpolator(2.0F));
        if (autoBootView != null) {
            autoBootView.setAnimation(processExitAnim);
            autoBootView.setVisibility(View.GONE);
        }
    }

}
