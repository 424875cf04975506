package com.qihoo.tvstore.autoboot;

import android.view.View;

import com.qihoo.tvstore.appmanager.model.AppInfo;
import com.qihoo.tvstore.preferences.PrefsHelper;

            class AutoBootAppClickListener implements View.OnClickListener {

                final AutoBootSettingActivity activity;
                final AppInfo app;
                final com.qihoo.tvstore.ui.support.AutoBootItemView item;

                AutoBootAppClickListener(AutoBootSettingActivity activity, AppInfo app, com.qihoo.tvstore.ui.support.AutoBootItemView item) {
                    this.activity = activity;
                    this.app = app;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    // Unchecking all rows first leaves a single checked row.
                    activity.refreshItems();

                    // Stores the apk path, not a package name. setupViews matches rows against
                    // this same path.
                    PrefsHelper.putString(activity.getApplication(), "autoBootApp", app.getApkPath());
                    PrefsHelper.putString(activity.getApplication(), "autoBootAppName", app.getAppName());
                    item.showChecked();
                }
            }
