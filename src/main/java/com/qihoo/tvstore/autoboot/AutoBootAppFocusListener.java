/*
 * Toggles the selected background of one AutoBootItem as focus moves; each listener is bound to a
 * single item when it is built, so a focus change only touches that item's highlight.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

            /**
             * Mirrors focus onto the app row's highlight. The activity field is not read.
             */
            class AutoBootAppFocusListener implements View.OnFocusChangeListener {
                final AutoBootSettingActivity activity;
                final com.qihoo.tvstore.ui.support.AutoBootItem item;

                AutoBootAppFocusListener(AutoBootSettingActivity activity, com.qihoo.tvstore.ui.support.AutoBootItem item) {
                    this.activity = activity;
                    this.item = item;
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Each focus change calls exactly one of the two item methods, so a gain
                    // followed by a loss ends with hideSelectedBackground.
                    if (hasFocus) {
                        item.showSelectedBackground();
                    } else {
                        item.hideSelectedBackground();
                    }
                }
            }
