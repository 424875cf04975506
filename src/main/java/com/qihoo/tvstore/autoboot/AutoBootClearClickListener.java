/*
 * Click handler for the "none" row at the top of the auto-boot list. It clears every row's tick,
 * writes empty strings to both preference keys (the activity's value for no boot app), and ticks
 * the "none" row.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

import com.qihoo.tvstore.preferences.PrefsHelper;

            class AutoBootClearClickListener implements View.OnClickListener {

                final AutoBootSettingActivity activity;
                final com.qihoo.tvstore.ui.support.AutoBootItem item;

                AutoBootClearClickListener(AutoBootSettingActivity activity, com.qihoo.tvstore.ui.support.AutoBootItem item) {
                    this.activity = activity;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    activity.refreshItems();
                    // The "none" value is an empty string, not a removed key; clearAutoBoot
                    // returns early on it through TextUtils.isEmpty.
                    PrefsHelper.putString(activity.getApplication(), "autoBootApp", "");
                    PrefsHelper.putString(activity.getApplication(), "autoBootAppName", "");
                    item.showSelectedIcon();
                }
            }
