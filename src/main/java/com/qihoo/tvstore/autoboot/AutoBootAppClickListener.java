/*
 * Click handler for one launcher-app row on the auto-boot screen. It clears the tick on every row,
 * stores this app as the boot choice in preferences, then ticks its own row. The order matters,
 * because refreshItems also hides this row's icon.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.preferences.PrefsHelper;

            class AutoBootAppClickListener implements View.OnClickListener {

                final AutoBootSettingActivity activity;
                final AppInfo app;
                final com.qihoo.tvstore.ui.support.AutoBootItem item;

                AutoBootAppClickListener(AutoBootSettingActivity activity, AppInfo app, com.qihoo.tvstore.ui.support.AutoBootItem item) {
                    this.activity = activity;
                    this.app = app;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    activity.refreshItems();

                    // Stores the package name; setupViews matches rows against it and the boot
                    // receiver launches it.
                    PrefsHelper.putString(activity.getApplication(), "autoBootApp", app.getPackageName());
                    // The name goes under a second key; AutoBootSettingActivity always resets both
                    // keys together.
                    PrefsHelper.putString(activity.getApplication(), "autoBootAppName", app.getAppName());
                    item.showSelectedIcon();
                }
            }
