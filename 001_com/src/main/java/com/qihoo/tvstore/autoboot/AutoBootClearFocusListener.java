package com.qihoo.tvstore.autoboot;

import android.view.View;

            /**
             * Mirrors focus onto the row's own highlight. The activity field is not read.
             */
            class AutoBootClearFocusListener implements View.OnFocusChangeListener {
                final AutoBootSettingActivity activity;
                final com.qihoo.tvstore.ui.support.AutoBootItemView item;

                AutoBootClearFocusListener(AutoBootSettingActivity activity, com.qihoo.tvstore.ui.support.AutoBootItemView item) {
                    this.activity = activity;
                    this.item = item;
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        item.showFocus();
                    } else {
                        item.hideFocus();
                    }
                }
            }
