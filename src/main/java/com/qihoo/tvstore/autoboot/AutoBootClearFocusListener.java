/*
 * Drives the highlight of the AutoBootItem given at construction from its view's focus state,
 * calling showSelectedBackground when focus arrives and hideSelectedBackground when it leaves.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

            /**
             * Mirrors focus onto the row's own highlight. The activity field is not read.
             */
            class AutoBootClearFocusListener implements View.OnFocusChangeListener {
                final AutoBootSettingActivity activity;
                final com.qihoo.tvstore.ui.support.AutoBootItem item;

                /**
                 * Both references are final and set once here; the item must not be null, since
                 * onFocusChange calls it on every change without a check.
                 */
                AutoBootClearFocusListener(AutoBootSettingActivity activity, com.qihoo.tvstore.ui.support.AutoBootItem item) {
                    this.activity = activity;
                    this.item = item;
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        item.showSelectedBackground();
                    } else {
                        item.hideSelectedBackground();
                    }
                }
            }
